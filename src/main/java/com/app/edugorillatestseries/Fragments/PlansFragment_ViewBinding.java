/*
 * Binds PlansFragment's @BindView fields to views in its inflated layout and releases them later.
 * The constructor fills eight fields by id, and ButterKnife checks each one for presence and
 * declared type, which is why onCreateView can use them right after ButterKnife.bind. unbind nulls
 * the same eight fields so the fragment no longer holds the views.
 */
package com.app.edugorillatestseries.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class PlansFragment_ViewBinding implements Unbinder {
  private PlansFragment target;

  public PlansFragment_ViewBinding(PlansFragment target, View source) {
    // Keeps the fragment so that unbind knows whose fields to clear.
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.stat_test_available = Utils.findRequiredViewAsType(source, R.id.stat_test_available, "field 'stat_test_available'", TextView.class);
    target.test_name = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'test_name'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.btn_proceed_to_payment = Utils.findRequiredViewAsType(source, R.id.btn_proceed_to_payment, "field 'btn_proceed_to_payment'", Button.class);
    target.proceed_to_pay = Utils.findRequiredViewAsType(source, R.id.proceed_to_pay, "field 'proceed_to_pay'", LinearLayout.class);
    target.total_amount_to_pay = Utils.findRequiredViewAsType(source, R.id.total_amount_to_pay, "field 'total_amount_to_pay'", TextView.class);
    target.view_exam = Utils.findRequiredViewAsType(source, R.id.view_exam, "field 'view_exam'", Button.class);
  }

  @Override
  public void unbind() {
    PlansFragment target = this.target;
    // Throws on a second unbind, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.stat_test_available = null;
    target.test_name = null;
    target.msg = null;
    target.btn_proceed_to_payment = null;
    target.proceed_to_pay = null;
    target.total_amount_to_pay = null;
    target.view_exam = null;
  }
}
