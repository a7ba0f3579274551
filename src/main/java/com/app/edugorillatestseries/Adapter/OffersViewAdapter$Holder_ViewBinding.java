/*
 * Fills the four view fields of OffersViewAdapter.Holder from a row view by resource id, and
 * clears them again in unbind.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class OffersViewAdapter$Holder_ViewBinding implements Unbinder {
  private OffersViewAdapter.Holder target;

  public OffersViewAdapter$Holder_ViewBinding(OffersViewAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.tv_exam = Utils.findRequiredViewAsType(source, R.id.list_name, "field 'tv_exam'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.sublist = Utils.findRequiredViewAsType(source, R.id.sublist, "field 'sublist'", TextView.class);
    target.transitions_container = Utils.findRequiredViewAsType(source, R.id.transitions_container, "field 'transitions_container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    OffersViewAdapter.Holder target = this.target;
    // Only one unbind is allowed; target becomes null below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the row's views.
    target.tv_exam = null;
    target.iv_arrow = null;
    target.sublist = null;
    target.transitions_container = null;
  }
}
