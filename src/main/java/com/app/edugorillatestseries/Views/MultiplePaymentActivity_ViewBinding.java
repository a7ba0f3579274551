/*
 * Looks up every view that MultiplePaymentActivity marks with @BindView inside a source view,
 * assigns each to its field, and clears those fields again on unbind. The one-argument constructor
 * uses the activity window's decor view as the source. findRequiredViewAsType throws when an id is
 * missing from the layout or its view has a different type, so layout and fields must stay in
 * step.
 */
package com.app.edugorillatestseries.Views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class MultiplePaymentActivity_ViewBinding implements Unbinder {
    private MultiplePaymentActivity target;

    public MultiplePaymentActivity_ViewBinding(MultiplePaymentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MultiplePaymentActivity_ViewBinding(MultiplePaymentActivity target, View source) {
        this.target = target;

        target.iv_razor_pay = Utils.findRequiredViewAsType(source, R.id.iv_razor_pay, "field 'iv_razor_pay'", LinearLayout.class);
        target.iv_payu = Utils.findRequiredViewAsType(source, R.id.iv_payu, "field 'iv_payu'", LinearLayout.class);
        target.iv_paytm = Utils.findRequiredViewAsType(source, R.id.iv_paytm, "field 'iv_paytm'", LinearLayout.class);
        target.iv_cod = Utils.findRequiredViewAsType(source, R.id.iv_cod, "field 'iv_cod'", LinearLayout.class);
        target.main_container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'main_container'", LinearLayout.class);
        target.page_title = Utils.findRequiredViewAsType(source, R.id.title_page, "field 'page_title'", TextView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
    }

    @Override
    public void unbind() {
        MultiplePaymentActivity target = this.target;
        // unbind works only once; target is cleared first, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_razor_pay = null;
        target.iv_payu = null;
        target.iv_paytm = null;
        target.iv_cod = null;
        target.main_container = null;
        target.page_title = null;
        target.close = null;
    }
}
