/*
 * Looks up each view of an EditProfile screen by resource id, stores it in that activity's fields,
 * and clears those fields again on unbind. The one-argument constructor searches from the window's
 * decor view. The two-argument constructor does the lookups itself. Each instance can be unbound
 * only once, and unbinding drops its reference to the activity.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfile_ViewBinding implements Unbinder {
  private EditProfile target;

  /**
   * This searches the window's decor view, so the activity's layout must already be set when this
   * runs, or the required lookups fail.
   */
  public EditProfile_ViewBinding(EditProfile target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditProfile_ViewBinding(EditProfile target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in the source tree or the view is not of the stated
    // class. The quoted text names the field in that error message.
    target.page_title = Utils.findRequiredViewAsType(source, R.id.title_page, "field 'page_title'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
    target.options = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'options'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progressBar'", LinearLayout.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'circleImageView'", CircleImageView.class);
    target.full_name = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'full_name'", EditText.class);
    target.et_state = Utils.findRequiredViewAsType(source, R.id.textInputLayout4, "field 'et_state'", TextView.class);
    target.et_city = Utils.findRequiredViewAsType(source, R.id.textInputLayout5, "field 'et_city'", TextView.class);
    target.course_of_interest = Utils.findRequiredViewAsType(source, R.id.nacho_text_view, "field 'course_of_interest'", ImageView.class);
    target.change_password = Utils.findRequiredViewAsType(source, R.id.tv_change_password, "field 'change_password'", TextView.class);
    target.change_photo = Utils.findRequiredViewAsType(source, R.id.btn_change_photo, "field 'change_photo'", Button.class);
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.MKLoader, "field 'mkLoader'", MKLoader.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.btb_submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    EditProfile target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After teardown the activity holds no references to these views.
    target.page_title = null;
    target.close = null;
    target.options = null;
    target.progressBar = null;
    target.circleImageView = null;
    target.full_name = null;
    target.et_state = null;
    target.et_city = null;
    target.course_of_interest = null;
    target.change_password = null;
    target.change_photo = null;
    target.mkLoader = null;
    target.submit = null;
  }
}
