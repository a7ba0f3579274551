/*
 * Assigns the four ShowPlans view fields from views found by id, and clears them again on unbind.
 * The one-argument constructor searches the activity's decor view. Each findRequiredViewAsType
 * call fails if its id is missing or the view has another type, and its message names the field.
 * unbind works once: it nulls target first, so a second call throws IllegalStateException.
 */
package com.app.edugorillatestseries.Views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.CustomViews.NonSwipeableViewPager;
import com.app.edugorillatestseries.R;
import com.google.android.material.tabs.TabLayout;

public class ShowPlans_ViewBinding implements Unbinder {
  private ShowPlans target;

  @UiThread
  public ShowPlans_ViewBinding(ShowPlans target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPlans_ViewBinding(ShowPlans target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NonSwipeableViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progressBar'", LinearLayout.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPlans target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabs = null;
    target.progressBar = null;
    target.close = null;
  }
}
