/*
 * Static helpers that show and dismiss dialogs without letting exceptions escape, along with
 * static dialog fields shared across the app. dismissDialog acts only on a showing dialog whose
 * activity is not finishing or destroyed, and then dismisses it inside a try block.
 * showErrorDialog builds a one-button CustomAlertDialog containing the message.
 */
package com.app.edugorillatestseries.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.edugorillatestseries.R;

import timber.log.Timber;

public class Dialogs {
    public static Dialog callbackFailed;
    public static Dialog questionDialog;
    private static String class_name = Dialogs.class.getSimpleName();
    public static AlertDialog alert;
    public AlertDialog ratingG;
    static Dialog errorDialog;
    static AlertDialog errorAlertDialog;
    static Dialog otherDialog;
    Dialog keypad;
    /**
     * Must be assigned elsewhere before use; showWait and hideWait do nothing while it is null.
     */
    public static Dialog waitDialog;
    private Context context;
    private static boolean dialog_shown = false;
    static Dialog appIvite;
    static Dialog feedBackSuccess;
    private static boolean feedback_dialog_shown = false;

    public Dialogs(Context context) {
        this.context = context;
    }

    public Dialogs() {

    }


    public static void hideErrorDialog() {
        dismissDialog(errorDialog);

    }

    public static void showWait() {
        if (waitDialog != null) showDialogWithExceptionHandling(waitDialog);
    }

    public static void hideWait() {
        // Unlike dismissDialog, this dismisses directly, without the activity checks or exception
        // catching.
        if (waitDialog != null) waitDialog.dismiss();
    }


    public static void dismissDialog(Dialog dialog) {

        if (dialog != null && dialog.isShowing()) {
            // A dialog's context is a ContextThemeWrapper around the context it was built with, so
            // the base context is the Activity when one was used.
            ContextWrapper contextWrapper = (ContextWrapper) dialog.getContext();
            Context context = contextWrapper.getBaseContext();
            if (context instanceof Activity) {
                // Activity.isDestroyed exists only from API 17, so older devices check isFinishing
                // alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        dismissWithExceptionHandling(dialog);
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        dismissWithExceptionHandling(dialog);
                    }
                }
            } else {
                // Contexts that are not an Activity have no lifecycle to check, so the dialog is
                // dismissed directly.
                dismissWithExceptionHandling(dialog);
            }
        }

    }

    /**
     * No title is set, so the title and divider are hidden and the only button is the right-hand
     * Dismiss button, which closes the dialog.
     */
    public static void showErrorDialog(Context context, String message) {

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
        customAlertDialog.setBody(message);
        customAlertDialog.setButton3(context.getString(R.string.dismiss), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.show();
    }


    public static void dismissWithExceptionHandling(Dialog dialog) {
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {

            Timber.e("Exception hidedialog: " + e);
        } catch (Exception e) {
            Timber.e("Exception hideDialog: " + e);
        }
    }

    public static void showDialogWithExceptionHandling(Dialog dialog) {
        try {

            dialog.show();

        } catch (IllegalArgumentException e) {

            Timber.e("Exception showdialog: " + e);
        } catch (Exception e) {

            Timber.e("Exception showdialog: " + e);
        }
    }
}
