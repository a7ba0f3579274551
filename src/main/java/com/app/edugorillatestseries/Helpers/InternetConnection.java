/*
 * Broadcast receiver that shows connectivity state on a banner inside a view registered in
 * ViewManagerSingleton, which InternetValidation.setConnect does. When offline, the banner slides
 * up showing "No Internet" and a looping loader animation. When online, it shows "Connecting",
 * changes to "Connected" after 1500 ms, and starts sliding away at 2500 ms. If no view is
 * registered, the broadcast does nothing.
 */
package com.app.edugorillatestseries.Helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.edugorillatestseries.R;

public class InternetConnection extends BroadcastReceiver {
    private TextView tv_header;
    private TextView tv_subHeader;
    private LottieAnimationView lottie;
    private LinearLayout ll_internet;

    @Override
    public void onReceive(Context context, Intent intent) {
        // If no view has been registered, the broadcast is ignored completely.
        View registeredView = ViewManagerSingleton.getInstance().getView();
        if (registeredView != null) {
            registeredView.getContext();
            // Views are looked up again on every broadcast. The registered layout must contain
            // lottie, ll_internet, tv_header and tv_subHeader, because the code below uses all
            // four without checking for null.
            lottie = registeredView.findViewById(R.id.lottie);
            ll_internet = registeredView.findViewById(R.id.ll_internet);
            tv_header = registeredView.findViewById(R.id.tv_header);
            tv_subHeader = registeredView.findViewById(R.id.tv_subHeader);
            if (!isNetworkAvailable(context)) {
                TransitionManager.beginDelayedTransition(ll_internet);
                Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);
                slideUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The banner becomes visible when the animation starts so the slide-up can
                        // be seen. Visibility is also set right after startAnimation below.
                        ll_internet.setVisibility(View.VISIBLE);
                        TransitionManager.beginDelayedTransition((ViewGroup) registeredView.getRootView());
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Replaces whatever duration the animation resource defines with 100 ms.
                slideUp.setDuration(100);
                ll_internet.startAnimation(slideUp);


                ll_internet.setVisibility(View.VISIBLE);
                tv_header.setText("No Internet");
                tv_subHeader.setText("No data connection.Consider turning on mobile data or turning on wifi");
                // The raw animation is found by name at run time. getIdentifier returns 0 if no
                // resource with that name exists.
                lottie.setAnimation(context.getResources().getIdentifier("loaderprogress", "raw", context.getPackageName()));
                lottie.setScaleX(1f);
                lottie.setScaleY(1f);
                lottie.loop(true);
                lottie.playAnimation();
            } else if (isNetworkAvailable(context)) {
                tv_header.setText("Connecting");
                // A no-argument Handler posts to the looper of the thread running onReceive.
                Handler handler = new Handler();
                ll_internet.setVisibility(View.VISIBLE);
                lottie.setAnimation(context.getResources().getIdentifier("online", "raw", context.getPackageName()));
                lottie.loop(true);
                lottie.setScaleX(0.5f);
                lottie.setScaleX(0.5f);
                lottie.setScaleY(0.5f);
                lottie.playAnimation();
                tv_subHeader.setText("Trying to Connect");
                // Timeline from the broadcast: at 0 ms the banner shows "Connecting", at 1500 ms
                // it shows "Connected", at 2500 ms it starts sliding down, and about 100 ms later
                // it is hidden.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_header.setText("Connected");
                        tv_subHeader.setText("You are now Connected");
                    }
                }, 1500);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TransitionManager.beginDelayedTransition(ll_internet);
                        Animation slideDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);
                        slideDown.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                TransitionManager.beginDelayedTransition((ViewGroup) registeredView.getRootView());
                                // The banner is set to GONE only after the slide-down finishes, so
                                // it stays on screen during the animation.
                                ll_internet.setVisibility(View.GONE);

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        slideDown.setDuration(100);
                        ll_internet.startAnimation(slideDown);
                    }
                }, 2500);

            }

        }
    }

    /**
     * Returns false when no ConnectivityManager is available, when there is no active network, or
     * when the active network is not connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
