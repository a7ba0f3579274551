/*
 * Shows one exam category: onCreate binds the views and reads the launching intent, which names
 * the category by a url path, by a map of three parent levels, or by a search id, and each route
 * ends in getDataExam. getDataExam logs analytics events, fetches the category asynchronously,
 * animates its counts, and fills the ViewPagerAdapter with one L4ListFragment per child entry
 * before attaching it to the pager and tab strip. The adapter is created in onCreate before
 * intentFilter runs, because the response callback and the page listener both use it. Selecting a
 * page asks that page's fragment to reload.
 */
package com.app.edugorillatestseries.Views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvonix.android.TalvoNix;
import com.app.edugorillatestseries.Application.AppController;
import com.app.edugorillatestseries.Fragments.L4ListFragment;
import com.app.edugorillatestseries.Helpers.Progress_Bar_Helper;
import com.app.edugorillatestseries.Modals.DataList;
import com.app.edugorillatestseries.Modals.L3Obj;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MainTestListScreen extends AppCompatActivity {

    @BindView(R.id.rl_l3) RelativeLayout rl_l3;
    @BindView(R.id.tl_examsl3) TabLayout tl_examl3;
    @BindView(R.id.vp_examsl3) ViewPager vp_examsl3;
    @BindView(R.id.tv_head) TextView tv_head;
    @BindView(R.id.tv_test_available) TextView tv_test_available;
    @BindView(R.id.tv_test_taken) TextView tv_test_taken;
    @BindView(R.id.tv_test_avail1) TextView tv_test_avail1;
    @BindView(R.id.tv_test_taken1) TextView tv_test_taken1;
    @BindView(R.id.tv_students) TextView tv_std;
    @BindView(R.id.tv_student1) TextView tv_student1;
    @BindView(R.id.rl_container) RelativeLayout rl_container;
    @BindView(R.id.lvl0) TextView tv_lvl0;
    @BindView(R.id.lvl1) TextView tv_lvl1;
    @BindView(R.id.lvl2) TextView tv_lvl2;
    @BindView(R.id.lvl3) TextView tv_lvl3;
    @BindView(R.id.ll_tabs) LinearLayout ll_tabs;
    @BindView(R.id.ll_back) LinearLayout ll_back;
    /**
     * Created once in onCreate and filled only inside the API response callback.
     */
    private ViewPagerAdapter adapter;
    private Fragment fragment;
    /**
     * Set only on the map route; the breadcrumb clicks in tabController pass lvl1 and lvl2 on to
     * ExamList.
     */
    private DataList lvl1,lvl2,lvl3;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintest_list);
        ButterKnife.bind(this);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        intentFilter();
        ll_back.setOnClickListener(v -> {
            Timber.d("**Clicked");
            finish();
        });
    }
    /**
     * Picks the route by which extra is present, checked in the order url, map, list, so only the
     * first match runs; the page-change listener is added whichever route ran.
     */
    public void intentFilter(){
        if(getIntent().getExtras().get("url")!=null){
            ll_tabs.setVisibility(View.GONE);
            ll_back.setVisibility(View.VISIBLE);
            String url = (String) getIntent().getExtras().get("url");
            // The third slash-separated segment is the category id; for "/exam/42" the parts are
            // "", "exam" and "42", which gives 42.
            String[] parts = url.split("/");
            int id=Integer.valueOf(parts[2]);
            getDataExam(id);
        }
        else if( getIntent().getExtras().get("map")!=null ) {
            HashMap<String,DataList> map=(HashMap)getIntent().getExtras().get("map");
            // Removes the map from this screen's copy of the intent, so later reads of the intent's
            // extras no longer see it; the launching intent keeps it for a recreated screen.
            setIntent(new Intent(getIntent()));
            getIntent().removeExtra("map");

            lvl1=map.get("lvl1");
            lvl2=map.get("lvl2");
            lvl3=map.get("lvl3");
            // When search is true, the breadcrumb row is hidden and the back control is shown
            // instead; otherwise the breadcrumb shows the first two level names, each after a " >
            // " separator.
            if(getIntent().getExtras().getBoolean("search")){
                ll_tabs.setVisibility(View.GONE);
                ll_back.setVisibility(View.VISIBLE);
            }
            else{
                tv_lvl1.setText(" >  " + lvl1.getName());
                tv_lvl2.setText(" >  " + lvl2.getName());
            }
            // The breadcrumb clicks are wired before the fetch, and the id fetched is that of the
            // third level.
            tabController();
            getDataExam(lvl3.getId());
        }
        else if (getIntent().getExtras().get("list") != null) {
            // The id comes from the idsearch extra, while list only selects this route; the cast
            // needs idsearch to hold a boxed Integer.
            int id = (int) getIntent().getExtras().get("idsearch");
            ll_back.setVisibility(View.VISIBLE);
            getDataExam(id);
            ll_tabs.setVisibility(View.GONE);
        }
        vp_examsl3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((L4ListFragment) adapter.getItem(position)).reload();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Each breadcrumb click finishes this screen: level 0 just closes it, while levels 1 and 2
     * first start ExamList with the stored level objects as extras.
     */
    public void tabController(){
        tv_lvl0.setOnClickListener(v -> {
            finish();
        });
        tv_lvl1.setOnClickListener(v -> {
            Intent intent = new Intent(MainTestListScreen.this, ExamList.class);
            intent.putExtra("lvl1", lvl1);
            startActivity(intent);
            finish();
        });
        tv_lvl2.setOnClickListener(v -> {
            Intent intent = new Intent(MainTestListScreen.this, ExamList.class);
            intent.putExtra("lvl2", lvl2);
            intent.putExtra("lvl1plus", lvl1);
            startActivity(intent);
            finish();
        });
    }

    /**
     * Sends the screen and event hits first, then enqueues the request; the views are filled later
     * by the callback, after this method has returned.
     */
    public void getDataExam(int id) {
        Tracker tracker = ((AppController) getApplication()).getDefaultTracker();
        tracker.enableAdvertisingIdCollection(true);
        tracker.setScreenName("L2 Screen");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("L2_" + id)
                .setLabel(getPackageName())
                .build());

        // For this one package the taken and student counters and their labels are hidden,
        // although the callback still animates the counters.
        if(getPackageName().equals("com.app.testseries.marvelprofs")){
            tv_std.setVisibility(View.GONE);
            tv_test_taken.setVisibility(View.GONE);
            tv_test_taken1.setVisibility(View.GONE);
            tv_student1.setVisibility(View.GONE);
        }
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).getL3(id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body leaves the screen without tabs or counts. A failed call does the
                // same, and says so.
                if (response.body() != null) {
                    // The body is a string that ApiClient wraps as a response object; its result
                    // data is itself JSON, which is parsed into L3Obj.
                    com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                    String data = responseModal.getResult().getData();
                    L3Obj l3Obj= new Gson().fromJson(data, L3Obj.class);
                    // Each count runs from 0 up to its value over 500 ms.
                    animateTextViewValue(0,l3Obj.getTestsAvailable(),tv_test_available);
                    animateTextViewValue(0,l3Obj.getTestsTaken(),tv_test_taken);
                    animateTextViewValue(0,l3Obj.getStudents(),tv_std);
                    tv_head.setText(l3Obj.getName());

                    if(getPackageName().contains("edugorilla")) {
                        Bundle categoryParams = new Bundle();
                        categoryParams.putString("Id", Integer.toString(id));
                        HashMap<String, String> params = new HashMap<>();
                        params.put("pageId", l3Obj.getName());
                        // The miscellaneous value is the Bundle's toString text, not a structured
                        // value.
                        params.put("miscellaneous", categoryParams.toString());
                        TalvoNix.onCountingEvent("L2PageViewed", params);
                    }

                    // L0 id is the image file name without extension
                    String l0Image = l3Obj.getL0Image();
                    String[] arr_l0_image = l0Image.split("L0_Images/");
                    // For an image path ending in L0_Images/17.png, element 1 is "17.png", and the
                    // part before the first dot is "17".
                    String l0_id = arr_l0_image[1].split("\\.")[0];

                    Properties prop=new Properties();

                    prop.addAttribute("L2_id",id);
                    prop.addAttribute("L2_name",l3Obj.getName());

                    // The cached L0 name stored under that id is attached only when it is present;
                    // a missing key defaults to empty and is skipped.
                    String l0_cached = getApplicationContext().getSharedPreferences("L0_cached", Context.MODE_PRIVATE).getString(l0_id, "");
                    if(l0_cached!=null && l0_cached.length()>0){
                        prop.addAttribute("L0_name", l0_cached);
                        prop.addAttribute("L0_id", l0_id);
                    }

                    prop.addAttribute("app_name", getString(R.string.app_name));
                    prop.addAttribute("app_package", getPackageName());

                    // Tracks the event first, then stores the id as a user attribute.
                    MoEHelper.getInstance(getApplicationContext()).trackEvent("L2_selected", prop);

                    MoEHelper.getInstance(getApplicationContext()).setUserAttribute("last_app_l2_id_used",id);


                    // Adds one tab per child entry, in the order the server sent them; each
                    // fragment gets that child's url and id as arguments, and the child's name
                    // becomes the tab title.
                    for (int i = 0; i < l3Obj.getL3().size(); i++) {
                        Bundle args = new Bundle();
                        args.putSerializable("url",l3Obj.getL3().get(i).getUrl());
                        args.putSerializable("id",l3Obj.getL3().get(i).getId());

                        fragment = new L4ListFragment();
                        fragment.setArguments(args);
                        adapter.addFragment(fragment, l3Obj.getL3().get(i).getName());
                    }
                    // The adapter is attached only after every fragment has been added, and
                    // setupWithViewPager builds the tabs from getPageTitle.
                    vp_examsl3.setAdapter(adapter);
                    tl_examl3.setupWithViewPager(vp_examsl3);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failure only shows a toast; the screen keeps no tabs and does not retry.
                Toast.makeText(MainTestListScreen.this, getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment grows together, so index i
     * in both lists describes the same page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Concatenating with an empty string turns a null title into the text "null".
            return "" + mFragmentTitleList.get(position);
        }
    }

    /**
     * Counts from initialValue to finalValue over 500 ms and writes each intermediate integer as
     * text; with equal values the view just shows that value.
     */
    public void animateTextViewValue(int initialValue, int finalValue, final TextView  textView){
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(animation.getAnimatedValue().toString());
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, a Progress_Bar_Helper is built for this activity with a null second
        // argument and an empty click handler.
        new Progress_Bar_Helper(this, null, new Progress_Bar_Helper.OnProgressClick() {
            @Override
            public void onClick(Object object) {

            }
        });

    }

}
