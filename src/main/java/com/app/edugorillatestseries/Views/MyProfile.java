/*
 * Shows the user's profile card: image, name, address, qualification, phone, email and a chip list
 * built from the card's coi entries. onCreate sends a screen view to the analytics tracker and
 * uses a ProfileCardModal passed in the intent when there is one, otherwise it fetches the card
 * through getProfileCard. The edit button opens EditProfile for a result, and a RESULT_OK reply
 * fetches the card again, so populateView can run several times on the same RecyclerView.
 */
package com.app.edugorillatestseries.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.edugorillatestseries.Adapter.ChipsAdapter;
import com.app.edugorillatestseries.Application.AppController;
import com.app.edugorillatestseries.Helpers.Progress_Bar_Helper;
import com.app.edugorillatestseries.Helpers.Utils;
import com.app.edugorillatestseries.Modals.ProfileCardModal;
import com.app.edugorillatestseries.R;
import com.app.edugorillatestseries.Retrofit.ApiClient;
import com.app.edugorillatestseries.Retrofit.ApiInterface;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MyProfile extends EduGorillaBaseAppCompatActivity {
    @BindView(R.id.imageView5)
    CircleImageView image;
    @BindView(R.id.title_page)
    TextView page_title;
    @BindView(R.id.iv_close)
    ImageView close;
    @BindView(R.id.tv_profile_name)
    TextView name;
    @BindView(R.id.btn_edit_profile)
    Button edit_profile;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.education)
    TextView education;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_progress_layout)
    LinearLayout progressBar;
    private Context context;
    /**
     * Matches the EditProfile result in onActivityResult; any other request code is ignored there.
     */
    private int REQUEST_CODE = 121;
    /**
     * Lets populateView add the spacing decoration only on its first run, because decorations
     * stack and a second add would double the gaps.
     */
    private boolean spacing_enable = true;
    Tracker mTracker;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation for this activity through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        ButterKnife.bind(this);
        context = this;
        close.setOnClickListener(view ->
                onBackPressed());
        page_title.setText(getString(R.string.my_profile));

        // Obtain the shared Tracker instance.
        AppController application = (AppController) getApplication();
        // Advertising-id collection is switched on for the shared tracker before the screen-view
        // hit is sent.
        mTracker = application.getDefaultTracker();
        mTracker.enableAdvertisingIdCollection(true);
        mTracker.setScreenName("My Profile");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // A card passed in by the caller saves a network request; without one the card is fetched
        // from the server.
        ProfileCardModal modal = (ProfileCardModal) getIntent().getSerializableExtra("profile_card");
        if (modal != null)
            populateView(modal);
        else getProfileCard();
    }

    private void populateView(ProfileCardModal modal) {

        // Layout for the interest chips: at most two chips per row, with positions 2, 6 and 11
        // also forcing a row break. A new manager and adapter are built on every call and replace
        // the previous ones.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(context)
                //set vertical gravity for all items in a row
                .setChildGravity(Gravity.CENTER)
                //whether RecyclerView can scroll
                .setScrollingEnabled(true)
                //set maximum views count in a particular row
                .setMaxViewsInRow(2)
                //set gravity resolver where you can determine gravity for item in position
                .setGravityResolver(position -> Gravity.CENTER)
                .setRowBreaker(position -> position == 6 || position == 11 || position == 2)
                //set orientation
                .setOrientation(1)
                //row strategy for views in completed row
                .setRowStrategy(1)
                //whether strategy is applied to last row
                .withLastRow(true)
                .build();
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(20, 20);
        // Hidden here as well, because this method is reached both from the intent and from a
        // finished fetch.
        progressBar.setVisibility(View.INVISIBLE);

        ChipsAdapter chipsAdapter = new ChipsAdapter(modal.getCoi(), context);
        if (spacing_enable) {
            recyclerview.addItemDecoration(itemDecoration);
            spacing_enable = false;
        }
        recyclerview.setLayoutManager(chipsLayoutManager);
        recyclerview.setAdapter(chipsAdapter);
        Utils.LoadImage(this, image, modal.getProfileImage());
        name.setText(Utils.capitalize(modal.getName()));
        address.setText(modal.getAddress());
        education.setText(modal.getQualification());
        tv_mobile.setText(modal.getPhoneNo());
        tv_email.setText(modal.getEmail());
        edit_profile.setOnClickListener(view -> {
            // The current modal goes to EditProfile as "data"; only a RESULT_OK reply triggers a
            // refresh.
            startActivityForResult(new Intent(context, EditProfile.class).putExtra("data", modal), REQUEST_CODE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception from the result handling or the refresh is printed instead of reaching the
        // framework.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK)
                getProfileCard();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back finishes this screen directly; the close icon uses the same path.
        finish();
    }

    /**
     * Shows the progress layout, requests the card, parses the result data with Gson into a
     * ProfileCardModal and fills the views with it. The progress layout is hidden on every
     * outcome.
     */
    public void getProfileCard() {

        progressBar.setVisibility(View.VISIBLE);
        final ApiInterface apiInterface = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
        apiInterface.getProfileCard().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                final Gson gson = new Gson();
                final com.app.edugorillatestseries.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                progressBar.setVisibility(View.INVISIBLE);
                try {
                    Timber.d("response profile card: %s", response.body());
                    // Any exception from getResult, fromJson or populateView is caught below and
                    // reported with the network-failure toast.
                    final ProfileCardModal modal = gson.fromJson(responseModal.getResult().getData(), ProfileCardModal.class);
                    populateView(modal);
                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();

                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error profile card: %s", t.getLocalizedMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        new Progress_Bar_Helper(this, null, new Progress_Bar_Helper.OnProgressClick() {
            @Override
            public void onClick(Object sender) {
                Toast.makeText(MyProfile.this, "Clicked", Toast.LENGTH_LONG).show();
            }
        });

    }
}
