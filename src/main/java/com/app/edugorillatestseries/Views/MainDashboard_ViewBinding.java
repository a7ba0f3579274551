/*
 * Fills twenty view fields of MainDashboard by id, searching either the window's decor view or a
 * root passed in, and sets the same twenty back to null on unbind. The stored target is what lets
 * unbind reach those fields later, and it is cleared there so that only one unbind succeeds.
 */
package com.app.edugorillatestseries.Views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.CustomViews.NonSwipeableViewPager;
import com.app.edugorillatestseries.R;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainDashboard_ViewBinding implements Unbinder {
  private MainDashboard target;

  public MainDashboard_ViewBinding(MainDashboard target) {
    // Searches from the window's decor view, so every id must already be in the layout set on the
    // activity before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. A missing id or a wrong type stops the binding with an exception, and
   * the fields after it stay unset.
   */
  public MainDashboard_ViewBinding(MainDashboard target, View source) {
    this.target = target;

    // Several fields use a different id than their name: profile_image is user_image, logout is
    // tv_logout, rate_us is tv_rate, search_btn is ll_search and toolbarView is toolbar.
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'profile_image'", CircleImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'logout'", TextView.class);
    target.app_version = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'app_version'", TextView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.tv_my_profile = Utils.findRequiredViewAsType(source, R.id.tv_my_profile, "field 'tv_my_profile'", TextView.class);
    target.tv_promo_code = Utils.findRequiredViewAsType(source, R.id.tv_promo_code, "field 'tv_promo_code'", TextView.class);
    target.tv_settings = Utils.findRequiredViewAsType(source, R.id.tv_settings, "field 'tv_settings'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_help_center = Utils.findRequiredViewAsType(source, R.id.tv_help_center, "field 'tv_help_center'", TextView.class);
    target.rate_us = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'rate_us'", TextView.class);
    target.tv_all_test = Utils.findRequiredViewAsType(source, R.id.tv_all_test, "field 'tv_all_test'", TextView.class);
    target.search_btn = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'search_btn'", LinearLayout.class);
    target.powered_by_text = Utils.findRequiredViewAsType(source, R.id.powered_by_text, "field 'powered_by_text'", TextView.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", Toolbar.class);
    target.tv_contact_us = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'tv_contact_us'", TextView.class);
    target.tl_bottom_nav = Utils.findRequiredViewAsType(source, R.id.tl_bottom_nav, "field 'tl_bottom_nav'", TabLayout.class);
    // The view with id vp_dashbord must be a NonSwipeableViewPager in the layout, not a plain
    // ViewPager, or the type check throws.
    target.vp_dashbord = Utils.findRequiredViewAsType(source, R.id.vp_dashbord, "field 'vp_dashbord'", NonSwipeableViewPager.class);
    target.rl_notification = Utils.findRequiredViewAsType(source, R.id.rl_notification, "field 'rl_notification'", RelativeLayout.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    MainDashboard target = this.target;
    // The target is checked and cleared before its fields, so a second call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every one of these fields is null, so MainDashboard code that runs later must
    // not touch these views.
    target.profile_image = null;
    target.user_name = null;
    target.logout = null;
    target.app_version = null;
    target.drawer = null;
    target.tv_my_profile = null;
    target.tv_promo_code = null;
    target.tv_settings = null;
    target.tv_share = null;
    target.tv_help_center = null;
    target.rate_us = null;
    target.tv_all_test = null;
    target.search_btn = null;
    target.powered_by_text = null;
    target.toolbarView = null;
    target.tv_contact_us = null;
    target.tl_bottom_nav = null;
    target.vp_dashbord = null;
    target.rl_notification = null;
    target.tv_count = null;
  }
}
