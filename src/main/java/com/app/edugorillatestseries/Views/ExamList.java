/*
 * Shows a drill-down of exam categories with a breadcrumb bar: one grid lists the entries returned
 * for an id, a second grid lists the entries under a tapped one, and a tab pager can hold one
 * fragment per sub-entry. onCreate reads the intent extras, intentController picks which requests
 * to start, and the Retrofit callbacks build the adapters and switch which of the three containers
 * is visible. The fields l1, l2 and l3 hold the entry chosen at each level and go to
 * MainTestListScreen in one map when a second-grid item is tapped. Each list load also sends a
 * screen view and an event to the analytics tracker, plus a MoEngage event.
 */
package com.app.edugorillatestseries.Views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvonix.android.TalvoNix;
import com.app.edugorillatestseries.Adapter.L1Adapter;
import com.app.edugorillatestseries.Adapter.L2Adapter;
import com.app.edugorillatestseries.Adapter.L3Adapter;
import com.app.edugorillatestseries.Application.AppController;
import com.app.edugorillatestseries.Fragments.L4ListFragment;
import com.app.edugorillatestseries.Helpers.Progress_Bar_Helper;
import com.app.edugorillatestseries.Modals.DataList;
import com.app.edugorillatestseries.Modals.L1;
import com.app.edugorillatestseries.Modals.L2;
import com.app.edugorillatestseries.Modals.L3Obj;
import com.app.edugorillatestseries.Modals.L4;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.paytm.pgsdk.easypay.manager.PaytmAssist;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Every view field below is filled by ButterKnife.bind in onCreate, so no method may touch them
 * before that call.
 */
public class ExamList extends AppCompatActivity {

    @BindView(R.id.iv_close)
    ImageView iv_close;

    /**
     * Hidden when the screen opens from a search result, leaving the search branch without this
     * bar.
     */
    @BindView(R.id.iterator)
    LinearLayout ll_bar;

    @BindView(R.id.rl_l3)
    RelativeLayout rl_l3;

    @BindView(R.id.rl_container)

    RelativeLayout rl_container;

    @BindView(R.id.level0)
    TextView tv_level0;

    @BindView(R.id.level1)
    TextView tv_level1;

    @BindView(R.id.level2)
    TextView tv_level2;
    @BindView(R.id.tv_test_taken)
    TextView tv_test_taken;
    @BindView(R.id.tv_students)
    TextView tv_std;
    @BindView(R.id.tv_test_available)
    TextView tv_test_available;
    @BindView(R.id.loader)
    MKLoader loader;

    @BindView(R.id.tv_head)
    TextView tv_head;

    @BindView(R.id.rv_exams1)
    RecyclerView rv_exams1;

    /**
     * fetchData hides this container while it loads; both breadcrumb click handlers make it
     * visible again.
     */
    @BindView(R.id.container2)
    LinearLayout cv_toolbar;

    @BindView(R.id.rv_exams2)
    RecyclerView rv_exams2;

    @BindView(R.id.tl_examsl3)
    TabLayout tl_examl3;

    @BindView(R.id.vp_examsl3)
    ViewPager vp_examsl3;

    /**
     * Built once in onCreate and reused; fetchData empties it before adding new tabs.
     */
    private ViewPagerAdapter adapter;

    private L1Adapter l1Adapter;
    private L2Adapter l2Adapter;
    private L3Adapter l3Adapter;

    private String title;

    /**
     * The entry behind the first breadcrumb, set by intentController and put under "lvl1" in the
     * map sent to MainTestListScreen.
     */
    private DataList l1;
    /**
     * Set from the "lvl2" extra, or from the entry tapped in the first grid; sent under "lvl2".
     */
    private DataList l2;
    /**
     * Built from the second-grid item tapped, right before the next screen starts.
     */
    private DataList l3;
    private DataList l0;
    /**
     * Set only in the search branch of intentController and forwarded as the "search" extra.
     */
    private Boolean searchEnabled =false;

