/*
 * Binds LanguageActivity's language list and continue button by resource ID from a root view.
 * unbind clears both fields again and throws if it is called a second time.
 */
package com.app.edugorillatestseries.Views;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  /**
   * Searches from the decor view, so setContentView must come first, as onCreate does before
   * ButterKnife.bind.
   */
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if either ID is missing under source or resolves to a view of
    // another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.continuee = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'continuee'", Button.class);

  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.continuee = null;
  }
}
