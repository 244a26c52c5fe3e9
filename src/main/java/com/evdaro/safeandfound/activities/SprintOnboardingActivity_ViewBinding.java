/*
 * Wires the onboarding activity's views and next-button click; ButterKnife looks up this class by
 * name when the activity calls bind. The constructor finds each view in the given root and fails
 * if one is missing or of the wrong type. It also installs a debounced click handler that logs an
 * analytics event and then opens the welcome screen. unbind releases all of this and may be called
 * only once.
 */
package com.evdaro.safeandfound.activities;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.evdaro.safefound.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SprintOnboardingActivity_ViewBinding implements Unbinder {
  public SprintOnboardingActivity target;

  public View nextButtonView;

  public SprintOnboardingActivity_ViewBinding(final SprintOnboardingActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the exception thrown when the id is missing, so a layout
    // without slide_pager fails at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.slide_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_dots, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.onboarding_next_button, "field 'nextButton' and method 'startNowButtonClicked'");
    target.nextButton = Utils.castView(view, R.id.onboarding_next_button, "field 'nextButton'", Button.class);
    // The view is kept separately so unbind can clear its listener after the target's fields are
    // nulled.
    nextButtonView = view;
    // Debouncing drops taps that arrive before the previous one is handled, so a quick double tap
    // does not open the welcome screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.analyticsTracker.logEventOrPageView("SafeandfoundTutorialBtn", false);
        target.openWelcomeScreen();
      }
    });
  }

  @Override
  public void unbind() {
    SprintOnboardingActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.nextButton = null;

    // Clearing the listener drops the anonymous handler's reference to the activity.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
