/*
 * Binds the view fields of ScoreBoardFragment to views in an inflated layout and later clears
 * them. The constructor looks up each resource id in the source view and casts it to the field's
 * type. unbind() releases those references and can run only once per binding.
 */
package com.app.edugorillatestseries.Fragments;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ScoreBoardFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; it is set to null in unbind(), which is how a second unbind()
   * call is detected.
   */
  private ScoreBoardFragment target;

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes
   * Utils.findRequiredViewAsType throw, and the error names the field it was filling.
   */
  public ScoreBoardFragment_ViewBinding(ScoreBoardFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tv_score_m = Utils.findRequiredViewAsType(source, R.id.tv_score_m, "field 'tv_score_m'", TextView.class);
    target.tv_accuracy_m = Utils.findRequiredViewAsType(source, R.id.tv_accuracy_m, "field 'tv_accuracy_m'", TextView.class);
    target.tv_correct_m = Utils.findRequiredViewAsType(source, R.id.tv_correct_m, "field 'tv_correct_m'", TextView.class);
    // Field and id names differ here: iv_you is filled from R.id.image_you, so renaming either
    // side must keep this mapping.
    target.iv_you = Utils.findRequiredViewAsType(source, R.id.image_you, "field 'iv_you'", CircleImageView.class);
    target.tv_wrong_m = Utils.findRequiredViewAsType(source, R.id.tv_wrong_m, "field 'tv_wrong_m'", TextView.class);
    target.tv_time_taken_m = Utils.findRequiredViewAsType(source, R.id.tv_time_taken_m, "field 'tv_time_taken_m'", TextView.class);
    target.tv_score_t = Utils.findRequiredViewAsType(source, R.id.tv_score_t, "field 'tv_score_t'", TextView.class);
    target.tv_accuracy_t = Utils.findRequiredViewAsType(source, R.id.tv_accuracy_t, "field 'tv_accuracy_t'", TextView.class);
    target.tv_correct_t = Utils.findRequiredViewAsType(source, R.id.tv_correct_t, "field 'tv_correct_t'", TextView.class);
    target.tv_wrong_t = Utils.findRequiredViewAsType(source, R.id.tv_wrong_t, "field 'tv_wrong_t'", TextView.class);
    target.tv_time_taken_t = Utils.findRequiredViewAsType(source, R.id.tv_time_taken_t, "field 'tv_time_taken_t'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.tb_section = Utils.findRequiredViewAsType(source, R.id.tb_section, "field 'tb_section'", TabLayout.class);
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local first so the instance field can be cleared before the
    // fragment's fields are nulled through the local reference.
    ScoreBoardFragment target = this.target;
    // A second unbind() fails here instead of silently nulling an already-cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view hierarchy, so any later
    // access to these fields before a new bind fails with a NullPointerException.
    target.recyclerView = null;
    target.tv_score_m = null;
    target.tv_accuracy_m = null;
    target.tv_correct_m = null;
    target.iv_you = null;
    target.tv_wrong_m = null;
    target.tv_time_taken_m = null;
    target.tv_score_t = null;
    target.tv_accuracy_t = null;
    target.tv_correct_t = null;
    target.tv_wrong_t = null;
    target.tv_time_taken_t = null;
    target.spinner = null;
    target.vp_content = null;
    target.tb_section = null;
  }
}
