package com.app.edugorillatestseries.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.edugorillatestseries.R;

/**
 * Tells the user a newer app version is out, with its release notes, and sends them to the store
 * to update. The app does not go on past this dialog: going back closes the screen that showed it.
 */
public class AppUpdateAvailableDialog {

    private Activity activity;

    public AppUpdateAvailableDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * latestVersion is shown in the title, for example "01.02.150"; notes is the numbered list of
     * what changed, and an empty one hides the notes.
     */
    public void show(String latestVersion, String notes) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app_update);
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The current attributes are copied first, so only width and height change: full width,
        // height fitted to the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        TextView title = dialog.findViewById(R.id.tv_title);
        TextView body = dialog.findViewById(R.id.tv_body);
        Button update = dialog.findViewById(R.id.btn_update);

        title.setText(activity.getString(R.string.update_available, latestVersion));
        // notes must not be null; only an empty string hides the body.
        if (notes.isEmpty()) {
            body.setVisibility(View.GONE);
        } else {
            body.setText(notes);
        }

        update.setOnClickListener(v -> {
            // The store page opened is always the one for this app's own package.
            String appPackageName = activity.getPackageName();
            // The market: scheme needs a store app; without one the https store page opens in a
            // browser instead. The dialog stays, so coming back still asks for the update.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });

        // A tap outside does nothing; back closes the dialog and the screen behind it.
        dialog.setCanceledOnTouchOutside(false);
        // Outside taps are off, so this runs only on back. Finishing the activity closes the
        // screen behind the dialog.
        dialog.setOnCancelListener(d -> activity.finish());

        Dialogs.showDialogWithExceptionHandling(dialog);
    }
}
