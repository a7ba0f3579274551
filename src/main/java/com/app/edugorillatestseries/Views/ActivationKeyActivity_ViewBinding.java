/*
 * Links ActivationKeyActivity's four view fields to their views by id, and clears them again. The
 * one-argument constructor searches the activity's decor view, so it must run after the content
 * view is set. A missing view or a view of the wrong type makes findRequiredViewAsType throw at
 * that point.
 */
package com.app.edugorillatestseries.Views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class ActivationKeyActivity_ViewBinding implements Unbinder {
  private ActivationKeyActivity target;

  public ActivationKeyActivity_ViewBinding(ActivationKeyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivationKeyActivity_ViewBinding(ActivationKeyActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progressBar'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.activate_this_package = Utils.findRequiredViewAsType(source, R.id.activate_this_package, "field 'activate_this_package'", Button.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivationKeyActivity target = this.target;
    // Unbinding works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer holds its views.
    target.progressBar = null;
    target.recyclerview = null;
    target.activate_this_package = null;
    target.iv_close = null;
  }
}
