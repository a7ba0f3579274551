/*
 * Fills the eleven bound views of an UpcomingTestAdapter group holder by looking each id up in the
 * row with its expected type, and clears all of them on unbind. The constructor must run before
 * the adapter touches any of these fields, since they start null. The countdown timer field is not
 * a view, so it is neither set here nor cleared.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class UpcomingTestAdapter$Holder_ViewBinding implements Unbinder {
  private UpcomingTestAdapter.Holder target;

  @UiThread
  public UpcomingTestAdapter$Holder_ViewBinding(UpcomingTestAdapter.Holder target, View source) {
    this.target = target;

    target.test_group_name = Utils.findRequiredViewAsType(source, R.id.test_group_name, "field 'test_group_name'", TextView.class);
    target.test_list = Utils.findRequiredViewAsType(source, R.id.test_list, "field 'test_list'", RecyclerView.class);
    target.tv_start_end_date = Utils.findRequiredViewAsType(source, R.id.tv_start_end_date, "field 'tv_start_end_date'", TextView.class);
    target.test_status = Utils.findRequiredViewAsType(source, R.id.test_status, "field 'test_status'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", TextView.class);
    target.tv_sec = Utils.findRequiredViewAsType(source, R.id.tv_sec, "field 'tv_sec'", TextView.class);
    target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
    target.stop_watch_layout = Utils.findRequiredViewAsType(source, R.id.stop_watch_layout, "field 'stop_watch_layout'", LinearLayout.class);
    target.tv_starttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tv_starttime'", TextView.class);
    target.test_container = Utils.findRequiredViewAsType(source, R.id.test_container, "field 'test_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingTestAdapter.Holder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.test_group_name = null;
    target.test_list = null;
    target.tv_start_end_date = null;
    target.test_status = null;
    target.tv_hour = null;
    target.tv_min = null;
    target.tv_sec = null;
    target.tv_days = null;
    target.stop_watch_layout = null;
    target.tv_starttime = null;
    target.test_container = null;
  }
}
