/*
 * Runs the first-launch tutorial, a swipeable pager of four image slides with dot indicators and a
 * next button that leads to the welcome screen. While the slides are being set up, it asks
 * Firebase Dynamic Links for a pending link in the launching intent. If a link arrives, its first
 * path segment picks an in-app screen for a logged-in user, or a web link is handed to a browser,
 * and the tutorial then closes. Each page is a PresentationFragment built from a Slide entry.
 */
package com.evdaro.safeandfound.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dallenia.safepath.family.core.activities.checkin.CheckInActivity;
import com.dallenia.safepath.family.core.activities.invite.SmartPhoneOrFeaturePhoneActivity;
import com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity;
import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.fragments.tabs.PresentationFragment;
import com.evdaro.safeandfound.activities.subscribefamily.SprintSubscribeActivity;
import com.evdaro.safeandfound.activities.welcome.SprintWelcomeActivity;
import com.evdaro.safefound.R;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import app.di.provision.DeviceSetupHelper;
import app.di.component2.ActivityInjector;
import app.analytics.AnalyticsManager;
import app.access.LogoutHelper;
import app.setup.BaseActivity;
import app.util.GallevoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import timber.log.Timber;

public class SprintOnboardingActivity extends BaseActivity {

    @Inject
    public AnalyticsManager analyticsTracker;
    @Inject
    public DeviceSetupHelper accountManager;

    @BindView(R.id.slide_pager)
    public ViewPager viewPager;

    @BindView(R.id.tab_dots)
    public TabLayout tabLayout;

