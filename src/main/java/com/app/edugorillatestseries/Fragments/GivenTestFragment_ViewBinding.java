/*
 * Connects GivenTestFragment's @BindView fields to the views of its inflated layout and later
 * releases them. The constructor, run by ButterKnife.bind, looks up each id in the given view and
 * assigns the matching field; unbind nulls those fields and forgets the fragment.
 */
package com.app.edugorillatestseries.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class GivenTestFragment_ViewBinding implements Unbinder {
  private GivenTestFragment target;

  @UiThread
  public GivenTestFragment_ViewBinding(GivenTestFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has another type, so the layout must contain all five ids.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progressBar'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'empty'", TextView.class);
    target.btn_go_to_test = Utils.findRequiredViewAsType(source, R.id.btn_go_to_test, "field 'btn_go_to_test'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GivenTestFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.recyclerView = null;
    target.swipeToRefresh = null;
    target.empty = null;
    target.btn_go_to_test = null;
  }
}
