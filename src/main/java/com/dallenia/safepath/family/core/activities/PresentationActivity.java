/*
 * Shows a four-page introductory slideshow before the welcome screen. onCreate injects
 * dependencies, binds views and builds the Slide list from string and drawable resources. It hands
 * that list to SlidePagerAdapter, which creates one PresentationFragment per slide when the pager
 * asks for it. The tab layout is tied to the pager through a. The start button logs an analytics
 * event, opens the welcome screen and finishes this activity.
 */
package com.dallenia.safepath.family.core.activities;

import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dallenia.safepath.family.core.fragments.tabs.PresentationFragment;

import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.analytics.AnalyticsManager;
import app.setup.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class PresentationActivity extends BaseActivity {
    @Inject
    public AnalyticsManager analyticsTracker;
    @BindView(ResourceIds2.start_button)
    public Button startButton;
    @BindView(ResourceIds2.tab_dots)
    public TabLayout tabLayout;
    @BindView(ResourceIds2.slide_pager)
    public ViewPager viewPager;

    /**
     * Plain holder for one page: a drawable id, a title and a description, handed as they are to
     * PresentationFragment.newInstance.
     */
    public static class Slide {
        public String description;
        public int imageResId;
        public String title;

        public Slide(int imageResId, String title, String description) {
            this.imageResId = imageResId;
            this.title = title;
            this.description = description;
        }
    }

    /**
     * Pager adapter over the list it is given. The list is kept by reference, not copied, so later
     * changes to that list change the page count.
     */
    public static class SlidePagerAdapter extends FragmentPagerAdapter {
        public List<Slide> slides;

        public SlidePagerAdapter(FragmentManager fragmentManager, List<Slide> list) {
            super(fragmentManager, 1);
            this.slides = list;
        }

        @Override
        public int getCount() {
            return this.slides.size();
        }

        @Override
        public Fragment getItem(int i) {
            Slide slide = this.slides.get(i);
            return PresentationFragment.newInstance(slide.imageResId, slide.title, slide.description);
        }
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injection runs first in onCreate, so analyticsTracker is set before the start button's
        // listener below can use it.
        getComponent().inject(this);
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_presentation);
        // Binding has to follow setContentView, because the bound views live in that layout.
        ButterKnife.bind(this);
        ViewPager viewPager = this.viewPager;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        List arrayList = new ArrayList();
        String string = getResources().getString(ResourceIds3.presentation_general_slide_title);
        String string2 = getResources().getString(ResourceIds3.presentation_general_slide_description);
        String string3 = getResources().getString(ResourceIds3.presentation_location_slide_title);
        String string4 = getResources().getString(ResourceIds3.presentation_location_slide_description);
        String string5 = getResources().getString(ResourceIds3.presentation_parental_controls_slide_title);
        String string6 = getResources().getString(ResourceIds3.presentation_parental_controls_slide_description);
        int i = DrawableResources.img_slide04;
        String string7 = getResources().getString(ResourceIds3.presentation_trackers_slide_title);
        String string8 = getResources().getString(ResourceIds3.presentation_trackers_slide_description);
        // The order here is the page order: general, location, parental controls, trackers, using
        // drawables img_slide01 to img_slide04.
        Collections.addAll(arrayList, new Slide[]{new Slide(DrawableResources.img_slide01, string, string2), new Slide(DrawableResources.img_slide02, string3, string4), new Slide(DrawableResources.img_slide03, string5, string6), new Slide(i, string7, string8)});
        viewPager.setAdapter(new SlidePagerAdapter(supportFragmentManager, arrayList));
        this.tabLayout.setupWithViewPager(this.viewPager, true);
        this.startButton.setOnClickListener(view -> {
            this.analyticsTracker.logEventOrPageView("TutorialStartBtn", false);
            startActivityByName(ResourceIds3.WelcomeActivity);
            // Finishing removes the slideshow from the back stack, so pressing back on the welcome
            // screen does not return here.
            finish();
        });
    }
}
