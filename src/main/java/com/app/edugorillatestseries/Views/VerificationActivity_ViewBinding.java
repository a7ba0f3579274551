/*
 * Binds the views of a VerificationActivity to its fields and clears them again. Each constructor
 * looks up nine views by id under a root view and casts them to the field types, failing when a
 * view is missing or has a different type. unbind then nulls the same nine fields and can succeed
 * only once per binding object.
 */
package com.app.edugorillatestseries.Views;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;
import com.mukesh.OtpView;
import com.tuyenmonkey.mkloader.MKLoader;

public class VerificationActivity_ViewBinding implements Unbinder {
  private VerificationActivity target;

  /**
   * Uses the activity window's decor view as the root, so the activity's layout must already be
   * set when this runs.
   */
  public VerificationActivity_ViewBinding(VerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerificationActivity_ViewBinding(VerificationActivity target, View source) {
    this.target = target;

    // The text argument names the field in the error that is thrown when the id is not found or
    // the cast fails.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mobile'", TextView.class);
    target.otp = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'otp'", OtpView.class);
    target.verify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'verify'", Button.class);
    target.tv_resend = Utils.findRequiredViewAsType(source, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.MKLoader, "field 'mkLoader'", MKLoader.class);
    target.progressbar_resend = Utils.findRequiredViewAsType(source, R.id.progressbar_resend, "field 'progressbar_resend'", ProgressBar.class);
    target.autoverify_ll = Utils.findRequiredViewAsType(source, R.id.autoverify_ll, "field 'autoverify_ll'", LinearLayout.class);
    target.timer_text = Utils.findRequiredViewAsType(source, R.id.timer_text, "field 'timer_text'", TextView.class);
    // The field change_mobile is bound to the view whose id is change_num, so the field name and
    // the id differ.
    target.change_mobile = Utils.findRequiredViewAsType(source, R.id.change_num, "field 'change_mobile'", TextView.class);
  }

  @Override
  public void unbind() {
    VerificationActivity target = this.target;
    // The target is cleared before its fields, so a second call throws here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobile = null;
    target.otp = null;
    target.verify = null;
    target.tv_resend = null;
    target.mkLoader = null;
    target.progressbar_resend = null;
    target.autoverify_ll = null;
    target.timer_text = null;
    target.change_mobile = null;
  }
}
