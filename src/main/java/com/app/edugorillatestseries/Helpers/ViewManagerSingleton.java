package com.app.edugorillatestseries.Helpers;

import android.view.View;

public class ViewManagerSingleton {
    private static ViewManagerSingleton instance;
    /**
     * The view is static, so it outlives distroyINSTANCE and is shared by every instance.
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
    public void distroyINSTANCE(){
        // Only the instance reference is cleared; the stored view stays held.
        instance =null;
    }
}