    @BindView(R.id.title_page)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.examlist);
        ButterKnife.bind(this);

        rv_exams1.setVisibility(View.GONE);
        rv_exams2.setVisibility(View.GONE);
        rl_l3.setVisibility(View.GONE);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Read before intentController runs, because setUpList1 attaches this title to its
        // analytics events and skips the L0 name when it is null or empty.
        title = getIntent().getExtras().getString("title");
        tv_level1.setText(" >  " + title);
        intentController();
        tv_title.setText(title);
        // The requests started above deliver their callbacks on the main thread only after
        // onCreate returns, so both layout managers are in place before any adapter is attached.
        recyclerController();
        tabController();
    }

    public void intentController() {

        // The cases are tested in order, so an intent carrying both "lvl1" and "lvl2" takes only
        // this first branch.
        if (getIntent().getExtras().get("lvl1") != null) {
            DataList dataList = (DataList) getIntent().getExtras().get("lvl1");
            Timber.d("STEP 1");

            setUpList1(dataList.getId());
            rl_l3.setVisibility(View.GONE);
            l1 = dataList;
            tv_level1.setText(" >  " + dataList.getName());
            rv_exams1.setVisibility(View.VISIBLE);
            rv_exams2.setVisibility(View.GONE);
        } else if (getIntent().getExtras().get("lvl2") != null) {
            DataList lvl2 = (DataList) getIntent().getExtras().get("lvl2");
            Timber.d("STEP 2");
            DataList lvl1 = (DataList) getIntent().getExtras().get("lvl1plus");

            // The level-1 entry comes from the separate "lvl1plus" extra, since "lvl1" must be
            // absent for this branch to be reached.
            this.l1 = lvl1;
            // Loads level 1 in the background so the level-1 breadcrumb has a list to return to.
            // Both loads run at once; the level-1 response leaves the level-2 list shown while
            // the level-2 breadcrumb is.
            setUpList1(lvl1.getId());
            setUpL2List(lvl2.getName(), lvl2.getId());
            rl_l3.setVisibility(View.GONE);
            l2 = lvl2;
            tv_level1.setText("> " + lvl1.getName());
            tv_level1.setVisibility(View.VISIBLE);
            tv_level2.setVisibility(View.VISIBLE);
            tv_level2.setText("> " + lvl2.getName());
            rv_exams1.setVisibility(View.GONE);
            rv_exams2.setVisibility(View.VISIBLE);
        } else if (getIntent().getExtras().get("list") != null) {
            Timber.d("STEP 3");
            String type = (String) getIntent().getExtras().get("type");


            // Search reuses the normal loaders with the searched id; a "type" other than the two
            // names below starts no request at all.
            int idsearch= (int) getIntent().getExtras().get("idsearch");
             searchEnabled =true;

            if (type.equals("rv_exam1")) {
                setUpList1(idsearch);
                ll_bar.setVisibility(View.GONE);
            } else if (type.equals("rv_exam2")) {
                setUpL2List("Search", idsearch);
                ll_bar.setVisibility(View.GONE);
            }
        } else{
            // getInt returns 0 when "id" is missing, so the list for id 0 is requested in that
            // case.
            int id = getIntent().getExtras().getInt("id");
            Timber.d("STEP 4 %s", id);
            setUpList1(id);
            // Builds a level-1 entry from the title and id, so a later second-grid tap still has
            // something to send under "lvl1".
            l1 = new DataList(title, id);
        }
    }

    public void tabController() {
        // The first breadcrumb and the close icon both just finish the activity, returning to the
        // previous screen.
        tv_level0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_level1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the first grid without a new request, since setUpList1 left its
                // adapter attached; hiding the second breadcrumb also lets a later first-grid
                // response show its list again.
                rv_exams1.setVisibility(View.VISIBLE);
                rl_l3.setVisibility(View.GONE);
                tv_level2.setVisibility(View.GONE);
                rv_exams2.setVisibility(View.GONE);

                cv_toolbar.setVisibility(View.VISIBLE);
            }
        });
        tv_level2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows whatever adapter setUpL2List attached last; no request is made.
                rv_exams1.setVisibility(View.GONE);
                rl_l3.setVisibility(View.GONE);
                rv_exams2.setVisibility(View.VISIBLE);
                cv_toolbar.setVisibility(View.VISIBLE);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


    public void recyclerController() {
        // Each grid needs its own manager, because one LayoutManager cannot be attached to two
        // RecyclerViews; both use two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 2);
        rv_exams1.setLayoutManager(gridLayoutManager);
        rv_exams2.setLayoutManager(gridLayoutManager2);
    }


    private void setUpL2List(String name, int id) {

        // Every call sends one screen view and one "Action" event whose action is "L1_" plus the
        // id, e.g. "L1_42" for id 42.
        Tracker mTracker = ((AppController) getApplication()).getDefaultTracker();
        mTracker.enableAdvertisingIdCollection(true);
        mTracker.setScreenName("L1 Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("L1_" + id)
                .setLabel(getPackageName())
                .build());

        Properties properties = new Properties();
        properties.addAttribute("L1_id", id);
        properties.addAttribute("L1_name", name);
        // setUpList1 stores entries in this file keyed by each child id; the value found here is
        // used as the parent id and as the key for its name in "L0_cached".
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("L1_cached", MODE_PRIVATE);
        String json = preferences.getString(Integer.toString(id), "");
        // When nothing is cached for this id, the event goes out without the two L0 attributes.
        if(json !=null && json.length()>0){
            SharedPreferences preferences1 = getApplicationContext().getSharedPreferences("L0_cached", MODE_PRIVATE);
            properties.addAttribute("L0_name", preferences1.getString(json, ""));
            properties.addAttribute("L0_id", json);
        }
        properties.addAttribute("app_name", getString(R.string.app_name));
        properties.addAttribute("app_package", getPackageName());
        MoEHelper.getInstance(getApplicationContext()).trackEvent("L1_selected", properties);
        // This counting event is sent only when the package name contains "edugorilla".
        if (getPackageName().contains("edugorilla")) {
            Bundle params = new Bundle();
            params.putString("Id", Integer.toString(id));
            HashMap<String, String> cpgMap = new HashMap<String, String>();
            cpgMap.put("L1Id", name);
            cpgMap.put("miscellaneous", params.toString());
            TalvoNix.onCountingEvent("L1PageViewed", cpgMap);
        }

        rv_exams1.setVisibility(View.GONE);
        rv_exams2.setVisibility(View.GONE);

        rl_l3.setVisibility(View.GONE);
        // The second breadcrumb is made visible before the request starts; a first-grid response
        // that arrives afterwards checks this visibility and leaves the second grid on screen.
        tv_level2.setVisibility(View.VISIBLE);
        loader.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call = apiInterface.getL2(id);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                // A false status shows a toast and leaves the views as they were, loader included.
                if (responseModal.getStatus()) {
                    ArrayList<L2> L2Arr = new ArrayList();


                    try {

                        // The data field is itself a JSON string holding an array of rows, so it
                        // is parsed a second time here.
                        JSONArray jsonArray = new JSONArray(responseModal.getResult().getData());

                        // each entry is [name, url, id, img]
                        for (int i = 0; i < jsonArray.length(); i++) {
                            L2 l2Item = new L2();
                            JSONArray row = jsonArray.getJSONArray(i);
                            l2Item.setName(row.getString(0));
                            l2Item.setUrl(row.getString(1));
                            l2Item.setId(row.getInt(2));
                            l2Item.setImg(row.getString(3));
                            L2Arr.add(l2Item);
                        }
                        // An empty array changes nothing on screen.
                        if (!L2Arr.isEmpty()) {
                            l2Adapter = new L2Adapter(L2Arr, ExamList.this, new L2Adapter.OnL2ItemClicked() {
                                @Override
                                public void onItemClicked(String Lvl2Name, int lvl2Id) {
                                    // The HashMap is put into the intent as a Serializable extra,
                                    // so each DataList in it must be serializable too.
                                    HashMap<String, DataList> map = new HashMap<>();

                                    l3 = new DataList(Lvl2Name, lvl2Id);
                                    map.put("lvl3", l3);
                                    map.put("lvl1", l1);
                                    map.put("lvl2", l2);
                                    Intent intent1 = new Intent(ExamList.this, MainTestListScreen.class).putExtra("map", map).putExtra("search",searchEnabled);
                                    startActivity(intent1);
                                    // Finishing here removes this screen from the back stack, so
                                    // going back from the next screen skips it.
                                    finish();
                                }
                            });
                            rv_exams1.setVisibility(View.GONE);
                            rl_l3.setVisibility(View.GONE);
                            loader.setVisibility(View.GONE);
                            rv_exams2.setVisibility(View.VISIBLE);
                            rv_exams2.setAdapter(l2Adapter);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ExamList.this, "No Items Found!", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Unlike the success path, a failure leaves both grids hidden and shows only the
                // error toast.
                loader.setVisibility(View.GONE);
                Toast.makeText(ExamList.this, getResources().getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            }
        });

    }

    void setUpList1(int id) {

        // Same tracking as setUpL2List, but labelled "L0 Screen" and "L0_" plus the id.
        Tracker mTracker = ((AppController) getApplication()).getDefaultTracker();
        mTracker.enableAdvertisingIdCollection(true);
        mTracker.setScreenName("L0 Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("L0_" + id)
                .setLabel(getPackageName())
                .build());

        Properties properties = new Properties();
        properties.addAttribute("L0_id", id);
        // With no title, neither the counting event nor the L0 name attribute is added.
        if(title!=null && title.length()>0) {
            if (getPackageName().contains("edugorilla")) {
                Bundle params = new Bundle();
                params.putString("Id", Integer.toString(id));
                HashMap<String, String> cpgMap = new HashMap<String, String>();
                cpgMap.put("L0Id", title);
                cpgMap.put("miscellaneous", params.toString());

                TalvoNix.onCountingEvent("L0PageViewed", cpgMap);
            }
            properties.addAttribute("L0_name", title);
        }
        properties.addAttribute("app_name", getString(R.string.app_name));
        properties.addAttribute("app_package", getPackageName());
        MoEHelper.getInstance(getApplicationContext()).trackEvent("examCategory_selected", properties);

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call = apiInterface.getL1(id);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                // Both handles open the same "L1_cached" file that setUpL2List reads by child id.
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("L1_cached" , MODE_PRIVATE);
                SharedPreferences preferences2 = getApplicationContext().getSharedPreferences("L1_cached" , MODE_PRIVATE);

                if (responseModal.getStatus()) {
                    Gson gson = new Gson();
                    ArrayList<L1> l1Arr = new ArrayList();


                    try {
                        JSONArray jsonArray = new JSONArray(responseModal.getResult().getData());

                        // caches each L1 entry's name and parent id unless already stored
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is a JSON object string that Gson maps to L1; the same
                            // string is parsed again for every lookup and write below.
                            l1Arr.add(gson.fromJson(jsonArray.getString(i), L1.class));
                            String json= preferences.getString(gson.fromJson(jsonArray.getString(i), L1.class).getId().toString(),"");
                            String json2= preferences2.getString(gson.fromJson(jsonArray.getString(i), L1.class).getId().toString(),"");
                            if(json==null || json.length()<1) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString(gson.fromJson(jsonArray.getString(i), L1.class).getId().toString(), gson.fromJson(jsonArray.getString(i), L1.class).getName());
                                editor.apply();
                            }
                            if(json2==null || json2.length()<1) {
                                SharedPreferences.Editor editor2 = preferences2.edit();
                                editor2.putString(gson.fromJson(jsonArray.getString(i), L1.class).getId().toString(), Integer.toString(id));
                                editor2.apply();
                            }


                        }

                        // Tapping an entry sets the second breadcrumb and the page title to its
                        // name, keeps it as l2, and loads its children into the second grid.
                        l1Adapter = new L1Adapter(l1Arr, ExamList.this, new L1Adapter.OnL1ItemClicked() {
                            @Override
                            public void onItemClicked(String Lvl1Name, int lvl1Id) {

                                tv_level2.setText(" >  " + Lvl1Name);

                                tv_title.setText(Lvl1Name);
                                l2 = new DataList(Lvl1Name, lvl1Id);
                                setUpL2List(Lvl1Name, lvl1Id);
                            }
                        });
                        // The adapter is attached even when the second grid is on screen, so
                        // tapping the first breadcrumb later finds this list ready.
                        rv_exams1.setAdapter(l1Adapter);
                        // Shown only while level 1 is the level on screen, not after the screen
                        // moved on to level 2.
                        if (tv_level2.getVisibility() != View.VISIBLE) {
                            rv_exams1.setVisibility(View.VISIBLE);
                            rv_exams2.setVisibility(View.GONE);
                            rl_l3.setVisibility(View.GONE);
                            loader.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(ExamList.this, "No Items Found!", Toast.LENGTH_SHORT).show();
                }

            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(ExamList.this, getResources().getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            }
        });


    }

    void fetchData(int id) {
        // Hides every container and shows the loader until at least one tab is built.
        cv_toolbar.setVisibility(View.GONE);
        rv_exams1.setVisibility(View.GONE);
        rv_exams2.setVisibility(View.GONE);
        rl_l3.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        // Keeps one page on each side of the current one alive in the pager.
        vp_examsl3.setOffscreenPageLimit(1);
        // Empties the tab lists so tabs from an earlier load are not kept alongside the new ones.
        adapter.clearAll();
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call = apiInterface.getL3(id);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Timber.d("**id: %s ", id);

                // With a null body nothing happens, and the loader stays visible.
                if (response.body() != null) {
                    com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                    // Unlike the list endpoints, this data is a single JSON object mapped to
                    // L3Obj, holding the counts and the list of sub-entries.
                    L3Obj l3Obj = (new Gson()).fromJson(responseModal.getResult().getData(), L3Obj.class);

                    tv_test_available.setText(Integer.toString(l3Obj.getTestsAvailable()));
                    tv_test_taken.setText(Integer.toString(l3Obj.getTestsTaken()));
                    tv_std.setText(Integer.toString(l3Obj.getStudents()));
                    tv_head.setText(l3Obj.getName());

                        // one tab per L3 entry that has at least one non-empty L4 item
                        for (int i = 0; i < l3Obj.getL3().size(); i++) {
                            // One request is sent per sub-entry; tabs are added as responses
                            // arrive, so their order follows arrival, not the order of getL3().
                            ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
                            Call<String> call2 = apiInterface.makeGetRequest(l3Obj.getL3().get(i).getUrl());

                            Timber.d("URL: %s", l3Obj.getL3().get(i).getId());
                            // A copy of i that the callback can capture, since the loop variable
                            // itself changes.
                            int position = i;
                            call2.enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    Timber.d("---> %s", response.body());

                                    com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                                    ArrayList<L4> L4Arr = new ArrayList();

                                    try {
                                        JSONArray l4Rows = new JSONArray(responseModal.getResult().getData());

                                        for (int j = 0; j < l4Rows.length(); j++) {
                                            // Each row is turned back into JSON text and mapped to
                                            // L4 with Gson.
                                            L4 l4Obj = (new Gson()).fromJson(l4Rows.get(j).toString(), L4.class);

                                            if (!l4Obj.getL5().isEmpty())
                                                L4Arr.add(l4Obj);
                                        }
                                        Timber.d("sizeof* %s", L4Arr.size());

                                        if (L4Arr.size() > 0) {
                                            // Animates the layout changes that follow on both the
                                            // tab strip and the pager.
                                            TransitionManager.beginDelayedTransition(tl_examl3);
                                            TransitionManager.beginDelayedTransition(vp_examsl3);
                                            Fragment l3Fragment = new L4ListFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("id", l3Obj.getL3().get(position).getId());
                                            Timber.d("id*** %s", l3Obj.getL3().get(position).getId());
                                            bundle.putSerializable("key", L4Arr);
                                            l3Fragment.setArguments(bundle);
                                            // Adds the fragment and the sub-entry name as its tab
                                            // title at the same index.
                                            adapter.addFragment(l3Fragment, l3Obj.getL3().get(position).getName());
                                            loader.setVisibility(View.GONE);
                                            // Removing and re-adding both views puts the pager and
                                            // then the tab strip last in the container, so the tab
                                            // strip is drawn on top.
                                            rl_container.removeView(vp_examsl3);
                                            rl_container.addView(vp_examsl3);
                                            rl_container.removeView(tl_examl3);
                                            rl_container.addView(tl_examl3);
                                            vp_examsl3.setVisibility(View.VISIBLE);


                                            rl_l3.setVisibility(View.VISIBLE);
                                            // The adapter is set again after each added tab, and
                                            // setupWithViewPager rebuilds the tab strip from the
                                            // page titles, so every response adds one tab.
                                            vp_examsl3.setAdapter(adapter);
                                            vp_examsl3.getAdapter().startUpdate(vp_examsl3);
                                            tl_examl3.setupWithViewPager(vp_examsl3);
                                        } else {
                                            Timber.d("hello No** %s", L4Arr);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    // A failed sub-request only shows a toast; tabs from other
                                    // responses are still added.
                                    Toast.makeText(ExamList.this, getResources().getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(ExamList.this, getResources().getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new helper is built on each resume, with a click callback that does nothing.
        new Progress_Bar_Helper(this, null, new Progress_Bar_Helper.OnProgressClick() {
            @Override
            public void onClick(Object object) {

            }
        });

    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * The two lists run in parallel: the title at index i belongs to the fragment at index i,
         * so they are only changed together.
         */
        private final List<Fragment> mFragmentList = new ArrayList();
        private final List<String> mFragmentTitleList = new ArrayList();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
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
            // Concatenating with "" turns a null title into the text "null" rather than returning
            // null.
            return "" + mFragmentTitleList.get(position);
        }

        public void clearAll() {
            // Removing a list's own elements from itself empties it; the adapter is not told here,
            // and fetchData sets it on the pager again after adding tabs.
            mFragmentList.removeAll(mFragmentList);
            mFragmentTitleList.removeAll(mFragmentTitleList);
        }
    }
}
