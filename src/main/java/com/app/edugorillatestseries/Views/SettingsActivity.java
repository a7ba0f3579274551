/*
 * Shows the current app language by its own name and opens LanguageActivity to change it, passing
 * along the catalogue it was given. Back, or the close icon, reopens the dashboard with that
 * catalogue when this activity is the root of its task.
 */
package com.app.edugorillatestseries.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.edugorillatestseries.Helpers.LocaleHelper;
import com.app.edugorillatestseries.Modals.Data;
import com.app.edugorillatestseries.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Locale;

/**
 * App settings: shows the app language and opens LanguageActivity to change it. LanguageActivity
 * comes back here in a fresh task, so leaving this screen then reopens the dashboard.
 */
public class SettingsActivity extends AppCompatActivity {
    private Data data;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.onAttach is what ViewPump wraps, so the layout is
        // inflated under that locale.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleHelper.onAttach(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        data = (Data) getIntent().getSerializableExtra("data");
        TextView tv_language = findViewById(R.id.tv_language);
        Locale locale = new Locale(LocaleHelper.getLanguage(this));
        // Naming the language in its own locale makes a code such as "en" display as "English".
        tv_language.setText(locale.getDisplayLanguage(locale));
        findViewById(R.id.ll_language).setOnClickListener(v ->
                startActivity(new Intent(this, LanguageActivity.class)
                        .putExtra("from_settings", true)
                        .putExtra("data", data)));
        findViewById(R.id.iv_close).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // isTaskRoot is true when nothing lies beneath this screen in its task, so the dashboard
        // is started before finishing; otherwise finish alone returns to the previous screen.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainDashboard.class).putExtra("data", data));
        }
        finish();
    }
}
