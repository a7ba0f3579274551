/*
 * ButterKnife binder for TestListFragment: ButterKnife.bind finds this class by the fragment's
 * name. Its constructor looks up each of the sixteen annotated views in the inflated root and
 * assigns them to the fragment's fields. unbind reverses this by nulling the same fields and
 * dropping the target, so the binder can be cleared only once.
 */
package com.app.edugorillatestseries.Fragments;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class TestListFragment_ViewBinding implements Unbinder {
    private TestListFragment target;

    public TestListFragment_ViewBinding(TestListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, quoting the field text given here,
        // when the id is absent from the layout or the view has a different type, so a layout
        // change surfaces as soon as the view is bound.
        target.tv_L0_title = Utils.findRequiredViewAsType(source, R.id.tv_L0_title, "field 'tv_L0_title'", TextView.class);
        target.tv_L1_title = Utils.findRequiredViewAsType(source, R.id.tv_L1_title, "field 'tv_L1_title'", TextView.class);
        target.tv_L2_title = Utils.findRequiredViewAsType(source, R.id.tv_L2_title, "field 'tv_L2_title'", TextView.class);
        target.tv_L3_title = Utils.findRequiredViewAsType(source, R.id.tv_L3_title, "field 'tv_L3_title'", TextView.class);
        target.tv_L4_title = Utils.findRequiredViewAsType(source, R.id.tv_L4_title, "field 'tv_L4_title'", TextView.class);
        // The spacers are bound as TextView, so the layout must declare them as TextView or a
        // subclass of it.
        target.v_L1_spacer = Utils.findRequiredViewAsType(source, R.id.v_L1_spacer, "field 'v_L1_spacer'", TextView.class);
        target.v_L2_spacer = Utils.findRequiredViewAsType(source, R.id.v_L2_spacer, "field 'v_L2_spacer'", TextView.class);
        target.v_L3_spacer = Utils.findRequiredViewAsType(source, R.id.v_L3_spacer, "field 'v_L3_spacer'", TextView.class);
        target.v_L4_spacer = Utils.findRequiredViewAsType(source, R.id.v_L4_spacer, "field 'v_L4_spacer'", TextView.class);
        target.coming_soon = Utils.findRequiredViewAsType(source, R.id.tv_coming_soon, "field 'coming_soon'", TextView.class);
        target.common_recyclerview = Utils.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'common_recyclerview'", RecyclerView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll, "field 'horizontalScrollView'", HorizontalScrollView.class);
        target.exit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'exit'", ImageView.class);
        target.progress_layout = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progress_layout'", LinearLayout.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
    }

    @Override
    public void unbind() {
        TestListFragment target = this.target;
        // A second call finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the fragment's references to the views of the layout it is
        // unbinding.
        target.tv_L0_title = null;
        target.tv_L1_title = null;
        target.tv_L2_title = null;
        target.tv_L3_title = null;
        target.tv_L4_title = null;
        target.v_L1_spacer = null;
        target.v_L2_spacer = null;
        target.v_L3_spacer = null;
        target.v_L4_spacer = null;
        target.coming_soon = null;
        target.common_recyclerview = null;
        target.progress_bar = null;
        target.horizontalScrollView = null;
        target.exit = null;
        target.progress_layout = null;
        target.close = null;
    }
}
