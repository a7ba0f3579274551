/*
 * Binds an L1Adapter.L1ViewHolder's li_title and mkLoader fields to the l1_title and MKLoader
 * views of a row, and sets them back to null on unbind.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class L1Adapter$L1ViewHolder_ViewBinding implements Unbinder {
  private L1Adapter.L1ViewHolder target;

  public L1Adapter$L1ViewHolder_ViewBinding(L1Adapter.L1ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no view of the expected type under either id.
    target.li_title = Utils.findRequiredViewAsType(source, R.id.l1_title, "field 'li_title'", TextView.class);
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.MKLoader, "field 'mkLoader'", MKLoader.class);
  }

  @Override
  public void unbind() {
    L1Adapter.L1ViewHolder target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_title = null;
    target.mkLoader = null;
  }
}
