/*
 * Hosts one of two fragments, depending on whether the injected SubscriptionManager has a
 * subscription according to PlanUtils. Subscribers get SprintUpsellingFragment, built with the
 * title and description passed in the intent. Everyone else gets SprintNonSubscriberFragment. The
 * toolbar hook is left empty.
 */
package com.evdaro.safeandfound.activities.upsellfamily;

import android.os.Bundle;

import app.di.component.ActivityComponent;
import app.shared.common.family.core.managers.subscription.SubscriptionManager;
import app.shared.common.family.core.plans.PlanUtils;
import app.setup.BaseActivity;
import app.family.ui.history.FragmentNavigator;

import com.evdaro.safeandfound.fragments.SprintNonSubscriberFragment;
import com.evdaro.safeandfound.fragments.SprintUpsellingFragment;
import com.evdaro.safefound.R;

public class SprintUpsellingActivity extends BaseActivity {

    public SubscriptionManager subscription;

    /**
     * Empty defaults mean a missing EXTRA_TITLE or EXTRA_DESCRIPTION still passes non-null text; a
     * present extra replaces the default with whatever getStringExtra returns.
     */
    public String title = "";
    public String description = "";

    public FragmentNavigator fragmentNavigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ActivityComponent) getComponent()).inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sprint_upselling);

        fragmentNavigator = new FragmentNavigator(this);

        if (getIntent().hasExtra("EXTRA_TITLE")) {
            title = getIntent().getStringExtra("EXTRA_TITLE");
        }
        if (getIntent().hasExtra("EXTRA_DESCRIPTION")) {
            description = getIntent().getStringExtra("EXTRA_DESCRIPTION");
        }
        if (PlanUtils.hasSubscription(subscription)) {
            fragmentNavigator.show(SprintUpsellingFragment.newInstance(title, description));
        } else {
            fragmentNavigator.show(new SprintNonSubscriberFragment());
        }
    }

    @Override
    public void setupToolbar() {
    }
}
