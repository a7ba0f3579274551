/*
 * Assigns the five text views of a score card row to a ScoreCardAdapter.ScoreCardViewHolder by id,
 * and sets them back to null on unbind.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class ScoreCardAdapter$ScoreCardViewHolder_ViewBinding implements Unbinder {
  private ScoreCardAdapter.ScoreCardViewHolder target;

  public ScoreCardAdapter$ScoreCardViewHolder_ViewBinding(ScoreCardAdapter.ScoreCardViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the row layout or is not a
    // TextView. A layout change that drops one of these ids therefore fails as soon as a holder is
    // created.
    target.tv_section_name = Utils.findRequiredViewAsType(source, R.id.tv_section_name, "field 'tv_section_name'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_attempted = Utils.findRequiredViewAsType(source, R.id.tv_attempted, "field 'tv_attempted'", TextView.class);
    target.tv_correct = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tv_correct'", TextView.class);
    target.tv_accuracy = Utils.findRequiredViewAsType(source, R.id.tv_accuracy, "field 'tv_accuracy'", TextView.class);
  }

  @Override
  public void unbind() {
    ScoreCardAdapter.ScoreCardViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_section_name = null;
    target.tv_total = null;
    target.tv_attempted = null;
    target.tv_correct = null;
    target.tv_accuracy = null;
  }
}
