/*
 * Hosts the logged-in home: a drawer plus a pager of four tab pages tied to a bottom TabLayout.
 * The home, attempted and paused pages reuse fragment instances made with the activity, while the
 * tests page is rebuilt with the current data each time its tab is selected, through
 * notifyDataSetChanged and getItemPosition. onCreate reads the catalogue and profile card from the
 * intent and picks the starting tab from its extras. onResume refreshes the paused-test badge and
 * fetches the profile card, which fills the drawer header and is what My Profile receives. Drawer
 * items close the drawer before they open their screen, and logout, search and the profile card
 * each call the server through ApiClient.
 */
package com.app.edugorillatestseries.Views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.app.edugorillatestseries.Adapter.SearchAdapter;
import com.app.edugorillatestseries.CustomDialogs.CustomAlertDialog;
import com.app.edugorillatestseries.CustomDialogs.FeedbackDialog;
import com.app.edugorillatestseries.CustomDialogs.PlayStoreRatingDialog;
import com.app.edugorillatestseries.CustomViews.NonSwipeableViewPager;
import com.app.edugorillatestseries.Fragments.GivenTestFragment;
import com.app.edugorillatestseries.Fragments.HomeFragment;
import com.app.edugorillatestseries.Fragments.PausedTestFragment;
import com.app.edugorillatestseries.Fragments.TestsFragment;
import com.app.edugorillatestseries.Helpers.ExamPauseHelper;
import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.Data;
import com.app.edugorillatestseries.Modals.ProfileCardModal;
import com.app.edugorillatestseries.Modals.SearchItems;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.moe.pushlibrary.MoEHelper;
import com.pixplicity.easyprefs.library.Prefs;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Home shell for a logged-in user: bottom tabs over the exam catalogue, attempted tests, paused
 * tests and the full test list, plus a drawer with the profile and the app's other screens.
 * Extras: "tab" (tab index as a String, from deep links), "switch_to_exams" (after pausing a test:
 * the paused tab), "show_bought_packages" (after a purchase: the test list), "profile_card" and
 * "data" (the loaded catalogue, refreshed by HomeFragment).
 */
public class MainDashboard extends EduGorillaBaseAppCompatActivity {
    /**
     * These tab indices must match both the order of titles in setupTabs and the cases in getItem.
     */
    static final int TAB_HOME = 0, TAB_ATTEMPTED = 1, TAB_PAUSED = 2, TAB_TESTS = 3;

    CircleImageView profile_image;
    /**
     * These are the drawer's texts and items; tv_count is the badge on the notification bell.
     */
    TextView user_name, logout, app_version, tv_my_profile, tv_promo_code, tv_settings, tv_share,
            tv_help_center, rate_us, tv_all_test, powered_by_text, tv_contact_us, tv_count;
    DrawerLayout drawer;
    LinearLayout search_btn;
    Toolbar toolbarView;
    TabLayout tl_bottom_nav;
    /**
     * vp_dashbord holds the four pages, and tl_bottom_nav is kept in step with it by
     * setupWithViewPager.
     */
    NonSwipeableViewPager vp_dashbord;
    RelativeLayout rl_notification;

    /**
     * The catalogue; HomeFragment sets it once loaded, and the tests tab passes it on.
     */
    public Data data;
    /**
     * Profile picture path of the user, relative to base_url (used by the score card screens).
     */
    public static String image_url;
    /**
     * Query types offered by the feedback form.
     */
    public static ArrayList<String> feedback_list;

