/*
 * Fills InstructionActivity's five bound view fields from its window and clears them on unbind,
 * which may be called only once.
 */
package com.app.edugorillatestseries.Views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class InstructionActivity_ViewBinding implements Unbinder {
  private InstructionActivity target;

  @UiThread
  public InstructionActivity_ViewBinding(InstructionActivity target) {
    // Searches the whole window, which is why InstructionActivity binds only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstructionActivity_ViewBinding(InstructionActivity target, View source) {
    this.target = target;

    // Each view must exist with the stated type; otherwise binding throws an IllegalStateException
    // naming the field, stopping onCreate.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.test_not_found_msg = Utils.findRequiredViewAsType(source, R.id.test_not_found_msg, "field 'test_not_found_msg'", TextView.class);
    target.contact_admin = Utils.findRequiredViewAsType(source, R.id.contact_admin, "field 'contact_admin'", Button.class);
    target.img_test_not_found = Utils.findRequiredViewAsType(source, R.id.img_test_not_found, "field 'img_test_not_found'", ImageView.class);
    target.test_not_scheduled = Utils.findRequiredViewAsType(source, R.id.test_not_scheduled, "field 'test_not_scheduled'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstructionActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.test_not_found_msg = null;
    target.contact_admin = null;
    target.img_test_not_found = null;
    target.test_not_scheduled = null;
  }
}
