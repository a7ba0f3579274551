/*
 * Builds the home screen from three network requests: a banner list for the top of the screen, a
 * main data load, and a popular-exams list that only starts once the main data has loaded.
 * onCreateView binds the views, sends the banner request through set_Slider_Image and starts the
 * main load, so those two responses can arrive in either order. The parsed Data is stored on the
 * host MainDashboard and passed to populerExamRequest, which builds the exam tabs. Banners reach
 * prepareSlider, which shows a single static card for one banner or an auto-cycling slider for
 * several. flagLoaded records whether the main data parsed, and reload retries only while it has
 * not.
 */
package com.app.edugorillatestseries.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Adapter.PagerOfferAdapter;
import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.CardData;
import com.app.edugorillatestseries.Modals.Data;
import com.app.edugorillatestseries.Modals.SliderModal;
import com.app.edugorillatestseries.Modals.TestModals.Offer_Pack_Details;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.app.edugorillatestseries.Views.AppWebView;
import com.app.edugorillatestseries.Views.CartActivity;
import com.app.edugorillatestseries.Views.MainDashboard;
import com.bumptech.glide.Glide;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.BaseSliderView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class HomeFragment extends Fragment {

    @BindView(R.id.imageSlider)
    SliderLayout sliderLayout;

    /**
     * With exactly one banner, custome_card and custome_image replace the slider and show that
     * banner alone.
     */
    @BindView(R.id.custome_card)
    CardView custome_card;

    @BindView(R.id.custome_image)
    ImageView custome_image;

    /**
     * Shown while the main load is in flight and hidden in both of its callbacks.
     */
    @BindView(R.id.ll_progress_layout)
    LinearLayout progress_layout;

    @BindView(R.id.swipetorefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Hidden whenever the pager ends up with only the All exams tab.
     */
    @BindView(R.id.tl_exam)
    TabLayout tl_exam;
    @BindView(R.id.vp_exam)
    ViewPager vp_exam;

    /**
     * offerPagerAdapter receives one fragment per slider banner; examPagerAdapter is replaced on
     * every popular-exams response, so a refresh rebuilds the tabs instead of adding more.
     */
    private ViewPagerAdapter offerPagerAdapter, examPagerAdapter;
    /**
     * The host activity, cast in onCreate; a host that is not a MainDashboard throws
     * ClassCastException there.
     */
    private MainDashboard mainDashboard;
    private View rootView;
    private Data data = null;
    private Context context;
    private Fragment allExam;
    /**
     * Set to true only after the main data parses, and set to false on a network failure; a
     * response without result data leaves it unchanged.
     */
    private Boolean flagLoaded = false;
    private int disount;

    /**
     * Passes an empty arguments bundle, because the fragment reads nothing from its arguments.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the asynchronous callbacks below, which use it for toasts, resources and
        // starting activities.
        context = getContext();
        mainDashboard = (MainDashboard) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, v);
        rootView = v;
        // Pull-to-refresh reruns only the main load; the banners are not requested again.
        swipeRefreshLayout.setOnRefreshListener(this::startLoadingViews);
        offerPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        set_Slider_Image();
        Utils.getGreetingText(context);
        // The banner request above and this load run in parallel, so either response may arrive
        // first.
        startLoadingViews();
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // getActivity may be null here, so the callback runs only when a host exists; a failed
            // cast or callback is caught and printed and does not stop attachment.
            if (getActivity() != null) {
                ((MainDashboard) getActivity()).callBackFromFragmentOnAttach();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLoadingViews() {
        // The swipe spinner is stopped at once, and the progress layout shows the loading state
        // instead.
        swipeRefreshLayout.setRefreshing(false);
        progress_layout.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
        Call<String> call = apiService.getL0();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progress_layout.setVisibility(View.GONE);
                Gson gson = new Gson();
                com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                // Both the result and its data must be present; the data is a JSON string that
                // Gson maps onto Data.
                if (responseModal.getResult() != null && responseModal.getResult().getData() != null) {
                    data = gson.fromJson(responseModal.getResult().getData(), Data.class);
                    // Shares the parsed Data through the host activity's public field.
                    mainDashboard.data = data;
                    // The popular-exams request runs only after this point, because the All exams
                    // tab it builds needs this Data.
                    populerExamRequest(data);
                    flagLoaded = true;
                } else {
                    // flagLoaded is not changed on this path, so reload will still retry if no
                    // earlier load succeeded.
                    Toast.makeText(context, context.getResources().getString(R.string.network_fail_message_one),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progress_layout.setVisibility(View.GONE);
                flagLoaded = false;
                // getString needs an attached fragment, so the toast is skipped when the response
                // arrives after the fragment is detached.
                if (isAdded()) {
                    Toast.makeText(context, getString(R.string.could_not_reach_to_server),
                            Toast.LENGTH_LONG).show();
                }
                Timber.e(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Requests the banner endpoint and reads the result data as a JSON object, turning each value
     * into a CardData and adding up its pack counts; the slider is hidden when the body is null or
     * the object has no keys.
     */
    public void set_Image() {
        ApiInterface apiService = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
        Call<String> call = apiService.GetImage();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body().toString());
                    String res = responseModal.getResult().getData();
                    JSONObject object = null;
                    try {
                        Integer total_card = 0;
                        ArrayList<CardData> data = new ArrayList<>();
                        object = new JSONObject(responseModal.getResult().getData());
                        // names() returns null for an empty object, which is the case that hides
                        // the slider.
                        if (object.names() != null) {
                            object.keys();
                            for (int i = 0; i < object.names().length(); i++) {
                                JSONObject jsonObject = object.getJSONObject(object.names().get(i).toString());
                                CardData card = new Gson().fromJson(jsonObject.toString(), CardData.class);
                                total_card += card.toOfferPackDetails().size();
                                data.add(card);
                            }
                        } else {
                            sliderLayout.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    sliderLayout.setVisibility(View.GONE);
                }
            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Expects a body shaped as status plus result.data, where each data entry is an array: element
     * 0 is a JSON string with banner details, element 1 is the offer type and element 2 is the
     * package id.
     */
    public void set_Slider_Image() {
        ArrayList<SliderModal> sliderModalArrayList = new ArrayList<>();
        ApiInterface apiService = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
        Call<String> call = apiService.GetImage();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    try {
                        JSONObject result = new JSONObject(response.body().toString());
                        // A false status hides the slider; a missing status key throws and is
                        // caught below.
                        if (result.getBoolean("status")) {
                            JSONArray jsonArray = result.getJSONObject("result").getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SliderModal sliderModal = new SliderModal();
                                JSONArray bannerEntry = jsonArray.getJSONArray(i);
                                String data = bannerEntry.getString(0);
                                JSONObject object = new JSONObject(data);
                                // String.valueOf turns a JSON null into the text "null", so null
                                // ids and types are skipped and the model keeps its defaults.
                                if (!String.valueOf(bannerEntry.get(2)).equalsIgnoreCase("null")) {
                                    sliderModal.setPackage_id(bannerEntry.getInt(2));
                                }
                                if (!String.valueOf(bannerEntry.get(1)).equalsIgnoreCase("null")) {
                                    sliderModal.setOffer_type(bannerEntry.getInt(1));
                                }
                                if (object.has("target_url")) {
                                    sliderModal.setTarget_url(object.getString("target_url"));
                                }
                                if (object.has("coupon_code")) {
                                    sliderModal.setCoupan_code(object.getString("coupon_code"));
                                }
                                if (object.has("image_urls")) {
                                    JSONArray array = object.getJSONArray("image_urls");
                                    // Takes the second URL in the array; an array with fewer than
                                    // two entries throws, which abandons the whole loop, so
                                    // banners parsed before it are not shown either.
                                    sliderModal.setImage_url(array.getString(1));
                                }

                                sliderModalArrayList.add(sliderModal);
                            }
                            // When the list is empty nothing is shown and the slider's visibility
                            // is left unchanged.
                            if (sliderModalArrayList.size() > 0) {
                                prepareSlider(sliderModalArrayList, 0);
                            }
                        } else {
                            sliderLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    sliderLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Copies each SliderModal into an Offer_Pack_Details and then shows it either as the single
     * card or as one slide; the slider switches slides every 3000 ms.
     */
    public void prepareSlider(ArrayList<SliderModal> sliderModal, Integer discount) {
        sliderLayout.setDuration(3000L);
        ArrayList<Offer_Pack_Details> offerPackDetails = new ArrayList<>();
        for (int i = 0; i < sliderModal.size(); i++) {
            Offer_Pack_Details offerPackDetail = new Offer_Pack_Details();
            offerPackDetail.setImage_url(sliderModal.get(i).getImage_url());
            offerPackDetail.setTarget_url(sliderModal.get(i).getTarget_url());
            offerPackDetail.setCoupan_code(sliderModal.get(i).getCoupan_code());
            // The package id becomes text here, and the cart later receives it as the pack_id
            // extra.
            offerPackDetail.setPackage_id(String.valueOf(sliderModal.get(i).getPackage_id()));
            offerPackDetail.setOffer_type(sliderModal.get(i).getOffer_type());
            // The size check runs inside the loop, so one banner takes the card branch once, while
            // three banners give three slides and no card.
            if (sliderModal.size() == 1) {
                try {
                    sliderLayout.setVisibility(View.GONE);
                    custome_card.setVisibility(View.VISIBLE);
                    // Image paths are relative and get the base_url string resource as a prefix.
                    Glide.with(context).load(context.getResources().getString(R.string.base_url) +
                            offerPackDetail.getImage_url()).into(custome_image);
                    custome_image.setScaleType(ImageView.ScaleType.FIT_XY);
                    custome_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Offer type 1 opens its target URL in a web view, skipped when it is
                            // missing, blank or the text "null"; any other type opens the cart with
                            // the coupon and pack id and logs a banner_click event.
                            if (offerPackDetail.getOffer_type() == 1) {
                                if (offerPackDetail.getTarget_url() != null && !offerPackDetail.getTarget_url().equalsIgnoreCase("null") && !offerPackDetail.getTarget_url().equalsIgnoreCase("")) {
                                    Intent intent = new Intent(context, AppWebView.class);
                                    intent.putExtra("url", offerPackDetail.getTarget_url());
                                    intent.putExtra("title", "Welcome");
                                    context.startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(context, CartActivity.class);
                                intent.putExtra("coupon", offerPackDetail.getCoupan_code());
                                intent.putExtra("pack_id", offerPackDetail.getPackage_id() + "");
                                com.moengage.core.Properties properties = new com.moengage.core.Properties();
                                properties.addAttribute("pack_id", offerPackDetail.getPackage_id());
                                properties.addAttribute("offer_image", offerPackDetail.getImage_url());
                                properties.addAttribute("coupon", offerPackDetail.getCoupan_code());
                                properties.addAttribute("app_name", context.getString(R.string.app_name));
                                properties.addAttribute("app_package", context.getPackageName());
                                // Unlike the slider's click handler, this one logs the event
                                // without any package-name check.
                                MoEHelper.getInstance(context.getApplicationContext()).trackEvent("banner_click", properties);
                                context.startActivity(intent);
                            }
                        }
                    });

                } catch (Exception e) {
                    // A failure during loading or setup is printed, and the card may be left
                    // partly configured.
                    e.printStackTrace();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", offerPackDetail);
                PagerOfferAdapter fragment = new PagerOfferAdapter();
                fragment.setArguments(bundle);
                // Animates the visibility change of the slider and the card.
                TransitionManager.beginDelayedTransition(sliderLayout);
                // Runs once for each slide that is added; cycling uses the duration set at the top
                // of the method.
                sliderLayout.startAutoCycle();
                sliderLayout.setVisibility(View.VISIBLE);
                custome_card.setVisibility(View.GONE);
                // Each anonymous slide captures its own offerPackDetail, so its image and click
                // action belong to that banner alone.
                sliderLayout.addSlider(new BaseSliderView(getContext()) {
                    @Override
                    public View getView() {
                        // The inflater comes from the root view's context, and slide2 is inflated
                        // without a parent.
                        LayoutInflater inflater = (LayoutInflater) rootView.getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(R.layout.slide2, null);
                        ImageView discount_imageview = (ImageView) view.findViewById(R.id.blur_back2);
                        // When there is no image path, the image view is hidden, and with it the
                        // view that carries the click listener below.
                        if (offerPackDetail.getImage_url() != null) {
                            Glide.with(getContext()).load(getContext().getResources().getString(R.string.base_url) +
                                    offerPackDetail.getImage_url()).into(discount_imageview);
                        } else {
                            discount_imageview.setVisibility(View.GONE);
                            GradientDrawable[] drawables =
                                    {new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFF57C00, 0xFF673AB7}),
                                            new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF00838F, 0x7CB342}),
                                            new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF00838F, 0xFF673AB7}),
                                            new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF7CB342, 0xFFF57C00})};
                        }
                        discount_imageview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Uses the same rule as the card: offer type 1 opens the web view
                                // when a target URL is usable, and any other type opens the cart.
                                if (offerPackDetail.getOffer_type() == 1) {
                                    if (offerPackDetail.getTarget_url() != null && !offerPackDetail.getTarget_url().equalsIgnoreCase("null") && !offerPackDetail.getTarget_url().equalsIgnoreCase("")) {
                                        Intent intent = new Intent(context, AppWebView.class);
                                        intent.putExtra("url", offerPackDetail.getTarget_url());
                                        intent.putExtra("title", "Welcome");
                                        context.startActivity(intent);
                                    }
                                } else {
                                    Intent intent = new Intent(context, CartActivity.class);
                                    intent.putExtra("coupon", offerPackDetail.getCoupan_code());
                                    intent.putExtra("pack_id", offerPackDetail.getPackage_id() + "");
                                    // The banner_click event is sent only when the app's package
                                    // name contains this text; the cart opens either way.
                                    if (context.getPackageName().contains("edugorilla")) {
                                        com.moengage.core.Properties properties = new com.moengage.core.Properties();
                                        properties.addAttribute("pack_id", offerPackDetail.getPackage_id());
                                        properties.addAttribute("offer_image", offerPackDetail.getImage_url());
                                        properties.addAttribute("coupon", offerPackDetail.getCoupan_code());
                                        properties.addAttribute("app_name", context.getString(R.string.app_name));
                                        properties.addAttribute("app_package", context.getPackageName());
                                        MoEHelper.getInstance(context.getApplicationContext()).trackEvent("banner_click", properties);
                                    }
                                    context.startActivity(intent);
                                }
                            }
                        });

                        return view;
                    }
                });
                // Each slide also adds a PagerOfferAdapter fragment to offerPagerAdapter, titled
                // "1" and carrying the banner under "data".
                offerPagerAdapter.addFragment(fragment, "1");
                offerPackDetails.add(offerPackDetail);
            }
        }
    }

    /**
     * Fetches the trending exams and builds the exam pager: an optional popular tab first, then
     * the All exams tab built from data.
     */
    public void populerExamRequest(Data data) {
        ApiInterface apiService = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
        Call<String> call = apiService.getPopuler();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // An HTTP error leaves the body null: no popular exams then, so the null check
                    // on the body below shows All exams alone.
                    JSONArray jsonArray = new JSONArray();
                    if (response.body() != null) {
                        // getString turns a nested object or array into its JSON text, so each
                        // level parses the same way whether the server nests it or sends it as a
                        // string.
                        JSONObject object = new JSONObject(response.body());
                        JSONObject result = new JSONObject(object.getString("result"));
                        JSONObject resultData = new JSONObject(result.getString("data"));
                        jsonArray = new JSONArray(resultData.getString("trending_l2s"));
                    }
                    // getChildFragmentManager needs an attached fragment, so a response that
                    // arrives after detaching builds nothing.
                    if (isAdded()) {
                        examPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
                        // A popular tab is added only when the body is present, the package name
                        // lacks this text and the trending list is not empty; in every other case
                        // the tab strip is hidden.
                        if (response.body() != null && !Objects.requireNonNull(getContext()).getPackageName().contains("globalagricultureacademy")) {
                            if (jsonArray.length() > 0) {
                                Bundle bundle = new Bundle();
                                // The trending list is passed to PopularExam as JSON text under
                                // "data".
                                bundle.putSerializable("data", jsonArray.toString());
                                PopularExam popularExam = new PopularExam();
                                popularExam.setArguments(bundle);
                                examPagerAdapter.addFragment(popularExam, context.getString(R.string.popular_exam));
                            } else {
                                tl_exam.setVisibility(View.GONE);
                            }
                        } else {
                            tl_exam.setVisibility(View.GONE);
                        }
                        allExam = new TestListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", data);
                        allExam.setArguments(bundle);
                        // All exams is always the last tab: index 1 when a popular tab exists,
                        // otherwise index 0.
                        examPagerAdapter.addFragment(allExam, context.getString(R.string.all_exams));
                        vp_exam.setAdapter(examPagerAdapter);
                        // The tab labels come from ViewPagerAdapter.getPageTitle.
                        tl_exam.setupWithViewPager(vp_exam);
                        vp_exam.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Retries only while the main data has not loaded, and then requests the banners again too;
     * any exception is logged at debug level.
     */
    public void reload() {
        try {
            if (!flagLoaded) {
                startLoadingViews();
                set_Slider_Image();
            }
        } catch (Exception e) {
            Timber.d("%s", e);
        }
    }

    /**
     * Pages come from two lists that addFragment keeps aligned by index; fragments must be added
     * before the adapter is set on a pager, because nothing here calls notifyDataSetChanged.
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
            // The empty-string concatenation makes a null title appear as the text "null".
            return "" + mFragmentTitleList.get(position);
        }
    }

}
