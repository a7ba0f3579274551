/*
 * Binds the title, details and arrow views of an L4Adapter multiple-paper row into its holder's
 * fields by resource id, and clears those fields again on unbind. Construction has to come first:
 * unbind works once, because it nulls the stored target, and a second call throws.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class L4Adapter$L4MultipleViewHolder_ViewBinding implements Unbinder {
  private L4Adapter.L4MultipleViewHolder target;

  @UiThread
  public L4Adapter$L4MultipleViewHolder_ViewBinding(L4Adapter.L4MultipleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type, so
    // a layout change breaks binding at holder creation rather than later at bind time.
    target.li_title = Utils.findRequiredViewAsType(source, R.id.l1_title, "field 'li_title'", TextView.class);
    target.test_details = Utils.findRequiredViewAsType(source, R.id.test_details, "field 'test_details'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    L4Adapter.L4MultipleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_title = null;
    target.test_details = null;
    target.arrow = null;
  }
}
