/*
 * Looks up the views of a MyProfile screen by resource id, stores each one in the matching
 * MyProfile field, and clears those fields again on unbind. The one-argument constructor uses the
 * activity window's decor view as the lookup root and delegates to the two-argument constructor,
 * so binding has to happen after the layout has been set. Each lookup throws if the id is absent
 * or the view has the wrong type, and unbind may run only once per binding object.
 */
package com.app.edugorillatestseries.Views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyProfile_ViewBinding implements Unbinder {
  private MyProfile target;

  public MyProfile_ViewBinding(MyProfile target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view root that contains all eleven ids can be passed here. The fields are assigned in this
   * order, and a missing view stops the constructor partway through.
   */
  public MyProfile_ViewBinding(MyProfile target, View source) {
    this.target = target;

    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.page_title = Utils.findRequiredViewAsType(source, R.id.title_page, "field 'page_title'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
    target.edit_profile = Utils.findRequiredViewAsType(source, R.id.btn_edit_profile, "field 'edit_profile'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progressBar'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'name'", TextView.class);
    target.education = Utils.findRequiredViewAsType(source, R.id.education, "field 'education'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'image'", CircleImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyProfile target = this.target;
    // Because target is set to null first, a second unbind call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset to null, so the MyProfile object no longer holds
    // its views.
    target.address = null;
    target.page_title = null;
    target.close = null;
    target.edit_profile = null;
    target.progressBar = null;
    target.name = null;
    target.education = null;
    target.tv_email = null;
    target.tv_mobile = null;
    target.image = null;
    target.recyclerview = null;
  }
}
