/*
 * Connects 29 view fields of CartActivity to the views with matching ids and releases them again.
 * The one-argument constructor searches the activity's window decor view. The two-argument
 * constructor accepts any root view that holds the same ids. unbind drops the reference to the
 * activity and sets each of the fields back to null, after which CartActivity must not touch them.
 */
package com.app.edugorillatestseries.Views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;
import com.tuyenmonkey.mkloader.MKLoader;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CartActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and used by unbind as a one-shot marker.
   */
  private CartActivity target;

  public CartActivity_ViewBinding(CartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if source lacks the id or the view is of another
   * class, naming the field from the quoted string. So a layout change that drops or retypes one
   * of these views fails here at bind time rather than later.
   */
  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    target.ll_other_payment_visibility = Utils.findRequiredViewAsType(source, R.id.ll_other_payment_visibility, "field 'll_other_payment_visibility'", LinearLayout.class);
    target.ll_unlock_package = Utils.findRequiredViewAsType(source, R.id.ll_unlock_package, "field 'll_unlock_package'", LinearLayout.class);
    // iv_razor_pay, iv_payu, iv_paytm and iv_cod are looked up as LinearLayout, so the matching
    // CartActivity fields and layout views must be LinearLayouts despite the iv_ prefix.
    target.iv_razor_pay = Utils.findRequiredViewAsType(source, R.id.iv_razor_pay, "field 'iv_razor_pay'", LinearLayout.class);
    target.iv_payu = Utils.findRequiredViewAsType(source, R.id.iv_payu, "field 'iv_payu'", LinearLayout.class);
    target.iv_paytm = Utils.findRequiredViewAsType(source, R.id.iv_paytm, "field 'iv_paytm'", LinearLayout.class);
    target.iv_cod = Utils.findRequiredViewAsType(source, R.id.iv_cod, "field 'iv_cod'", LinearLayout.class);
    target.main_container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'main_container'", LinearLayout.class);
    // Field page_title maps to id title_page. Field and id names also differ for progressBar and
    // mkLoader_apply, so search by id when tracing a view in the layout.
    target.page_title = Utils.findRequiredViewAsType(source, R.id.title_page, "field 'page_title'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
    // progressBar is a LinearLayout found under ll_progress_layout, not a ProgressBar widget.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progressBar'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.price_final = Utils.findRequiredViewAsType(source, R.id.price_final, "field 'price_final'", TextView.class);
    target.price_strike = Utils.findRequiredViewAsType(source, R.id.price_strike, "field 'price_strike'", TextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
    target.day_list = Utils.findRequiredViewAsType(source, R.id.day_list, "field 'day_list'", TextView.class);
    target.price_list = Utils.findRequiredViewAsType(source, R.id.price_list, "field 'price_list'", TextView.class);
    target.tv_discount_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_discount_coupon_price, "field 'tv_discount_coupon_price'", TextView.class);
    target.coupon_status = Utils.findRequiredViewAsType(source, R.id.coupon_status, "field 'coupon_status'", TextView.class);
    target.totol_payable_amount = Utils.findRequiredViewAsType(source, R.id.totol_payable_amount, "field 'totol_payable_amount'", TextView.class);
    target.ll_cart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'll_cart'", LinearLayout.class);
    target.btn_apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btn_apply'", Button.class);
    target.et_promocode = Utils.findRequiredViewAsType(source, R.id.et_promocode, "field 'et_promocode'", EditText.class);
    // MKLoader comes from the mkloader library, and HtmlTextView (next line) from htmltextview.
    // The layout views must be of those classes.
    target.mkLoader_apply = Utils.findRequiredViewAsType(source, R.id.MKLoader_apply, "field 'mkLoader_apply'", MKLoader.class);
    target.html_text = Utils.findRequiredViewAsType(source, R.id.html_text, "field 'html_text'", HtmlTextView.class);
    target.day_list_name = Utils.findRequiredViewAsType(source, R.id.day_list_name, "field 'day_list_name'", TextView.class);
    target.tv_have_coupon_code = Utils.findRequiredViewAsType(source, R.id.tv_have_coupon_code, "field 'tv_have_coupon_code'", TextView.class);
    target.promo_code_ll = Utils.findRequiredViewAsType(source, R.id.promo_code_ll, "field 'promo_code_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CartActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's hold on its views. Every field assigned in the
    // constructor is cleared here, so a field added there needs a matching line here.
    target.ll_other_payment_visibility = null;
    target.ll_unlock_package = null;
    target.iv_razor_pay = null;
    target.iv_payu = null;
    target.iv_paytm = null;
    target.iv_cod = null;
    target.main_container = null;
    target.page_title = null;
    target.close = null;
    target.progressBar = null;
    target.title = null;
    target.tv_description = null;
    target.price_final = null;
    target.price_strike = null;
    target.tv_discount = null;
    target.tv_days = null;
    target.day_list = null;
    target.price_list = null;
    target.tv_discount_coupon_price = null;
    target.coupon_status = null;
    target.totol_payable_amount = null;
    target.ll_cart = null;
    target.btn_apply = null;
    target.et_promocode = null;
    target.mkLoader_apply = null;
    target.html_text = null;
    target.day_list_name = null;
    target.tv_have_coupon_code = null;
    target.promo_code_ll = null;
  }
}
