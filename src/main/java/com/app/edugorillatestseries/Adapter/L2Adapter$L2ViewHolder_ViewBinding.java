/*
 * Binds an L2Adapter.L2ViewHolder's title, test-count text, image and loader fields to views found
 * by id in a row, and sets all four back to null on unbind.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class L2Adapter$L2ViewHolder_ViewBinding implements Unbinder {
  private L2Adapter.L2ViewHolder target;

  public L2Adapter$L2ViewHolder_ViewBinding(L2Adapter.L2ViewHolder target, View source) {
    this.target = target;

    // The row layout must contain l1_title, num_of_test, imageView7 and MKLoader with matching
    // view types, or this constructor throws.
    target.li_title = Utils.findRequiredViewAsType(source, R.id.l1_title, "field 'li_title'", TextView.class);
    target.li_num = Utils.findRequiredViewAsType(source, R.id.num_of_test, "field 'li_num'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'img'", ImageView.class);
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.MKLoader, "field 'mkLoader'", MKLoader.class);
  }

  @Override
  public void unbind() {
    L2Adapter.L2ViewHolder target = this.target;
    // A second unbind finds target null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_title = null;
    target.li_num = null;
    target.img = null;
    target.mkLoader = null;
  }
}
