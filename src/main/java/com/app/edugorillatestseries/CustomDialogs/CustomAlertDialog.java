/*
 * Wraps a custom alert dialog in a setter-then-show style: the setters only record a title, a
 * body, button labels with listeners, and behaviour flags. show() builds a new Dialog from
 * custom_alert_dialog each time, applies the stored values and hides any part whose text is empty.
 * Changes made after show() affect only the next show(). The left and right buttons come from
 * btn_left and btn_right, and the button getters return null until show() has run.
 */
package com.app.edugorillatestseries.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.edugorillatestseries.R;

public class CustomAlertDialog {

    private Context context;
    /**
     * An empty string means the matching view is hidden when show() runs.
     */
    private String Stitle = "";
    private String Sbody = "";
    private String Sbutton1 = "";
    private String Sbutton2 = "";
    private String Sbutton3 = "";
    private int type;

    private static int TYPE1 = 1;
    /**
     * Applied only to the body text.
     */
    private int gravity = Gravity.CENTER;

    private boolean animation = true;
    private boolean cancelable = true;
    private boolean cancelableTouchOutside = true;
    private Button button1, button2, button3;
    /**
     * Replaced by a new Dialog on every show(); hide and dismiss act on the latest one.
     */
    private Dialog CustomDialog;
    private View view_title;
    private View.OnClickListener button1_click, button2_click, button3_click;
    private View view_one;

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setAnimate(boolean animation) {
        this.animation = animation;
    }

    public Dialog getDialog() {
        return CustomDialog;
    }

    public Button getButton2() {
        return button2;
    }

    public Button getButton3() {
        return button3;
    }

    public Button getButton1() {
        return button1;
    }

    public void setCancelableTouchOutside(boolean cancelableTouchOutside) {
        this.cancelableTouchOutside = cancelableTouchOutside;
    }

    public Dialog getCustomDialog() {
        return CustomDialog;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void create() {

    }

    public void setType(int TYPE) {
        type = TYPE;
    }

    public void setTitle(String title) {
        Stitle = title;
    }

    public void setBody(String body) {
        Sbody = body;
    }

    public void setButton1(String text, View.OnClickListener onClickListener) {
        Sbutton1 = text;
        button1_click = onClickListener;
    }

    public void setButton3(String text, View.OnClickListener onClickListener) {
        Sbutton3 = text;
        button3_click = onClickListener;
    }

    /**
     * Dialogs.dismissDialog does nothing when the dialog is null or not showing, so calling this
     * before show() is harmless.
     */
    public void hide() {
        Dialogs.dismissDialog(CustomDialog);
    }

    public void dismiss() {
        Dialogs.dismissDialog(CustomDialog);
    }

    public void show() {
        // Any exception from reading the theme or creating the dialog makes show() return with
        // nothing displayed.
        try {

            if (context.getTheme() != null) {

                CustomDialog = new Dialog(context);
            }
        } catch (Exception e) {
            return;
        }

        CustomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CustomDialog.setContentView(R.layout.custom_alert_dialog);
        CustomDialog.setCancelable(cancelable);
        CustomDialog.setCanceledOnTouchOutside(cancelableTouchOutside);

        TextView tv_title = CustomDialog.findViewById(R.id.tv_title);
        TextView tv_body = CustomDialog.findViewById(R.id.tv_body);

        button1 = CustomDialog.findViewById(R.id.btn_left);
        view_title = CustomDialog.findViewById(R.id.view_title);
        button3 = CustomDialog.findViewById(R.id.btn_right);

        Window window = CustomDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Makes the dialog span the full screen width, with a transparent window background so
            // only the layout's own drawing is visible.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (animation) {
                window.setWindowAnimations(R.style.DialogAnimationZoom);
            }
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(layoutParams);
        }
        CustomDialog.setCancelable(cancelable);
        CustomDialog.setCanceledOnTouchOutside(cancelableTouchOutside);
        tv_title.setText(Stitle);
        // The divider view_title is hidden when either the title or the body is empty, so it
        // appears only when both are set.
        if (Stitle.equals("")) {
            tv_title.setVisibility(View.GONE);
            view_title.setVisibility(View.GONE);
        }
        tv_body.setText(Sbody);
        tv_body.setGravity(gravity);
        if (Sbody.equals("")) {
            tv_body.setVisibility(View.GONE);
            view_title.setVisibility(View.GONE);
        }
        button1.setText(Sbutton1);
        button1.setOnClickListener(button1_click);
        button1.setVisibility(View.VISIBLE);
        button3.setText(Sbutton3);
        button3.setOnClickListener(button3_click);
        button3.setVisibility(View.VISIBLE);

        // A button with an empty label is removed. For example, showErrorDialog sets only button3,
        // so only the right button appears.
        if (Sbutton1.equals("")) {
            button1.setVisibility(View.GONE);
        }
        if (Sbutton3.equals("")) {
            button3.setVisibility(View.GONE);
        }


        // Exceptions thrown by show() are logged and not passed to the caller.
        Dialogs.showDialogWithExceptionHandling(CustomDialog);
    }

}