    private Context context;
    /**
     * This is the last card shown in the drawer: null until the intent or the first fetch supplies
     * one, and passed as it is to My Profile.
     */
    private ProfileCardModal profileCard;
    /**
     * Each of these three fragments is created once per activity, so getItem returns the same
     * instance every time and onPageSelected can call reload on it.
     */
    private final HomeFragment homeFragment = HomeFragment.newInstance();
    private final GivenTestFragment givenTestFragment = GivenTestFragment.newInstance();
    private final PausedTestFragment pausedTestFragment = new PausedTestFragment();
    /**
     * The adapter is kept in a field because onPageSelected calls notifyDataSetChanged on it.
     */
    private FragmentStatePagerAdapter adapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dashboard);
        context = this;
        ButterKnife.bind(this);
        // The static list is rebuilt from resources on every onCreate, so it follows the current
        // app language.
        feedback_list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.feedback_query_types)));
        data = (Data) getIntent().getSerializableExtra("data");
        // When no catalogue came with the intent, an empty Data is used, so getItem and the
        // Settings extra never receive null.
        if (data == null) data = new Data();

        // syncState runs after the listener is added, so the toolbar's drawer icon matches the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbarView, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The tabs must be set up before any selectFragment call below, because setCurrentItem
        // needs the adapter.
        setupTabs();
        setupDrawer();

        ProfileCardModal card = (ProfileCardModal) getIntent().getSerializableExtra("profile_card");
        if (card != null) showProfile(card); // onResume fetches the card in any case

        // Only the first extra present counts, checked in this order; "tab" is a number held in a
        // String, so "3" opens TAB_TESTS, and with none of these extras the pager stays on
        // TAB_HOME.
        if (getIntent().getStringExtra("tab") != null) {
            selectFragment(Integer.parseInt(getIntent().getStringExtra("tab")));
        } else if (getIntent().getBooleanExtra("switch_to_exams", false)) {
            selectFragment(TAB_PAUSED);
        } else if (getIntent().getBooleanExtra("show_bought_packages", false)) {
            selectFragment(TAB_TESTS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bell counts the paused tests, which also raise the reminder notifications.
        int paused = new ExamPauseHelper().getSavedExamList().size();
        tv_count.setText(String.valueOf(paused));
        // With 0 paused tests the badge is hidden, and with 2 it shows "2".
        tv_count.setVisibility(paused > 0 ? View.VISIBLE : View.GONE);
        // Back from My Profile or Edit Profile: the drawer shows, and passes on, the saved card.
        getProfileCard();
    }

    private void setupTabs() {
        // The number of titles fixes the page count through getCount.
        String[] titles = {getString(R.string.tab_home), getString(R.string.tab_attempted),
                getString(R.string.tab_paused), getString(R.string.tab_all_tests)};
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case TAB_ATTEMPTED:
                        return givenTestFragment;
                    case TAB_PAUSED:
                        return pausedTestFragment;
                    case TAB_TESTS:
                        // TestsFragment opens the test list as soon as it has data, so it only
                        // gets the data while its own tab is the one shown.
                        return TestsFragment.newInstance(vp_dashbord.getCurrentItem() == TAB_TESTS ? data : null);
                    default:
                        return homeFragment;
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and recreate only the tests page on
                // notifyDataSetChanged, while the other pages keep their instances.
                return object instanceof TestsFragment ? PagerAdapter.POSITION_NONE : PagerAdapter.POSITION_UNCHANGED;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        // With four pages and a limit of three, every page stays alive, so the shared fragment
        // instances are never torn down when the user moves away from them.
        vp_dashbord.setOffscreenPageLimit(titles.length - 1);
        vp_dashbord.setAdapter(adapter);
        // The bottom bar takes its labels from getPageTitle.
        tl_bottom_nav.setupWithViewPager(vp_dashbord);
        vp_dashbord.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == TAB_TESTS) {
                    // Rebuilds the tests page with the current data.
                    adapter.notifyDataSetChanged();
                } else if (position == TAB_HOME) {
                    // Home and attempted reload on every visit; the paused tab has no refresh
                    // here.
                    homeFragment.reload();
                } else if (position == TAB_ATTEMPTED) {
                    givenTestFragment.reload();
                }
            }
        });
    }

    public void selectFragment(int position) {
        // When the position differs from the current page, this fires onPageSelected, so the tab's
        // refresh runs just as it does for a tap.
        vp_dashbord.setCurrentItem(position);
    }

    /**
     * HomeFragment calls this when it attaches: the toolbar greets the user.
     */
    public void callBackFromFragmentOnAttach() {
        // Only the first word of full_name is used, so "A B" gives "A"; an empty name leaves just
        // the greeting followed by a space.
        toolbarView.setTitle(Utils.getGreetingText(this) + " " + Prefs.getString("full_name", "").split(" ")[0]);
    }

    private void setupDrawer() {
        try {
            // If the package lookup throws, the error is printed and the version view keeps its
            // layout text.
            app_version.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // profileCard is read at tap time, so My Profile gets the latest card, or null if none has
        // loaded yet.
        tv_my_profile.setOnClickListener(v -> openFromDrawer(new Intent(context, MyProfile.class).putExtra("profile_card", profileCard)));
        tv_promo_code.setOnClickListener(v -> openFromDrawer(new Intent(context, ActivationKeyActivity.class).putExtra("show", true)));
        // Settings receives the catalogue so it can hand it back when it reopens the dashboard.
        tv_settings.setOnClickListener(v -> openFromDrawer(new Intent(context, SettingsActivity.class).putExtra("data", data)));
        tv_share.setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The shared text is the app name followed by a store address built from
            // getPackageName().
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + getPackageName());
            // The chooser is titled with the drawer item's own label.
            openFromDrawer(Intent.createChooser(share, tv_share.getText()));
        });
        tv_help_center.setOnClickListener(v -> {
            drawer.closeDrawer(GravityCompat.START);
            // The feedback dialog offers the query types that onCreate loaded into feedback_list.
            new FeedbackDialog(context).show(feedback_list);
        });
        rate_us.setOnClickListener(v -> {
            drawer.closeDrawer(GravityCompat.START);
            new PlayStoreRatingDialog(context).show("");
        });
        tv_all_test.setOnClickListener(v -> {
            drawer.closeDrawer(GravityCompat.START);
            selectFragment(TAB_TESTS);
        });
        // Scheduled classroom tests, offered when Splash stored that the classroom assistant is on.
        View tv_upcoming_tests = findViewById(R.id.tv_upcoming_tests);
        // When the flag was never stored, the item stays hidden.
        tv_upcoming_tests.setVisibility(getSharedPreferences("status_check", Context.MODE_PRIVATE)
                .getBoolean("active_classroom_assistant", false) ? View.VISIBLE : View.GONE);
        tv_upcoming_tests.setOnClickListener(v -> openFromDrawer(new Intent(context, UpcomingExamActivity.class)));
        tv_contact_us.setOnClickListener(v -> {
            drawer.closeDrawer(GravityCompat.START);
            // Splash stores the contact details the server sends with the feature status.
            SharedPreferences statusCheck = getSharedPreferences("status_check", Context.MODE_PRIVATE);
            CustomAlertDialog dialog = new CustomAlertDialog(context);
            dialog.setTitle(tv_contact_us.getText().toString());
            // The number and the email go on separate lines; a value that was never stored leaves
            // its line empty.
            dialog.setBody(statusCheck.getString("contact_no", "") + "\n" + statusCheck.getString("contact_email", ""));
            dialog.setButton3(getString(R.string.dismiss), view -> dialog.dismiss());
            dialog.show();
        });
        logout.setOnClickListener(v -> logout());
        search_btn.setOnClickListener(v -> showSearchDialog());
        // The bell opens the paused tab, which holds the tests its badge counts.
        rl_notification.setOnClickListener(v -> selectFragment(TAB_PAUSED));
    }

    private void openFromDrawer(Intent intent) {
        // The drawer is closed first, so it is shut when the user comes back from the opened
        // screen.
        drawer.closeDrawer(GravityCompat.START);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it can leave the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private void showProfile(ProfileCardModal card) {
        profileCard = card;
        // The static image_url is overwritten with each card; when it is null, loading is skipped
        // and the previous picture stays.
        image_url = card.getProfileImage();
        user_name.setText(Utils.capitalize(card.getName()));
        if (image_url != null) {
            Utils.LoadImage(context, profile_image, image_url);
        }
    }

    private void getProfileCard() {
        // This runs on every onResume; the card's JSON sits in result.data and is parsed with
        // Gson.
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).getProfileCard().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("response profile card: %s", response.body());
                try {
                    com.app.edugorillatestseries.Modals.Response res = ApiClient.getResponseModal(response.body());
                    showProfile(new Gson().fromJson(res.getResult().getData(), ProfileCardModal.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failure is only logged, so the drawer keeps whatever it last showed.
                Timber.e("Error profile card: %s", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Ends the session on the server, forgets it here and returns to the landing screen.
     */
    private void logout() {
        drawer.closeDrawer(GravityCompat.START);
        // Local state is cleared only after the server replies, so on a failure the user stays
        // logged in and sees a toast.
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).Logout().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Logout response: %s", response.body());
                // Emptying the cookie and clearing is_logged_in are what mark the session as gone
                // on this device.
                Prefs.putString("cookie", "");
                Prefs.putBoolean("is_logged_in", false);
                MoEHelper.getInstance(getApplicationContext()).logoutUser();
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the
                // landing screen cannot return here.
                startActivity(new Intent(context, LandingActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.e("Logout error: %s", t.getLocalizedMessage());
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Searches the exam catalogue as the user types; a result opens its exam list or test list.
     */
    private void showSearchDialog() {
        EditText etSearch = new EditText(context);
        etSearch.setSingleLine(true);
        ListView listView = new ListView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(etSearch);
        layout.addView(listView);
        // Each tap on search builds a new dialog with its own field and list; no reference to the
        // dialog is kept.
        new AlertDialog.Builder(context).setView(layout).show();
        // The watcher is attached after the dialog is shown and sends one request for every change
        // to the text.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query is sent too: the server answers what to type.
                search(s.toString().trim(), listView);
            }
        });
    }

    /**
     * Every call sends its own request, and each reply replaces the list's adapter with its
     * results.
     */
    private void search(String query, ListView listView) {
        JSONObject jsonObject = new JSONObject();
        try {
            // put declares a checked JSONException, so the catch is needed even for a plain String
            // value.
            jsonObject.put("query", query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).SearchAction(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                com.app.edugorillatestseries.Modals.Response res = ApiClient.getResponseModal(response.body());
                if (res.getStatus()) {
                    // A TypeToken carries the generic list type that Gson cannot recover from
                    // ArrayList.class alone.
                    ArrayList<SearchItems> items = new Gson().fromJson(res.getResult().getData(),
                            new TypeToken<ArrayList<SearchItems>>() {
                            }.getType());
                    listView.setAdapter(new SearchAdapter(context, items));
                } else {
                    // No match (or nothing typed): clear the list and say so.
                    listView.setAdapter(new SearchAdapter(context, new ArrayList<>()));
                    Toast.makeText(context, res.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.e("Search error: %s", t.getLocalizedMessage());
                // A failed request leaves the list as it was and shows the generic network toast.
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
