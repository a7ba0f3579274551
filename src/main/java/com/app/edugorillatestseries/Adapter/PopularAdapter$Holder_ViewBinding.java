/*
 * Binds a popular-exam row's title, test count and image views by id, and clears them on unbind. A
 * second unbind throws, because the target is nulled on the first call.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class PopularAdapter$Holder_ViewBinding implements Unbinder {
  private PopularAdapter.Holder target;

  @UiThread
  public PopularAdapter$Holder_ViewBinding(PopularAdapter.Holder target, View source) {
    this.target = target;

    // The layout ids differ from the field names (l1_title, num_of_test, imageView7), so match
    // fields by id, not by name.
    target.li_title = Utils.findRequiredViewAsType(source, R.id.l1_title, "field 'li_title'", TextView.class);
    target.li_num = Utils.findRequiredViewAsType(source, R.id.num_of_test, "field 'li_num'", TextView.class);
    target.testimage = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'testimage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_title = null;
    target.li_num = null;
    target.testimage = null;
  }
}
