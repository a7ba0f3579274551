/*
 * Connects each @BindView field of MainTestListScreen to its view. The constructor looks up every
 * id under a root view and casts it, failing if a view is absent or has the wrong type, and unbind
 * clears the same fields. The one-argument constructor uses the window's decor view as the root,
 * so it has to run after setContentView, which is what onCreate does before calling
 * ButterKnife.bind.
 */
package com.app.edugorillatestseries.Views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;
import com.google.android.material.tabs.TabLayout;

public class MainTestListScreen_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which is how a second unbind is detected.
   */
  private MainTestListScreen target;

  public MainTestListScreen_ViewBinding(MainTestListScreen target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // reached from it.
    this(target, target.getWindow().getDecorView());
  }

  public MainTestListScreen_ViewBinding(MainTestListScreen target, View source) {
    this.target = target;

    // Each message names the activity field, which differs from some ids, such as tl_examl3 for
    // tl_examsl3 and tv_std for tv_students, so errors report the field name.
    target.rl_l3 = Utils.findRequiredViewAsType(source, R.id.rl_l3, "field 'rl_l3'", RelativeLayout.class);
    target.tl_examl3 = Utils.findRequiredViewAsType(source, R.id.tl_examsl3, "field 'tl_examl3'", TabLayout.class);
    target.vp_examsl3 = Utils.findRequiredViewAsType(source, R.id.vp_examsl3, "field 'vp_examsl3'", ViewPager.class);
    target.tv_head = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tv_head'", TextView.class);
    target.tv_test_available = Utils.findRequiredViewAsType(source, R.id.tv_test_available, "field 'tv_test_available'", TextView.class);
    target.tv_test_taken = Utils.findRequiredViewAsType(source, R.id.tv_test_taken, "field 'tv_test_taken'", TextView.class);
    target.tv_test_avail1 = Utils.findRequiredViewAsType(source, R.id.tv_test_avail1, "field 'tv_test_avail1'", TextView.class);
    target.tv_test_taken1 = Utils.findRequiredViewAsType(source, R.id.tv_test_taken1, "field 'tv_test_taken1'", TextView.class);
    target.tv_std = Utils.findRequiredViewAsType(source, R.id.tv_students, "field 'tv_std'", TextView.class);
    target.tv_student1 = Utils.findRequiredViewAsType(source, R.id.tv_student1, "field 'tv_student1'", TextView.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.tv_lvl0 = Utils.findRequiredViewAsType(source, R.id.lvl0, "field 'tv_lvl0'", TextView.class);
    target.tv_lvl1 = Utils.findRequiredViewAsType(source, R.id.lvl1, "field 'tv_lvl1'", TextView.class);
    target.tv_lvl2 = Utils.findRequiredViewAsType(source, R.id.lvl2, "field 'tv_lvl2'", TextView.class);
    target.tv_lvl3 = Utils.findRequiredViewAsType(source, R.id.lvl3, "field 'tv_lvl3'", TextView.class);
    target.ll_tabs = Utils.findRequiredViewAsType(source, R.id.ll_tabs, "field 'll_tabs'", LinearLayout.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainTestListScreen target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field so the activity no longer holds its views; using any of them after this
    // would meet null.
    target.rl_l3 = null;
    target.tl_examl3 = null;
    target.vp_examsl3 = null;
    target.tv_head = null;
    target.tv_test_available = null;
    target.tv_test_taken = null;
    target.tv_test_avail1 = null;
    target.tv_test_taken1 = null;
    target.tv_std = null;
    target.tv_student1 = null;
    target.rl_container = null;
    target.tv_lvl0 = null;
    target.tv_lvl1 = null;
    target.tv_lvl2 = null;
    target.tv_lvl3 = null;
    target.ll_tabs = null;
    target.ll_back = null;
  }
}
