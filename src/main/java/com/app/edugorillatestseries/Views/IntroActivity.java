/*
 * Shows first-run onboarding over a pager whose pages are empty views. All visible content lives
 * in the activity's own image, animation and marker views, and showPage switches them for the
 * selected position. The pager's page count comes from the images array, and showPage indexes
 * images and animations with the same index. Leaving through sign-up or login clears the
 * "is_first_launch" preference before starting the next screen.
 */
package com.app.edugorillatestseries.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.app.edugorillatestseries.Modals.Data;
import com.app.edugorillatestseries.R;
import com.nightonke.wowoviewpager.WoWoViewPager;
import com.pixplicity.easyprefs.library.Prefs;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * First-run onboarding: five pages, each showing its own image and animation over an empty pager,
 * with page markers, Continue and Skip. The last page shows the sign-up and login buttons. Leaving
 * for either marks the first launch as done, so Splash routes to LandingActivity afterwards.
 */
public class IntroActivity extends AppCompatActivity {
    WoWoViewPager viewPager;
    Button signup, login, login_facebook, login_google, btn_continue;
    ImageView img1, img2, img3, img4, img5, doctor;
    RelativeLayout rl_content;
    LottieAnimationView anim_view1, anim_view2, anim_view3, anim_view4, anim_view5;
    TextView skip;
    View view_p_1, view_p_2, view_p_3, view_p_4;

    private ImageView[] images;
    private LottieAnimationView[] animations;
    private View[] markers;
    private Data data;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // bind must follow setContentView, since it looks views up in the inflated layout. The
        // arrays below are built afterwards, so they hold whatever bind assigned.
        ButterKnife.bind(this);
        // Forwarded unchanged to LoginActivity; the sign-up path does not pass it on.
        data = (Data) getIntent().getSerializableExtra("data");
        images = new ImageView[]{img1, img2, img3, img4, img5};
        animations = new LottieAnimationView[]{anim_view1, anim_view2, anim_view3, anim_view4, anim_view5};
        // Four markers for five pages: marker i is filled once i < position. Page 0 fills none,
        // and page 4, the last, fills all four.
        markers = new View[]{view_p_1, view_p_2, view_p_3, view_p_4};

        // The pages themselves are empty; the page's own views are shown over the pager.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Five pages, one per image; the animations array must be at least as long,
                // because showPage indexes both arrays with the same i.
                return images.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key object, so identity is
                // the right test.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A blank view only gives the pager something to swipe; the real content sits over
                // it.
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // onPageSelected does not fire for the initial page, which is why showPage(0) is
                // called explicitly below.
                showPage(position);
            }
        });
        showPage(0);

        // Continue is hidden on the last page, and ViewPager clamps an index past the end to the
        // last page anyway.
        btn_continue.setOnClickListener(v -> viewPager.setCurrentItem(viewPager.getCurrentItem() + 1));
        // Skip jumps to index 4, which fires onPageSelected and shows the sign-up and login
        // buttons.
        skip.setOnClickListener(v -> viewPager.setCurrentItem(images.length - 1));
        signup.setOnClickListener(v -> leaveIntro(new Intent(this, SignUpActivity.class)));
        login.setOnClickListener(v -> leaveIntro(new Intent(this, LoginActivity.class).putExtra("data", data)));
        // Both social buttons call the same LandingActivity.socialSignIn and bypass leaveIntro, so
        // they leave the first-launch preference as it was.
        login_facebook.setOnClickListener(v -> LandingActivity.socialSignIn(this));
        login_google.setOnClickListener(v -> LandingActivity.socialSignIn(this));
    }

    /**
     * Shows the image and animation of the given page, fills the markers up to it, and swaps
     * Continue and Skip for the sign-up and login buttons on the last page.
     */
    private void showPage(int position) {
        for (int i = 0; i < images.length; i++) {
            images[i].setVisibility(i == position ? View.VISIBLE : View.GONE);
            animations[i].setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
        // Starts the selected page's animation each time that page is shown.
        animations[position].playAnimation();
        for (int i = 0; i < markers.length; i++) {
            markers[i].setAlpha(i < position ? 1f : 0.3f);
        }
        // With five images, last is true only at position 4.
        boolean last = position == images.length - 1;
        rl_content.setVisibility(last ? View.VISIBLE : View.GONE);
        btn_continue.setVisibility(last ? View.GONE : View.VISIBLE);
        skip.setVisibility(last ? View.GONE : View.VISIBLE);
    }

    private void leaveIntro(Intent intent) {
        // Written before the new screen starts. The intro is not finished here, so Back from that
        // screen returns to it.
        Prefs.putBoolean("is_first_launch", false);
        startActivity(intent);
    }
}
