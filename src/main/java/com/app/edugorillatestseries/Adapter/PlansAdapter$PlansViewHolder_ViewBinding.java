/*
 * Binds the ten view fields of a plan card holder by looking up each id in the inflated row and
 * casting it to the widget type the field expects, then nulls them again on unbind. The
 * constructor has to run before the holder reads any field. ButterKnife's required lookup fails at
 * once if an id is missing from the layout or the view has another type.
 */
package com.app.edugorillatestseries.Adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class PlansAdapter$PlansViewHolder_ViewBinding implements Unbinder {
  private PlansAdapter.PlansViewHolder target;

  @UiThread
  public PlansAdapter$PlansViewHolder_ViewBinding(PlansAdapter.PlansViewHolder target, View source) {
    this.target = target;

    // The field name and the layout id differ here: save_text is filled from discount_text.
    target.save_text = Utils.findRequiredViewAsType(source, R.id.discount_text, "field 'save_text'", TextView.class);
    target.tv_popular = Utils.findRequiredViewAsType(source, R.id.tv_popular, "field 'tv_popular'", TextView.class);
    target.num_of_days = Utils.findRequiredViewAsType(source, R.id.num_of_days, "field 'num_of_days'", TextView.class);
    target.price_normal = Utils.findRequiredViewAsType(source, R.id.price_normal, "field 'price_normal'", TextView.class);
    target.price_strike = Utils.findRequiredViewAsType(source, R.id.price_strike, "field 'price_strike'", TextView.class);
    target.btn_get = Utils.findRequiredViewAsType(source, R.id.btn_get, "field 'btn_get'", TextView.class);
    target.monthly_cost = Utils.findRequiredViewAsType(source, R.id.monthly_cost, "field 'monthly_cost'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.rb_selected, "field 'radioButton'", RadioButton.class);
    target.cv_back = Utils.findRequiredViewAsType(source, R.id.cv_back, "field 'cv_back'", CardView.class);
    target.rl_shape = Utils.findRequiredViewAsType(source, R.id.shape, "field 'rl_shape'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // second unbind call hits the null check and throws instead of clearing twice.
    PlansAdapter.PlansViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.save_text = null;
    target.tv_popular = null;
    target.num_of_days = null;
    target.price_normal = null;
    target.price_strike = null;
    target.btn_get = null;
    target.monthly_cost = null;
    target.radioButton = null;
    target.cv_back = null;
    target.rl_shape = null;
  }
}
