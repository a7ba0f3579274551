/*
 * Assigns nineteen view fields of MainTestEngine by id, from the window's decor view or a given
 * root, and sets the same nineteen back to null on unbind. Storing the target lets unbind reach
 * the fields, and clearing it there allows only one unbind.
 */
package com.app.edugorillatestseries.Views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class MainTestEngine_ViewBinding implements Unbinder {
  private MainTestEngine target;

  public MainTestEngine_ViewBinding(MainTestEngine target) {
    // Uses the decor view as the search root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainTestEngine_ViewBinding(MainTestEngine target, View source) {
    // Every lookup is required; the first missing id or mismatched type throws, and the fields
    // after it stay unassigned.
    this.target = target;

    // Many ids differ from their field names: spinner_tst is spinner, nav_section_name is
    // section_name_nav_bar, count_not_attempted is count_not_attmt, count_not_answered is
    // count_not_ans, submit is button_submit, and exam_title is tv_exam_title.
    target.spinner_tst = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner_tst'", MaterialSpinner.class);
    target.nav_section_name = Utils.findRequiredViewAsType(source, R.id.section_name_nav_bar, "field 'nav_section_name'", TextView.class);
    target.count_attempted = Utils.findRequiredViewAsType(source, R.id.count_attempted, "field 'count_attempted'", TextView.class);
    target.count_solve_later = Utils.findRequiredViewAsType(source, R.id.count_solve_later, "field 'count_solve_later'", TextView.class);
    target.count_solve_later_answered = Utils.findRequiredViewAsType(source, R.id.count_solve_later_answered, "field 'count_solve_later_answered'", TextView.class);
    target.count_not_attempted = Utils.findRequiredViewAsType(source, R.id.count_not_attmt, "field 'count_not_attempted'", TextView.class);
    target.count_not_answered = Utils.findRequiredViewAsType(source, R.id.count_not_ans, "field 'count_not_answered'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'submit'", Button.class);
    // time_limit is read from linearLayout15 as a LinearLayout, so renaming that id or changing
    // its view type in the layout breaks this lookup.
    target.time_limit = Utils.findRequiredViewAsType(source, R.id.linearLayout15, "field 'time_limit'", LinearLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.tv_text_time_left = Utils.findRequiredViewAsType(source, R.id.tv_text_time_left, "field 'tv_text_time_left'", TextView.class);
    target.button_instruction = Utils.findRequiredViewAsType(source, R.id.button_instruction, "field 'button_instruction'", Button.class);
    target.drawer_icon = Utils.findRequiredViewAsType(source, R.id.drawer_icon, "field 'drawer_icon'", ImageView.class);
    target.exam_title = Utils.findRequiredViewAsType(source, R.id.tv_exam_title, "field 'exam_title'", TextView.class);
    // countdown_timer comes from tv_timer, viewPager from viewpager and, below, btnCalculator from
    // imgBtnCal, which must be an ImageButton.
    target.countdown_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'countdown_timer'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.button_pause = Utils.findRequiredViewAsType(source, R.id.button_pause, "field 'button_pause'", Button.class);
    target.btnCalculator = Utils.findRequiredViewAsType(source, R.id.imgBtnCal, "field 'btnCalculator'", ImageButton.class);
    target.ll_spinner = Utils.findRequiredViewAsType(source, R.id.ll_spinner, "field 'll_spinner'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainTestEngine target = this.target;
    // The target is cleared before its fields, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, each of these fields is null, so MainTestEngine code that runs later must not
    // use these views.
    target.spinner_tst = null;
    target.nav_section_name = null;
    target.count_attempted = null;
    target.count_solve_later = null;
    target.count_solve_later_answered = null;
    target.count_not_attempted = null;
    target.count_not_answered = null;
    target.submit = null;
    target.time_limit = null;
    target.drawer = null;
    target.tv_text_time_left = null;
    target.button_instruction = null;
    target.drawer_icon = null;
    target.exam_title = null;
    target.countdown_timer = null;
    target.viewPager = null;
    target.button_pause = null;
    target.btnCalculator = null;
    target.ll_spinner = null;
  }
}
