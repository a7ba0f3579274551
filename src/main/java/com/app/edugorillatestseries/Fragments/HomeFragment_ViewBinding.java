/*
 * ButterKnife binder for HomeFragment: the constructor finds each bound view in the inflated
 * layout by id and assigns it to the fragment's field, and unbind sets those fields back to null.
 * ButterKnife.bind creates the binder, and unbind can run only once.
 */
package com.app.edugorillatestseries.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;
import com.glide.slider.library.SliderLayout;
import com.google.android.material.tabs.TabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException that includes the quoted field
    // description when the id is missing or the view has a different type.
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.imageSlider, "field 'sliderLayout'", SliderLayout.class);
    target.custome_card = Utils.findRequiredViewAsType(source, R.id.custome_card, "field 'custome_card'", CardView.class);
    target.custome_image = Utils.findRequiredViewAsType(source, R.id.custome_image, "field 'custome_image'", ImageView.class);
    target.progress_layout = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progress_layout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipetorefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tl_exam = Utils.findRequiredViewAsType(source, R.id.tl_exam, "field 'tl_exam'", TabLayout.class);
    target.vp_exam = Utils.findRequiredViewAsType(source, R.id.vp_exam, "field 'vp_exam'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The first unbind clears target, so a second call fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliderLayout = null;
    target.custome_card = null;
    target.custome_image = null;
    target.progress_layout = null;
    target.swipeRefreshLayout = null;
    target.tl_exam = null;
    target.vp_exam = null;
  }
}
