/*
 * Fills the seven view fields of PackageSliderAdapter.PackageSliderViewHolder from a card view by
 * resource id, and clears them again in unbind; the holder's constructor triggers it through
 * ButterKnife.bind.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class PackageSliderAdapter$PackageSliderViewHolder_ViewBinding implements Unbinder {
  private PackageSliderAdapter.PackageSliderViewHolder target;

  public PackageSliderAdapter$PackageSliderViewHolder_ViewBinding(
      PackageSliderAdapter.PackageSliderViewHolder target, View source) {
    this.target = target;

    // The field save_text is filled from the view whose id is discount_text, so the field name and
    // the id differ.
    target.save_text = Utils.findRequiredViewAsType(source, R.id.discount_text, "field 'save_text'", TextView.class);
    target.tv_popular = Utils.findRequiredViewAsType(source, R.id.tv_popular, "field 'tv_popular'", TextView.class);
    target.num_of_days = Utils.findRequiredViewAsType(source, R.id.num_of_days, "field 'num_of_days'", TextView.class);
    target.price_normal = Utils.findRequiredViewAsType(source, R.id.price_normal, "field 'price_normal'", TextView.class);
    target.price_strike = Utils.findRequiredViewAsType(source, R.id.price_strike, "field 'price_strike'", TextView.class);
    target.package_details = Utils.findRequiredViewAsType(source, R.id.package_details, "field 'package_details'", TextView.class);
    target.btn_get = Utils.findRequiredViewAsType(source, R.id.btn_get, "field 'btn_get'", TextView.class);
  }

  @Override
  public void unbind() {
    PackageSliderAdapter.PackageSliderViewHolder target = this.target;
    // Only one unbind is allowed; target becomes null below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the holder's references to the card's views.
    target.save_text = null;
    target.tv_popular = null;
    target.num_of_days = null;
    target.price_normal = null;
    target.price_strike = null;
    target.package_details = null;
    target.btn_get = null;
  }
}
