/*
 * Looks up four required views in an exam-name row and assigns them to the holder's fields, and
 * unbind sets all four back to null. findRequiredViewAsType fails with an error naming the field
 * if an ID is missing or the view has another type.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class ExamNameListAdapter$ExamNameViewHolder_ViewBinding implements Unbinder {
  private ExamNameListAdapter.ExamNameViewHolder target;

  public ExamNameListAdapter$ExamNameViewHolder_ViewBinding(ExamNameListAdapter.ExamNameViewHolder target,
      View source) {
    this.target = target;

    target.list_name = Utils.findRequiredViewAsType(source, R.id.list_name, "field 'list_name'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    // sublist is bound as a TextView, so R.id.sublist in exam_name_list_item must be a TextView.
    target.sublist = Utils.findRequiredViewAsType(source, R.id.sublist, "field 'sublist'", TextView.class);
    target.main_li = Utils.findRequiredViewAsType(source, R.id.main_li, "field 'main_li'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExamNameListAdapter.ExamNameViewHolder target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_name = null;
    target.iv_arrow = null;
    target.sublist = null;
    target.main_li = null;
  }
}
