package com.app.edugorillatestseries.Helpers;

import android.view.View;

public class ViewManagerSingleton {
    private static ViewManagerSingleton instance;
    /**
     * The view is static, so it is shared by every instance; destroyInstance releases it.
     */
    private static View view;

    private ViewManagerSingleton() { }

    public static ViewManagerSingleton getInstance() {
        if (instance == null) {
            instance = new ViewManagerSingleton();
        }
        return instance;
    }
    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return this.view;
    }
    public void destroyInstance(){
        instance =null;
        view = null;
    }
}
