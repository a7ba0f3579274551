/*
 * Looks up eighteen views of an ExamList screen by resource id, stores them in that screen's
 * package-visible fields, and clears them again on unbind. All lookups happen in the constructor,
 * so the content view must already be set. Unbind may run only once, and it detaches the binder
 * from its target before nulling the fields.
 */
package com.app.edugorillatestseries.Views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;
import com.google.android.material.tabs.TabLayout;
import com.tuyenmonkey.mkloader.MKLoader;

public class ExamList_ViewBinding implements Unbinder {
  private ExamList target;

  @UiThread
  public ExamList_ViewBinding(ExamList target) {
    // Searching from the window's decor view covers the whole activity hierarchy, so
    // setContentView must have run before this form is used.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamList_ViewBinding(ExamList target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent from
    // source or the view has another type, so a layout change that drops or retypes one of these
    // views fails here at bind time.
    target.rv_exams1 = Utils.findRequiredViewAsType(source, R.id.rv_exams1, "field 'rv_exams1'", RecyclerView.class);
    target.rv_exams2 = Utils.findRequiredViewAsType(source, R.id.rv_exams2, "field 'rv_exams2'", RecyclerView.class);
    target.rl_l3 = Utils.findRequiredViewAsType(source, R.id.rl_l3, "field 'rl_l3'", RelativeLayout.class);
    // Several fields are bound to ids with other names (tl_examl3 to tl_examsl3, tv_std to
    // tv_students, tv_title to title_page, cv_toolbar to container2, ll_bar to iterator), so
    // renaming either side means editing the matching line here.
    target.tl_examl3 = Utils.findRequiredViewAsType(source, R.id.tl_examsl3, "field 'tl_examl3'", TabLayout.class);
    target.vp_examsl3 = Utils.findRequiredViewAsType(source, R.id.vp_examsl3, "field 'vp_examsl3'", ViewPager.class);
    target.tv_head = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tv_head'", TextView.class);
    target.tv_test_available = Utils.findRequiredViewAsType(source, R.id.tv_test_available, "field 'tv_test_available'", TextView.class);
    target.tv_test_taken = Utils.findRequiredViewAsType(source, R.id.tv_test_taken, "field 'tv_test_taken'", TextView.class);
    target.tv_std = Utils.findRequiredViewAsType(source, R.id.tv_students, "field 'tv_std'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", MKLoader.class);
    target.tv_level1 = Utils.findRequiredViewAsType(source, R.id.level1, "field 'tv_level1'", TextView.class);
    target.tv_level0 = Utils.findRequiredViewAsType(source, R.id.level0, "field 'tv_level0'", TextView.class);
    target.tv_level2 = Utils.findRequiredViewAsType(source, R.id.level2, "field 'tv_level2'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_page, "field 'tv_title'", TextView.class);
    target.cv_toolbar = Utils.findRequiredViewAsType(source, R.id.container2, "field 'cv_toolbar'", LinearLayout.class);
    target.ll_bar = Utils.findRequiredViewAsType(source, R.id.iterator, "field 'll_bar'", LinearLayout.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamList target = this.target;
    // A second call finds target already null and throws, so each binder can be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released while the activity object lives on;
    // code that reads these fields after unbind sees null.
    target.rv_exams1 = null;
    target.rv_exams2 = null;
    target.rl_l3 = null;
    target.tl_examl3 = null;
    target.vp_examsl3 = null;
    target.tv_head = null;
    target.tv_test_available = null;
    target.tv_test_taken = null;
    target.tv_std = null;
    target.loader = null;
    target.tv_level1 = null;
    target.tv_level0 = null;
    target.tv_level2 = null;
    target.tv_title = null;
    target.cv_toolbar = null;
    target.ll_bar = null;
    target.rl_container = null;
    target.iv_close = null;
  }
}
