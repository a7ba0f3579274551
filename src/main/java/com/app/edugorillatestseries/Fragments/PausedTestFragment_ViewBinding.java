/*
 * Binds PausedTestFragment's progress layout, list and empty-state text to views found in an
 * inflated hierarchy, and releases them again. The constructor looks each view up by id with a
 * type check, and unbind nulls the same three fields so the fragment stops holding the views.
 */
package com.app.edugorillatestseries.Fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class PausedTestFragment_ViewBinding implements Unbinder {
  private PausedTestFragment target;

  public PausedTestFragment_ViewBinding(PausedTestFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progressBar'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'empty'", TextView.class);
  }

  @Override
  public void unbind() {
    PausedTestFragment target = this.target;
    // A second unbind on the same binding throws instead of doing nothing, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.recyclerView = null;
    target.empty = null;
  }
}
