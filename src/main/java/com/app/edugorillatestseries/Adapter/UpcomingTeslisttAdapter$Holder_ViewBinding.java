/*
 * Wires the name and attempt-button TextViews of an UpcomingTeslisttAdapter row holder to the
 * views found by id in the row. On unbind it nulls them again, so the holder no longer references
 * them.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class UpcomingTeslisttAdapter$Holder_ViewBinding implements Unbinder {
  private UpcomingTeslisttAdapter.Holder target;

  @UiThread
  public UpcomingTeslisttAdapter$Holder_ViewBinding(UpcomingTeslisttAdapter.Holder target,
      View source) {
    this.target = target;

    target.test_name = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'test_name'", TextView.class);
    target.button_attempt_test = Utils.findRequiredViewAsType(source, R.id.button_attempt_test, "field 'button_attempt_test'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingTeslisttAdapter.Holder target = this.target;
    // Unbinding works once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.test_name = null;
    target.button_attempt_test = null;
  }
}
