/*
 * Fills ChipsAdapter.ChipViewHolder.item with the required TextView R.id.item from the row view,
 * and unbind clears that field again. ButterKnife.bind in ChipsAdapter instantiates this class.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class ChipsAdapter$ChipViewHolder_ViewBinding implements Unbinder {
  private ChipsAdapter.ChipViewHolder target;

  public ChipsAdapter$ChipViewHolder_ViewBinding(ChipsAdapter.ChipViewHolder target, View source) {
    this.target = target;

    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", TextView.class);
  }

  @Override
  public void unbind() {
    ChipsAdapter.ChipViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
  }
}
