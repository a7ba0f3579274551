/*
 * Decides when to ask for a store rating, using counters and flags in Prefs. initDialog adds one
 * to the use count. autoShowDialog shows the dialog when that count equals the current threshold,
 * which starts at 10. In the dialog, "now" sends ratings above 4 to the store and lower ones to
 * the feedback dialog, and sets flags that stop any further prompt. "Later" raises the threshold
 * by 10 and restarts the count at 0.
 */
package com.app.edugorillatestseries.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.edugorillatestseries.Helpers.C;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Views.MainDashboard;
import com.pixplicity.easyprefs.library.Prefs;

public class RatingDialogGooglePlay {
    private Context context;
    private final String appPackageName ; // getPackageName() from Context or Activity object
    private Dialog dialog;

    public RatingDialogGooglePlay(Context context) {
        dialog=new Dialog(context);
        this.context=context;
        appPackageName= context.getPackageName();
    }

    /**
     * The default of -1 makes the first call on fresh prefs store 0, then 1, 2 and so on.
     */
    public static void initDialog() {
        int countRemind = Prefs.getInt(C.KEY_COUNT_REMIND, -1);
        Prefs.putInt(C.KEY_COUNT_REMIND, countRemind+1);
    }

    public static void autoShowDialog(Context context) {
        // A missing or zero threshold becomes 10 before the checks below.
        int rateTime = Prefs.getInt(C.KEY_RATING_TIME, 0);
        if (rateTime== 0) {
            Prefs.putInt(C.KEY_RATING_TIME, 10);
        }

        if (Prefs.getBoolean(C.KEY_RATING_NOW, false))
            return;

        // RATING_LATER defaults to true, so the prompt is possible before either button has ever
        // been pressed.
        if (Prefs.getBoolean(C.KEY_RATING_LATER, true)) {
            int countRemind = Prefs.getInt(C.KEY_COUNT_REMIND, 0);
            rateTime = Prefs.getInt(C.KEY_RATING_TIME, 0);

            // The dialog shows once the use count reaches the RateTime threshold.
            if (countRemind==rateTime) {
                // Showing does not reset the count. Once the count passes the threshold, the
                // dialog does not come back until "later" resets it.
                new RatingDialogGooglePlay(context).show();
            }
        }
    }
    public void show() {
        dialog.setContentView(R.layout.rating_dialog_google_play_layout);
        new LinearLayoutManager(context).setOrientation(RecyclerView.HORIZONTAL);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RatingBar ratingBar =dialog.findViewById(R.id.rb_rate);
        Button btn_now=dialog.findViewById(R.id.bt_now);
        Button btn_later=dialog.findViewById(R.id.bt_later);
        ImageView img=dialog.findViewById(R.id.cim);
        if (context.getPackageName().contains("edugorilla")) {
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.circle_gorilla));
        }
        rateMe(ratingBar);
        // Back cannot close it, so the user must press a button, and each button writes the prefs
        // that control the next prompt.
        dialog.setCancelable(false);
        btn_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final int numStars = ratingBar.getNumStars();
                final float rating = ratingBar.getRating();
                // Only ratings above 4, such as 5 or 4.5, open the store page. Anything from 0 to
                // 4 opens the feedback dialog instead, and both paths stop all future prompts.
                if (rating>4.f) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    dialog.dismiss();
                    Prefs.putBoolean(C.KEY_RATING_NOW, true);
                    Prefs.putBoolean(C.KEY_RATING_LATER, false);
                }
                else {
                    new FeedbackDialog(context).show(MainDashboard.feedback_list);
                    Prefs.putBoolean(C.KEY_RATING_NOW, true);
                    Prefs.putBoolean(C.KEY_RATING_LATER, false);
                    dialog.dismiss();
                }


            }
        });
        btn_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.putBoolean(C.KEY_RATING_LATER, true);
                int rateTime = Prefs.getInt(C.KEY_RATING_TIME, 0);
              // Example: a threshold of 10 becomes 20 and the count restarts at 0, so the prompt
              // returns after 20 more initDialog calls.
              rateTime=rateTime+10;
                Prefs.putInt(C.KEY_RATING_TIME, rateTime);
                Prefs.putInt(C.KEY_COUNT_REMIND, 0);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    public void rateMe(RatingBar ratingBar) {

        Drawable drawable = ratingBar.getProgressDrawable();
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();


        drawable.setColorFilter(Color.parseColor("#FFD700"), PorterDuff.Mode.DST_IN);
        stars.getDrawable(2).setColorFilter(Color.parseColor("#FFD700"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(Color.parseColor("#FFD700"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.parseColor("#757575"), PorterDuff.Mode.SRC_ATOP);
    }

}
