/*
 * Assigns the title text, subtitle text and loader views of a recursive list row to a
 * RecursiveAdapter.RecursiveViewHolder by id, and sets them back to null on unbind.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class RecursiveAdapter$RecursiveViewHolder_ViewBinding implements Unbinder {
  private RecursiveAdapter.RecursiveViewHolder target;

  public RecursiveAdapter$RecursiveViewHolder_ViewBinding(RecursiveAdapter.RecursiveViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field if the id is missing from
    // the row layout or the view has a different type.
    target.main_text = Utils.findRequiredViewAsType(source, R.id.l1_title, "field 'main_text'", TextView.class);
    target.sub_text = Utils.findRequiredViewAsType(source, R.id.num_of_test, "field 'sub_text'", TextView.class);
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.MKLoader, "field 'mkLoader'", MKLoader.class);
  }

  @Override
  public void unbind() {
    RecursiveAdapter.RecursiveViewHolder target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_text = null;
    target.sub_text = null;
    target.mkLoader = null;
  }
}