    @BindView(R.id.onboarding_next_button)
    public Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ActivityInjector)getComponent()).inject(this);
        // Injection comes first because the analytics call below needs analyticsTracker set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sprint_onboarding);

        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        analyticsTracker.logEventOrPageView("SafeandfoundTutorial1View", false);

        // The lookup is asynchronous, so setup continues below, and a matching link finishes this
        // screen later.
        handleDeepLink(getIntent());

        // The slides appear in this order, with their strings resolved now, and their count sets
        // the number of pages.
        viewPager.setAdapter(new SlidePagerAdapter(getSupportFragmentManager(), new ArrayList<Slide>() {{
            Collections.addAll(this, new Slide(R.drawable.img_slide01, getResources().getString(R.string.presentation_general_slide_title), getResources().getString(R.string.presentation_general_slide_description)),
                                     new Slide(R.drawable.img_slide02, getResources().getString(R.string.presentation_location_slide_title), getResources().getString(R.string.presentation_location_slide_description)),
                                     new Slide(R.drawable.img_slide03, getResources().getString(R.string.presentation_parental_controls_slide_title), getResources().getString(R.string.presentation_parental_controls_slide_description)),
                                     new Slide(R.drawable.img_slide04, getResources().getString(R.string.presentation_trackers_slide_title), getResources().getString(R.string.presentation_trackers_slide_description)));
        }}));
        // Passing true keeps the dots in step when the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);

        // This listener is set after ButterKnife.bind, so it replaces the debounced one the
        // generated binding put on the same button, and a tap opens the welcome screen directly.
        nextButton.setOnClickListener(view -> openWelcomeScreen());
    }

    @Override
    public void initViews() {
    }

    private void handleDeepLink(Intent intent) {
        Task<com.google.firebase.dynamiclinks.PendingDynamicLinkData> task = com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().getDynamicLink(intent);
        // Passing the activity ties the listener to its lifecycle, so the Tasks API removes it
        // when the activity stops.
        task.addOnSuccessListener(this, (com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.dynamiclinks.PendingDynamicLinkData>) pendingDynamicLinkData -> {
                    u.a.a.d.e("Try to open the deep link url.", new Object[0]);
                    Uri deepLink = null;
                    // The data or its link can be null when the intent carries no dynamic link;
                    // deepLink then stays null and nothing is opened.
                    if (pendingDynamicLinkData != null
                            && pendingDynamicLinkData.getLink() != null) {
                        deepLink = pendingDynamicLinkData.getLink();
                    }

                    // Only the first path segment is matched. A path of /checkin/abc gives
                    // "checkin" and selects CheckInActivity, while an unknown segment leaves
                    // intentToOpen null.
                    if (deepLink != null && deepLink.getPathSegments().size() > 0) {
                        Intent intentToOpen = null;
                        switch (deepLink.getPathSegments().get(0)) {
                            case "checkin":
                                intentToOpen = new Intent(this, CheckInActivity.class);
                                u.a.a.d.e("Redirect user to create to do the checkin.", new Object[0]);
                                break;
                            case "create_safety_area":
                                intentToOpen = new Intent(this, SafeZoneManagementActivity.class);
                                u.a.a.d.e("Redirect user to create a new safety area.", new Object[0]);
                                break;
                            case "choose_phone_tablet":
                                intentToOpen = new Intent(this, SmartPhoneOrFeaturePhoneActivity.class);
                                u.a.a.d.e("Redirect user to invite a phone or tablet", new Object[0]);
                                break;
                            case "subscription":
                                intentToOpen = new Intent(this, SprintSubscribeActivity.class);
                                Account account = accountManager.getAccount();
                                if (account.getPhoneNumber() != null) {
                                    // Only the national number is passed, without the country
                                    // code, as a string.
                                    intentToOpen.putExtra("EXTRA_MSISDN", String.valueOf(account.getPhoneNumber().getNationalNumber()));
                                }
                                u.a.a.d.e("Redirect user to subscribe a new price plan", new Object[0]);
                                break;
                        }

                        // An in-app screen opens only for a logged-in user. In every other case,
                        // an http or https link goes to a browser, and any other link is only
                        // logged.
                        if (intentToOpen != null && LogoutHelper.INSTANCE.isLoggedIn()) {
                            finish();
                            startActivity(intentToOpen);
                        } else if (isWebLink(deepLink)) {
                            // open the url
                            Intent intentToOpenUrl = new Intent(Intent.ACTION_VIEW, deepLink);
                            // Only activities that declare the BROWSABLE category can receive this
                            // intent.
                            intentToOpenUrl.addCategory(Intent.CATEGORY_BROWSABLE);
                            finish();
                            startActivity(intentToOpenUrl);
                        } else {
                            u.a.a.d.e("Failed to open the deep link url.", new Object[0]);
                        }
                    }
                });
        OnFailureListener onFailure = dynamicLinkError -> Timber.w("Failed to open the deep link url.", new Object[0]);
        task.addOnFailureListener(this, onFailure);
    }

    private static boolean isWebLink(Uri uri) {
        // getScheme can return null, and equalsIgnoreCase(null) is false, so a URI without a
        // scheme is never a web link.
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public final void openWelcomeScreen() {
        Intent intent = new Intent(SprintOnboardingActivity.this, SprintWelcomeActivity.class);
        // The extra is added only when a carrier check passes; otherwise the welcome screen sees
        // it as absent.
        if (GallevoUtil.isPrimaryCarrier(this) ||
                GallevoUtil.isPartnerCarrier(this)) {
            intent.putExtra("IS_SPRINT_OR_TMOBILE_DEVICE", true);
        }

        startActivity(intent);
        // Finishing removes the tutorial from the back stack, so Back from the welcome screen does
        // not return here.
        finish();
    }

    /**
     * Value holder for one page. As a non-static inner class, each instance also references the
     * activity.
     */
    public class Slide {
        public int imageResId;
        public String title;
        public String description;

        public Slide(int imageResId, String title, String description) {
            this.imageResId = imageResId;
            this.title = title;
            this.description = description;
        }
    }

    /**
     * FragmentStatePagerAdapter destroys and saves pages that move off screen, and calls getItem
     * again to rebuild them.
     */
    public class SlidePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public List<Slide> slides;

        public SlidePagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, List<Slide> slides) {
            super(fragmentManager, 0);
            this.slides = slides;
        }

        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1, so it always indexes within slides.
            Slide currentSlide = slides.get(position);
            return PresentationFragment.newInstance(currentSlide.imageResId, currentSlide.title, currentSlide.description);
        }
    }
}
