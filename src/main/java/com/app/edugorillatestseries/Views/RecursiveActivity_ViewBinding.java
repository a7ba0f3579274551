/*
 * Binds the RecyclerView, title and close views of a RecursiveActivity into its fields, from the
 * window's decor view or from a given root, and nulls them on unbind. A missing id or a wrong view
 * type makes the constructor throw. A second unbind throws because target is cleared first.
 */
package com.app.edugorillatestseries.Views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class RecursiveActivity_ViewBinding implements Unbinder {
  private RecursiveActivity target;

  public RecursiveActivity_ViewBinding(RecursiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecursiveActivity_ViewBinding(RecursiveActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView'", RecyclerView.class);
    target.page_title = Utils.findRequiredViewAsType(source, R.id.title_page, "field 'page_title'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecursiveActivity target = this.target;
    // target was already set to null by the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.page_title = null;
    target.close = null;
  }
}
