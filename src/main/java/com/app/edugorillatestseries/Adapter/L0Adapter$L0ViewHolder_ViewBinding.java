/*
 * Wires an L0Adapter.L0ViewHolder's title, mkLoader and iv_logo fields to views looked up by id in
 * a row view, and sets them back to null on unbind.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class L0Adapter$L0ViewHolder_ViewBinding implements Unbinder {
  private L0Adapter.L0ViewHolder target;

  public L0Adapter$L0ViewHolder_ViewBinding(L0Adapter.L0ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a view of the given type under that id, and the quoted field name goes
    // into the error raised when it is absent.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_l0_title, "field 'title'", TextView.class);
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.MKLoader, "field 'mkLoader'", MKLoader.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'iv_logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    L0Adapter.L0ViewHolder target = this.target;
    // unbind works once per binding, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mkLoader = null;
    target.iv_logo = null;
  }
}
