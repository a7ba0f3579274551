package com.app.edugorillatestseries.Views;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.edugorillatestseries.Fragments.TestListFragment;
import com.app.edugorillatestseries.Modals.Data;
import com.app.edugorillatestseries.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The full list of exam categories (L0), opened from the dashboard's tests tab with the loaded
 * "data". TestListFragment shows it, or fetches it itself when the categories are not loaded yet.
 */
public class TestListActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        // Only on first creation. After recreation the fragment manager restores the fragment with
        // its arguments, and adding it again would stack a second list.
        if (savedInstanceState == null) {
            Data data = (Data) getIntent().getSerializableExtra("data");
            Bundle bundle = new Bundle();
            // A Data whose L0 is null is passed as null, so the fragment sees either loaded
            // categories or none at all.
            bundle.putSerializable("data", data != null && data.getL0() != null ? data : null);
            TestListFragment fragment = new TestListFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
