/*
 * Binds the view with id MKLoader to Splash.progressbar, failing if it is absent; unbind clears
 * it.
 */
package com.app.edugorillatestseries.Views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class Splash_ViewBinding implements Unbinder {
  private Splash target;

  public Splash_ViewBinding(Splash target) {
    // Without a given root, views are looked up from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Splash_ViewBinding(Splash target, View source) {
    this.target = target;

    target.progressbar = Utils.findRequiredViewAsType(source, R.id.MKLoader, "field 'progressbar'", MKLoader.class);
  }

  @Override
  public void unbind() {
    Splash target = this.target;
    // A second unbind throws, since the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;
  }
}
