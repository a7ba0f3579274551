/*
 * Stand-in for HtmlTextView (org.sufficientlysecure.htmltextview), which no registry here
 * serves. Written from the app's callers: a TextView that shows the HTML it is given, rendered
 * with android.text.Html, images resolved by the optional ImageGetter.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        setHtml(html, null);
    }

    @SuppressWarnings("deprecation")
    public void setHtml(String html, Html.ImageGetter imageGetter) {
        // No tag handler here, unlike the library's HtmlTagHandler.
        setText(Html.fromHtml(html, imageGetter, null));
    }
}
