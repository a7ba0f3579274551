/*
 * Binds each annotated view field of CODActivity to its view in the layout and clears the fields
 * again later. ButterKnife.bind(this) in CODActivity finds this class by its name and calls the
 * one-argument constructor, which searches the window's decor view. unbind drops the activity and
 * nulls every bound field.
 */
package com.app.edugorillatestseries.Views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class CODActivity_ViewBinding implements Unbinder {
  private CODActivity target;

  public CODActivity_ViewBinding(CODActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through findRequiredViewAsType, which throws if the id is absent from source
   * or the view isn't of the given class. The quoted field name is used in that error message. The
   * fields must stay non-private in CODActivity for these assignments to compile.
   */
  public CODActivity_ViewBinding(CODActivity target, View source) {
    this.target = target;

    target.page_title = Utils.findRequiredViewAsType(source, R.id.title_page, "field 'page_title'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_city = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'et_city'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_contact'", EditText.class);
    target.et_postal = Utils.findRequiredViewAsType(source, R.id.et_postal, "field 'et_postal'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_state = Utils.findRequiredViewAsType(source, R.id.et_state, "field 'et_state'", EditText.class);
    target.place_order = Utils.findRequiredViewAsType(source, R.id.place_order, "field 'place_order'", Button.class);
  }

  @Override
  public void unbind() {
    CODActivity target = this.target;
    // Only the first unbind succeeds: target is cleared before the fields are nulled, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page_title = null;
    target.close = null;
    target.container = null;
    target.et_name = null;
    target.et_city = null;
    target.et_address = null;
    target.et_contact = null;
    target.et_postal = null;
    target.et_email = null;
    target.et_state = null;
    target.place_order = null;
  }
}
