/*
 * Static entry points that register or clear the view whose banner InternetConnection updates,
 * plus a connectivity check.
 */
package com.app.edugorillatestseries.Helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

public class InternetValidation {
    /**
     * The singleton is fetched once, when the class is initialised, and shared by both static
     * methods.
     */
    static ViewManagerSingleton viewManagerSingleton = ViewManagerSingleton.getInstance();

    public static void setConnect(View view){
        viewManagerSingleton.setView(view);
    }
    public static void removeConnect(){
        viewManagerSingleton.destroyInstance();
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
