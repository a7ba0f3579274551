/*
 * Lets the user pick the app language from a fixed list of four, then moves on, either back to
 * settings or forward to the intro screen. Tapping a row stores its number in the lang_default
 * preference and remembers its code. The adapter's select callback then sets languageSelected and,
 * when true, runs nextActivity, which applies the locale, starts the next screen, reports the
 * choice to MoEngage and finishes. The continue button repeats the same checks and navigation
 * without the MoEngage reporting. The from_settings intent flag decides the destination and
 * whether the locale is also set explicitly.
 */
package com.app.edugorillatestseries.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Adapter.LanguageAdapter;
import com.app.edugorillatestseries.Application.AppController;
import com.app.edugorillatestseries.Helpers.LocaleHelper;
import com.app.edugorillatestseries.Modals.Data;
import com.app.edugorillatestseries.Modals.LanguageModal;
import com.app.edugorillatestseries.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.pixplicity.easyprefs.library.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class LanguageActivity extends AppCompatActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.btn_continue)
    Button continuee;

    private ArrayList<LanguageModal> list;
    private LanguageAdapter adapter;
    private Context context;
    private String lang;
    /**
     * Set only by the adapter's select callback and checked by both the continue button and
     * nextActivity before anything is applied.
     */
    private Boolean languageSelected = false;
    /**
     * Number of the last tapped row (1 to 4 from getData), passed to LocaleHelper.getLangCode and
     * written back to lang_default on the settings path.
     */
    private int lang_num;
    /**
     * True only when the caller passed from_settings, which sends the user back to
     * SettingsActivity instead of IntroActivity.
     */
    private boolean fromSettings = false;
    private Data data;
    Tracker mTracker;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's view inflation through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        context = this;
        ButterKnife.bind(this);
        fromSettings = getIntent().getBooleanExtra("from_settings", false);
        list = new ArrayList<>();


        // Null when the caller sent no data extra; either way it is handed on unchanged to
        // whichever screen comes next.
        data = (Data) getIntent().getSerializableExtra("data");

        // The cast requires the app's Application class to be AppController, or onCreate throws
        // ClassCastException.
        AppController application = (AppController) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.enableAdvertisingIdCollection(true);
        mTracker.setScreenName("Language Change");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new LanguageAdapter(context, list, new LanguageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LanguageModal modal) {
                // The number is saved immediately on tap, before any navigation, so it persists
                // even if the user leaves without continuing.
                Prefs.putInt("lang_default", modal.getLang_num());
                lang = modal.getLang_code();
                lang_num = modal.getLang_num();
            }
        }, new LanguageAdapter.OnSelectListener() {
            @Override
            public void onSelect(Boolean flag) {
                languageSelected = flag;
                if (flag) {
                    nextActivity();

                }
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);


        continuee.setOnClickListener(view -> {
            if (languageSelected) {
                // Prefs returns -23 when lang_default has never been stored, so this branch runs
                // only once some language number has been saved, by a tap here or in an earlier
                // run.
                if (Prefs.getInt("lang_default", -23) != -23) {
                    Prefs.putBoolean("is_lang_default_set", true);
                    if (fromSettings) {
                        Prefs.putInt("lang_default", lang_num);
                        LocaleHelper.setLocale(context, LocaleHelper.getLangCode(lang_num));
                        LocaleHelper.onAttach(context, lang);
                        Intent intent = new Intent(context, SettingsActivity.class);
                        intent.putExtra("data", data);
                        // These flags discard the existing back stack, so SettingsActivity becomes
                        // the root of a fresh task and the old screens are not returned to.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        LocaleHelper.onAttach(context, lang);
                        startActivity(new Intent(context, IntroActivity.class).putExtra("data", data));
                    }
                    // Removes this screen so Back from the next screen does not return to language
                    // selection.
                    finish();
                } else {
                    Toast.makeText(context, getString(R.string.default_language), Toast.LENGTH_SHORT).show();


                }
            } else {
                Toast.makeText(context, getString(R.string.text_not_lang), Toast.LENGTH_SHORT).show();
            }
        });
        // Rows are added only after the adapter is attached, so the list starts empty and is
        // filled here.
        getData();

    }

    /**
     * This follows the continue-button flow and also sends the selected language as a MoEngage
     * user attribute and event. It only takes effect when languageSelected is true.
     */
    public void nextActivity(){
        // Mirrors the continue button's checks; the -23 default again means no language number has
        // been stored yet.
        if (languageSelected) {
            if (Prefs.getInt("lang_default", -23) != -23) {
                Prefs.putBoolean("is_lang_default_set", true);
                if (fromSettings) {
                    Prefs.putInt("lang_default", lang_num);
                    LocaleHelper.setLocale(context, LocaleHelper.getLangCode(lang_num));
                    LocaleHelper.onAttach(context, lang);
                    Intent intent = new Intent(context, SettingsActivity.class);
                    intent.putExtra("data", data);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    LocaleHelper.onAttach(context, lang);
                    startActivity(new Intent(context, IntroActivity.class).putExtra("data", data));
                }
                // Add User Attribute : MoEngage
                MoEHelper.getInstance(getApplicationContext()).setUserAttribute("selected_language",LocaleHelper.getLangCode(lang_num));
                Properties properties = new Properties();
                properties.addAttribute("selected_language",LocaleHelper.getLangCode(lang_num));
                properties.addAttribute("app_name",getString(R.string.app_name));
                properties.addAttribute("app_package",getPackageName());
                MoEHelper.getInstance(context).trackEvent("app_language_select", properties);
                finish();
            } else {
                Toast.makeText(context, getString(R.string.default_language), Toast.LENGTH_SHORT).show();

                // Add User Attribute : MoEngage
                MoEHelper.getInstance(getApplicationContext()).setUserAttribute("selected_language","en");
                Properties properties = new Properties();
                properties.addAttribute("selected_language",LocaleHelper.getLangCode(lang_num));
                properties.addAttribute("app_name",getString(R.string.app_name));
                properties.addAttribute("app_package",getPackageName());
                MoEHelper.getInstance(context).trackEvent("app_language_select", properties);

            }
        } else {
            Toast.makeText(context, getString(R.string.text_not_lang), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the four fixed rows, each pairing a number 1 to 4 with its display name and code. The
     * number is what lang_default stores and LocaleHelper.getLangCode receives.
     */
    private void getData() {
        LanguageModal modal;

        modal = new LanguageModal();
        modal.setLang_num(1);
        modal.setLang_name("English");
        modal.setLang_code("en");
        list.add(modal);

        modal = new LanguageModal();
        modal.setLang_num(2);
        modal.setLang_name("हिंदी");
        modal.setLang_code("hi");
        list.add(modal);

        modal = new LanguageModal();
        modal.setLang_num(3);
        modal.setLang_name("ಕನ್ನಡ");
        modal.setLang_code("kn");
        list.add(modal);

        modal = new LanguageModal();
        modal.setLang_num(4);
        modal.setLang_name("ગુજરાતી");
        modal.setLang_code("gu");
        list.add(modal);

        // Tells the adapter its data changed so the RecyclerView shows the rows added after
        // setAdapter.
        adapter.notifyDataSetChanged();

    }
}
