/*
 * Hosts the family history screen. After injection and base-class setup it inflates its layout,
 * adds a FamilyHistoryFragment built for the device id in the launching intent's
 * "EXTRA_DEVICE_UDID" extra, and logs a page view. initViews configures the toolbar on its own,
 * with an up button and the history title.
 */
package com.dallenia.safepath.family.core.activities.history;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.platform.family.client.core.R;
import app.analytics.AnalyticsManager;
import app.setup.PermissionStatusActivity;
import app.family.ui.history.ToolbarBuilder;

import com.dallenia.safepath.family.core.fragments.tabs.history.FamilyHistoryFragment;

import javax.inject.Inject;

public class FamilyHistoryActivity extends PermissionStatusActivity {

    @Inject public AnalyticsManager analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that analytics and any other injected field are
        // already set when base-class setup runs.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_history);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // getStringExtra returns null when the extra is absent, and that null is passed to
        // newInstance unchanged.
        Fragment fragment = FamilyHistoryFragment.newInstance(getIntent().getStringExtra("EXTRA_DEVICE_UDID"));
        fragmentTransaction.add(R.id.container, fragment, null);
        fragmentTransaction.commit();

        analytics.logEventOrPageView("FamilyHistoryPgView", true);
    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.setTitle(R.string.family_history_toolbar_title);
        toolbarBuilder.apply();
    }
}
