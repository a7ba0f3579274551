/*
 * Builds a new title-less dialog on each show call and renders the given HTML in its WebView. The
 * dialog is stretched to screen width and sized to its content. Dialogs.dismissDialog closes it
 * and Dialogs.showDialogWithExceptionHandling shows it.
 */
package com.app.edugorillatestseries.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.app.edugorillatestseries.R;

/**
 * Shows a piece of HTML, such as a package description, in a closable dialog.
 */
public class WebViewDialog {

    private Context context;

    public WebViewDialog(Context context) {
        this.context = context;
    }

    public void show(String html) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_web_view);
        // Clears the default window background so that only the inflated layout's own drawing
        // shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Copies the current window attributes first, so that only width and height change.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        // Both views exist only after setContentView, so these lookups must follow it.
        WebView webView = dialog.findViewById(R.id.web_view);
        ImageView close = dialog.findViewById(R.id.iv_close);

        // Relative links and images in the HTML resolve against the server.
        webView.loadDataWithBaseURL(context.getString(R.string.base_url), html, "text/html", "UTF-8", null);
        close.setOnClickListener(v -> Dialogs.dismissDialog(dialog));

        Dialogs.showDialogWithExceptionHandling(dialog);
    }
}
