/*
 * Binds the landing screen's views into LandingActivity's fields and clears them again. The
 * constructor looks up each view by resource ID under a root view and assigns it to the matching
 * field, and unbind nulls those same fields. The views cover the login form, the sign-up form, the
 * social login buttons and two loader views. A single instance can be unbound only once.
 */
package com.app.edugorillatestseries.Views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;
import com.google.android.material.textfield.TextInputEditText;
import com.tuyenmonkey.mkloader.MKLoader;

public class LandingActivity_ViewBinding implements Unbinder {
  private LandingActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or every lookup below fails.
   */
  public LandingActivity_ViewBinding(LandingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LandingActivity_ViewBinding(LandingActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the ID is absent under
    // source or the view is not of the given class. A layout change that drops or retypes one of
    // these views therefore fails here rather than at first use.
    target.sign_up = Utils.findRequiredViewAsType(source, R.id.btn_signup, "field 'sign_up'", Button.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'login'", Button.class);
    target.login_facebook = Utils.findRequiredViewAsType(source, R.id.login_facebook, "field 'login_facebook'", ImageButton.class);
    target.login_google = Utils.findRequiredViewAsType(source, R.id.login_google, "field 'login_google'", ImageButton.class);
    target.logo_img = Utils.findRequiredViewAsType(source, R.id.logo_img, "field 'logo_img'", ImageView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_link_to_login, "field 'tv_login'", TextView.class);
    target.tv_signup = Utils.findRequiredViewAsType(source, R.id.tv_link_to_signup, "field 'tv_signup'", TextView.class);


    target.ll_content_social_login=Utils.findRequiredViewAsType(source, R.id.ll_content_social_login, "field 'll_content_social_login'", LinearLayout.class);
    target.content_login=Utils.findRequiredViewAsType(source, R.id.content_login, "field 'content_login'", LinearLayout.class);
    target.content_signup=Utils.findRequiredViewAsType(source, R.id.content_signup, "field 'content_signup'", LinearLayout.class);

    target.et_email_login=Utils.findRequiredViewAsType(source, R.id.et_email_login, "field 'et_email_login'", TextInputEditText.class);
    target.et_password_login=Utils.findRequiredViewAsType(source, R.id.et_password_login, "field 'et_password_login'", TextInputEditText.class);
    target.tv_forgot_password=Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tv_forgot_password'", TextView.class);
    target.mkLoader=Utils.findRequiredViewAsType(source, R.id.MKLoader, "field 'mkLoader'", MKLoader.class);

    // These bind the sign-up form, whose fields have generic names, unlike the et_*_login fields
    // of the login form above.
    target.name=Utils.findRequiredViewAsType(source, R.id.et_full_name_signup, "field 'name'", TextInputEditText.class);
    target.mobile=Utils.findRequiredViewAsType(source, R.id.et_phone_signup, "field 'mobile'", TextInputEditText.class);
    target.email=Utils.findRequiredViewAsType(source, R.id.et_email_signup, "field 'email'", TextInputEditText.class);
    target.password=Utils.findRequiredViewAsType(source, R.id.et_password_signup, "field 'password'", TextInputEditText.class);
    target.mkLoader2=Utils.findRequiredViewAsType(source, R.id.MKLoader2, "field 'mkLoader2'", MKLoader.class);

  }

  @Override
  public void unbind() {
    // Moving target into a local and nulling this.target first makes a second unbind throw instead
    // of repeating. Every field the constructor assigned is cleared below, so the activity stops
    // holding the views.
    LandingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sign_up = null;
    target.login = null;
    target.login_facebook = null;
    target.login_google = null;
    target.logo_img = null;
    target.tv_login=null;
    target.tv_signup=null;
    target.ll_content_social_login = null;
    target.content_login = null;
    target.content_signup = null;
    target.et_email_login=null;
    target.et_password_login=null;
    target.tv_forgot_password=null;
    target.mkLoader=null;

    target.name=null;
    target.mobile=null;
    target.email=null;
    target.mkLoader2=null;
    target.password=null;
  }


}
