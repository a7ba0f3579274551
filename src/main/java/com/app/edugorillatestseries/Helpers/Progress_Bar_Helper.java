/*
 * Drives an offline indicator made of a Lottie animation and a container with id ll_internet, both
 * looked up in the Activity that the context must be. On construction it checks connectivity once
 * and, if offline, starts the looping loader animation and shows both views. A tap on the
 * container then reports the current connectivity to the OnProgressClick callback as a Boolean.
 */
package com.app.edugorillatestseries.Helpers;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.edugorillatestseries.R;

public class Progress_Bar_Helper {

    Context context;
    OnProgressClick onProgressClick;
    LottieAnimationView lottie;
    LinearLayout ll_internet;
   LinearLayout ll_progress_layout;
    TextView tv_msg;

    /**
     * A null context skips all setup and leaves every field null, so connectionCheck must not be
     * called on such an instance.
     */
    public Progress_Bar_Helper(Context context, View view, OnProgressClick onProgressClick) {
        if (context != null) {
            this.context = context;
            Activity activity = (Activity) context;
          lottie = activity.findViewById(R.id.lottie);
            ll_internet = activity.findViewById(R.id.ll_internet);
            InternetValidation.setConnect(ll_internet);

            connectionCheck(context);

            this.onProgressClick = onProgressClick;
          if (ll_internet != null) {
              ll_internet.setOnClickListener(
                      new View.OnClickListener() {
                          @Override
                          public void onClick(View view) {
                              onProgressClick.onClick(isNetworkAvailable(context));
                          }
                      }
              );
          }
        }
    }

    public void connectionCheck(Context context) {
        if (!isNetworkAvailable(context)) {

            // The animation is found by its raw resource name at run time; getIdentifier returns 0
            // when no such resource exists.
            lottie.setAnimation(context.getResources().getIdentifier("loaderprogress", "raw", context.getPackageName()));
            lottie.setScaleX(1);
            lottie.setScaleY(1);
            lottie.loop(true);
            lottie.playAnimation();
            // Nothing here hides these views again once the network returns.
            ll_internet.setVisibility(View.VISIBLE);
            lottie.setVisibility(View.VISIBLE);
        }
    }


    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, which the first check
        // turns into false.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public interface OnProgressClick {
        void onClick(Object object);
    }
}
