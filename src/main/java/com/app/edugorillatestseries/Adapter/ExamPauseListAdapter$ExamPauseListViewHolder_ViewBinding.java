/*
 * Binds the four views of a paused-exam row (title, details text, start button and remove button)
 * into ExamPauseListViewHolder by ID, and unbind sets them back to null. Each lookup requires the
 * view to exist with the given type, so renaming any of these IDs in exam_pause_list_item breaks
 * row creation.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class ExamPauseListAdapter$ExamPauseListViewHolder_ViewBinding implements Unbinder {
  private ExamPauseListAdapter.ExamPauseListViewHolder target;

  public ExamPauseListAdapter$ExamPauseListViewHolder_ViewBinding(
      ExamPauseListAdapter.ExamPauseListViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.l1_title, "field 'title'", TextView.class);
    // Field names differ from their IDs here: subTitle comes from R.id.test_details and start from
    // R.id.button_start_test.
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.test_details, "field 'subTitle'", TextView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.button_start_test, "field 'start'", Button.class);
    target.button_remove_test = Utils.findRequiredViewAsType(source, R.id.button_remove_test, "field 'button_remove_test'", Button.class);
  }

  @Override
  public void unbind() {
    ExamPauseListAdapter.ExamPauseListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.start = null;
    target.button_remove_test = null;
  }
}
