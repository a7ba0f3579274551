/*
 * Binds twenty-three views of an IntroActivity screen to its fields by resource id and releases
 * them on unbind. Nineteen are looked up with their concrete widget types, including the WoWo view
 * pager and five Lottie animation views, while the four view_p fields are taken as plain View. All
 * lookups happen in the constructor, so a missing view stops binding there. Unbind detaches from
 * the activity once and then nulls every field.
 */
package com.app.edugorillatestseries.Views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.app.edugorillatestseries.R;
import com.nightonke.wowoviewpager.WoWoViewPager;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    // Uses the window's decor view as the search root, so the intro layout must already be set on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    // A view missing from the layout or of another class throws an IllegalStateException whose
    // message names the quoted field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", WoWoViewPager.class);
    target.signup = Utils.findRequiredViewAsType(source, R.id.btn_signup, "field 'signup'", Button.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'login'", Button.class);
    target.login_facebook = Utils.findRequiredViewAsType(source, R.id.login_facebook, "field 'login_facebook'", Button.class);
    target.login_google = Utils.findRequiredViewAsType(source, R.id.login_google, "field 'login_google'", Button.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", ImageView.class);
    target.doctor = Utils.findRequiredViewAsType(source, R.id.doctor, "field 'doctor'", ImageView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.anim_view1 = Utils.findRequiredViewAsType(source, R.id.anim_view1, "field 'anim_view1'", LottieAnimationView.class);
    target.anim_view2 = Utils.findRequiredViewAsType(source, R.id.anim_view2, "field 'anim_view2'", LottieAnimationView.class);
    target.anim_view3 = Utils.findRequiredViewAsType(source, R.id.anim_view3, "field 'anim_view3'", LottieAnimationView.class);
    target.anim_view4 = Utils.findRequiredViewAsType(source, R.id.anim_view4, "field 'anim_view4'", LottieAnimationView.class);
    target.anim_view5 = Utils.findRequiredViewAsType(source, R.id.anim_view5, "field 'anim_view5'", LottieAnimationView.class);
    target.btn_continue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btn_continue'", Button.class);
    // The field is named skip but bound to id tv_skip; edit this line if either is renamed.
    target.skip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'skip'", TextView.class);
    // These four are bound without a type check, so the layout may use any View subclass for them,
    // but the id must still exist.
    target.view_p_1 = Utils.findRequiredView(source, R.id.view_p_1, "field 'view_p_1'");
    target.view_p_2 = Utils.findRequiredView(source, R.id.view_p_2, "field 'view_p_2'");
    target.view_p_3 = Utils.findRequiredView(source, R.id.view_p_3, "field 'view_p_3'");
    target.view_p_4 = Utils.findRequiredView(source, R.id.view_p_4, "field 'view_p_4'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    // Only one unbind is allowed; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every field, the animation views included, is null, so the activity must not
    // touch them once unbound.
    target.viewPager = null;
    target.signup = null;
    target.login = null;
    target.login_facebook = null;
    target.login_google = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.doctor = null;
    target.rl_content = null;
    target.anim_view1 = null;
    target.anim_view2 = null;
    target.anim_view3 = null;
    target.anim_view4 = null;
    target.anim_view5 = null;
    target.btn_continue = null;
    target.skip = null;
    target.view_p_1 = null;
    target.view_p_2 = null;
    target.view_p_3 = null;
    target.view_p_4 = null;
  }
}
