/*
 * Binds a language row's CheckedTextView into the holder's language field by id, and nulls it on
 * unbind. A second unbind throws because the target is cleared the first time.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class LanguageAdapter$LangViewHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.LangViewHolder target;

  @UiThread
  public LanguageAdapter$LangViewHolder_ViewBinding(LanguageAdapter.LangViewHolder target,
      View source) {
    this.target = target;

    target.language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'language'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    LanguageAdapter.LangViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.language = null;
  }
}
