/*
 * Binds the title, start button, details text, row container and language-chip container of an
 * L4Adapter single-paper row into its holder's fields, and nulls them on unbind. The title view is
 * looked up by the id l1_title although the field is named li_title; only the id has to match the
 * layout. As with the other bindings, the target is cleared on the first unbind, so calling unbind
 * twice throws instead of silently doing nothing.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class L4Adapter$L4SingleViewHolder_ViewBinding implements Unbinder {
  private L4Adapter.L4SingleViewHolder target;

  @UiThread
  public L4Adapter$L4SingleViewHolder_ViewBinding(L4Adapter.L4SingleViewHolder target,
      View source) {
    this.target = target;

    target.li_title = Utils.findRequiredViewAsType(source, R.id.l1_title, "field 'li_title'", TextView.class);
    target.start_test = Utils.findRequiredViewAsType(source, R.id.button_start_test, "field 'start_test'", Button.class);
    target.test_details = Utils.findRequiredViewAsType(source, R.id.test_details, "field 'test_details'", TextView.class);
    target.cons_container = Utils.findRequiredViewAsType(source, R.id.cons_container, "field 'cons_container'", LinearLayout.class);
    target.parent_language = Utils.findRequiredViewAsType(source, R.id.parent_language, "field 'parent_language'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    L4Adapter.L4SingleViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a repeat call fails at the check
    // above rather than touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.li_title = null;
    target.start_test = null;
    target.test_details = null;
    target.cons_container = null;
    target.parent_language = null;
  }
}
