/*
 * Assigns the eight SignUpActivity view fields from views found by id, and clears them again on
 * unbind. The one-argument constructor uses the activity's decor view as the search root. Each
 * findRequiredViewAsType call fails if its id is missing or the view has another type, and its
 * message names the field. unbind works once: it nulls target first, so a second call throws
 * IllegalStateException, and then it sets every bound field to null.
 */
package com.app.edugorillatestseries.Views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'name'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mobile'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'password'", EditText.class);
    // The sign-up button is bound from the btn_password id.
    target.sign_up = Utils.findRequiredViewAsType(source, R.id.btn_password, "field 'sign_up'", Button.class);
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.MKLoader, "field 'mkLoader'", MKLoader.class);
    target.link_to_login = Utils.findRequiredViewAsType(source, R.id.link_to_login, "field 'link_to_login'", TextView.class);
    target.terms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'terms'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.mobile = null;
    target.email = null;
    target.password = null;
    target.sign_up = null;
    target.mkLoader = null;
    target.link_to_login = null;
    target.terms = null;
  }
}
