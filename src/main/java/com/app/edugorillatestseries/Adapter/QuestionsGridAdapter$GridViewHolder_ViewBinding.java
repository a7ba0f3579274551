package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

/**
 * Binds a question-palette cell's number label, current-question marker and tick image by id, and
 * nulls them on unbind. The marker is looked up as a plain View with no type cast.
 */
public class QuestionsGridAdapter$GridViewHolder_ViewBinding implements Unbinder {
  private QuestionsGridAdapter.GridViewHolder target;

  @UiThread
  public QuestionsGridAdapter$GridViewHolder_ViewBinding(QuestionsGridAdapter.GridViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.list_item_textview, "field 'textView'", TextView.class);
    target.currentQuestionMarker = Utils.findRequiredView(source, R.id.current_question, "field 'currentQuestionMarker'");
    target.green_tick = Utils.findRequiredViewAsType(source, R.id.green_tick, "field 'green_tick'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target before clearing makes a repeated unbind throw instead of running twice.
    QuestionsGridAdapter.GridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.currentQuestionMarker = null;
    target.green_tick = null;
  }
}
