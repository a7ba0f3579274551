/*
 * ButterKnife binder for TestsFragment: the constructor assigns the progress layout, the label and
 * the button from the inflated root, throwing if an id is missing or has the wrong type, and
 * unbind nulls those three fields.
 */
package com.app.edugorillatestseries.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.edugorillatestseries.R;

public class TestsFragment_ViewBinding implements Unbinder {
    private TestsFragment target;

    public TestsFragment_ViewBinding(TestsFragment target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progressBar'", LinearLayout.class);
        target.lable_all_test = Utils.findRequiredViewAsType(source, R.id.lable_all_tests, "field 'lable_all_test'", TextView.class);
        target.btn_full_test_series = Utils.findRequiredViewAsType(source, R.id.btn_full_test_series, "field 'btn_full_test_series'", Button.class);
    }

    @Override
    public void unbind() {
        TestsFragment target = this.target;
        // Clearing target first makes a repeat unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.lable_all_test = null;
        target.btn_full_test_series = null;
    }
}
