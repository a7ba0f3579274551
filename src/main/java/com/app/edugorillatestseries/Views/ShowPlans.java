/*
 * Shows the purchase plans for one test series. It reads a test id from the launching intent,
 * fetches the plan data from the API and builds one pager tab per plan. The callback parses a JSON
 * string with two parts. The "meta" object's keys become PlanMeta entries with a description and
 * nested exam lists. The "data" array's rows become PlansModal price entries, all held in one
 * shared list. Both are filled before setupViewPager builds the fragments, so each PlansFragment
 * gets the complete price list. A false status closes the screen after a dialog, while a network
 * or parse failure only shows a toast and leaves the pager empty.
 */
package com.app.edugorillatestseries.Views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvonix.android.TalvoNix;
import com.app.edugorillatestseries.Application.AppController;
import com.app.edugorillatestseries.CustomDialogs.CustomAlertDialog;
import com.app.edugorillatestseries.CustomViews.NonSwipeableViewPager;
import com.app.edugorillatestseries.Fragments.PlansFragment;
import com.app.edugorillatestseries.Modals.DescriptionModal;
import com.app.edugorillatestseries.Modals.ExamNameListModal;
import com.app.edugorillatestseries.Modals.PlanMeta;
import com.app.edugorillatestseries.Modals.Result;
import com.app.edugorillatestseries.Modals.TestModals.PlansModal;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ShowPlans extends EduGorillaBaseAppCompatActivity {

    public String url;
    @BindView(R.id.viewpager)
    NonSwipeableViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.ll_progress_layout)
    LinearLayout progressBar;
    @BindView(R.id.iv_close)
    ImageView close;
    private Context context;
    /**
     * Holds the fragments built by setupViewPager, so it stays null until a successful response
     * has been parsed.
     */
    private ArrayList<PlansFragment> plansFragmentsList;
    /**
     * Holds the price rows shared by every plan fragment. It is created in onCreate and filled
     * from the "data" array in getPlans.
     */
    ArrayList<PlansModal> plansModalsList;
    /**
     * Holds the plan names joined with commas for the analytics event. For plans named "A" and "B"
     * it grows to "A,B," and the trailing comma is then stripped to give "A,B".
     */
    String all_package_names = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump interceptors apply to every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_plans);
        // Binding must follow setContentView because it finds views by id in that layout. The
        // close listener and progressBar calls below depend on these fields.
        ButterKnife.bind(this);
        context = this;
        plansModalsList = new ArrayList<>();
        // The test id comes from the "id" extra and is 0 when the extra is absent. It is passed
        // unchanged to the API.
        int test_id = getIntent().getIntExtra("id", 0);

        close.setOnClickListener(view -> finish());
        getPlans(test_id);
        Tracker mTracker = ((AppController) getApplication()).getDefaultTracker();
        mTracker.enableAdvertisingIdCollection(true);
        mTracker.setScreenName("Show Plans");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // This event fires only when the app's package name contains a fixed substring.
        if (getPackageName().contains("edugorilla")) TalvoNix.onSimpleEvent("Show Plans");


    }

    /**
     * Shows the progress layout, then sends the plan request asynchronously. Both callback paths
     * hide the layout again.
     */
    private void getPlans(int test_id) {
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).getPlan(test_id)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Timber.d("Response: %s", response.body());


                        // Wraps the raw body in the app's response model, which carries the
                        // status, message and result used below.
                        com.app.edugorillatestseries.Modals.Response res = ApiClient.getResponseModal(response.body());
                        progressBar.setVisibility(View.GONE);
                        // On a false status the server message is shown, and dismissing the dialog
                        // also finishes the activity.
                        if (!res.getStatus()) {
                            CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                            customAlertDialog.setBody(res.getMsg());
                            customAlertDialog.setButton3(context.getString(R.string.dismiss), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    customAlertDialog.dismiss();
                                    finish();
                                }
                            });
                            customAlertDialog.show();

                        } else {
                            Result result = res.getResult();

                            // Any parse error below is caught, printed and shown as a toast. The
                            // pager is then never set up and no analytics event is sent.
                            try {
                                // The result's data is itself a JSON string, so it is parsed a
                                // second time here.
                                JSONObject jsonObject = new JSONObject(result.getData());
                                JSONObject metaObject = jsonObject.getJSONObject("meta");
                                ArrayList<PlanMeta> planMetaArrayList = new ArrayList<>();
                                Iterator<String> planNames = metaObject.keys();

                                while (planNames.hasNext()) {
                                    String plan = planNames.next();
                                    // Only object values under "meta" become plans; a key whose
                                    // value is a plain string, number or array is skipped.
                                    if (metaObject.get(plan) instanceof JSONObject) {
                                        JSONObject planObject = metaObject.getJSONObject(plan);
                                        PlanMeta planMeta = new PlanMeta();
                                        DescriptionModal descriptionModal = new DescriptionModal();

                                        // "desc" holds JSON encoded as a string, so it needs its
                                        // own parse before "description" and "descendents" can be
                                        // read.
                                        JSONObject descObject = new JSONObject(planObject.getString("desc"));
                                        descriptionModal.setDescription(descObject.getString("description"));

                                        JSONObject descendentsObj = descObject.getJSONObject("descendents");

                                        HashMap<String, ArrayList<String>> main_exam_list = new HashMap<>();
                                        // names() returns null for an empty object, so the loops
                                        // count keys with length() and an empty "descendents" or
                                        // exam entry just adds no exams.
                                        for (int i = 0; i < descendentsObj.length(); i++) {
                                            // The i-th key is read once for the name and once for
                                            // the lookup, so both always refer to the same entry.
                                            String mainExamName = descendentsObj.names().getString(i);
                                            JSONObject exam_list = descendentsObj.getJSONObject(descendentsObj.names().getString(i));
                                            ArrayList<String> mainExam = new ArrayList<>();
                                            // Only the keys of each exam object are kept and their
                                            // values are ignored. For example,
                                            // {"A":{"a1":{},"a2":{}}} becomes "A" mapped to
                                            // ["a1","a2"].
                                            for (int j = 0; j < exam_list.length(); j++) {
                                                String shortDesc = exam_list.names().getString(j);
                                                mainExam.add(shortDesc);
                                            }

                                            main_exam_list.put(mainExamName, mainExam);

                                        }

                                        planMeta.setDescriptionModal(descriptionModal);
                                        // The shown description gets a leading newline, while the
                                        // DescriptionModal keeps the text without it.
                                        String description = "\n" + descriptionModal.getDescription();
                                        ArrayList<ExamNameListModal> list = new ArrayList<>();

                                        // HashMap iteration order is unspecified, so the order of
                                        // the exam groups may differ from the JSON order.
                                        for (Map.Entry<String, ArrayList<String>> entry : main_exam_list.entrySet()) {
                                            ExamNameListModal examNameListModal = new ExamNameListModal();
                                            examNameListModal.setText(entry.getKey());
                                            examNameListModal.setSubExamList(entry.getValue());
                                            list.add(examNameListModal);
                                        }
                                        descriptionModal.setList(list);

                                        planMeta.setDesc(description);

                                        // The title is the "meta" key, while the name comes from
                                        // the "name" field and becomes the tab label.
                                        planMeta.setTitle(plan);
                                        planMeta.setName(planObject.getString("name"));
                                        planMeta.setTotal(planObject.getInt("test_total"));
                                        planMetaArrayList.add(planMeta);

                                        all_package_names = all_package_names.concat(planObject.getString("name").concat(","));
                                    }

                                }

                                // The regex removes at most one comma, and only at the very end of
                                // the string.
                                all_package_names = all_package_names.replaceAll(",$", "");

                                // Each data row is a positional array: 0 normal price, 1 discount
                                // price, 2 days, 3 url, 4 popular-ribbon flag, 5 meta url, 6
                                // number of tests. A short row or a wrong type throws, and the
                                // catch below handles it.
                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONArray jsonArray = dataArray.getJSONArray(i);
                                    PlansModal plansModal = new PlansModal();
                                    plansModal.setDays(jsonArray.getInt(2));
                                    // The flag is read from the top-level object, so every row
                                    // gets the same value.
                                    plansModal.setFt_allow_package_l5_test_limit(jsonObject.getBoolean("ft_allow_package_l5_test_limit"));
                                    plansModal.setPrice_normal(jsonArray.getInt(0));
                                    plansModal.setPrice_discount(jsonArray.getInt(1));
                                    plansModal.setUrl(jsonArray.getString(3));
                                    plansModal.setShow_popular_ribbon(jsonArray.getBoolean(4));
                                    plansModal.setMeta_url(jsonArray.getString(5));
                                    plansModal.setNum_of_test_available(jsonArray.getInt(6));
                                    plansModalsList.add(plansModal);

                                }

                                // The analytics event carries the joined plan names, the app name
                                // and the package name.
                                Properties properties = new Properties();
                                properties.addAttribute("package_names", all_package_names);
                                properties.addAttribute("app_name", getString(R.string.app_name));
                                properties.addAttribute("app_package", getPackageName());

                                MoEHelper.getInstance(context.getApplicationContext())
                                        .trackEvent("package_plan_view", properties);

                                // Runs last so every fragment is created after plansModalsList
                                // holds all of its rows.
                                setupViewPager(viewPager, planMetaArrayList);

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                            }

                        }


                    }


                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // On a network failure the toast is shown and the progress is hidden, but
                        // the activity stays open with no tabs.
                        Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        Timber.e("Error profile card: %s", t.getLocalizedMessage());
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Each PlanMeta gets a fragment, and all
     * fragments share the one plansModalsList, so rows are added before this runs.
     */
    private void setupViewPager(ViewPager viewPager, ArrayList<PlanMeta> planMetaList) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        this.plansFragmentsList = new ArrayList<>();
        for (int i = 0; i < planMetaList.size(); i++) {
            PlansFragment fragment = PlansFragment.newInstance(plansModalsList, planMetaList.get(i));
            this.plansFragmentsList.add(fragment);
            // addFrag appends the fragment and its title together, so index i in both lists
            // belongs to the same plan.
            adapter.addFrag(fragment, planMetaList.get(i).getName());
        }
        viewPager.setAdapter(adapter);
        // setupWithViewPager labels the tabs from getPageTitle, so it must run after setAdapter.
        tabs.setupWithViewPager(viewPager);
    }

    /**
     * Serves fragments and titles from two parallel lists that only addFrag grows.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
        private final ArrayList<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions below getCount, which keeps the index inside
            // mFragmentList.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Nothing here notifies the pager of a change, so every fragment is added before the
         * adapter is attached.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);


        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
