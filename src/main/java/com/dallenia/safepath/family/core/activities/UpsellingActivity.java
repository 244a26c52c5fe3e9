/*
 * Shows a price-plan upsell screen and logs a page view when it opens. Its title and description
 * come from the EXTRA_TITLE and EXTRA_DESCRIPTION intent extras. The footer button, handled in the
 * view binding, opens the configured FAQ page.
 */
package com.dallenia.safepath.family.core.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.resources2.StyleResources;
import app.analytics.AnalyticsManager;
import app.setup.PermissionStatusActivity;
import app.family.repository.AppConfiguration;
import app.family.ui.history.ToolbarBuilder;

import javax.inject.Inject;

public class UpsellingActivity extends PermissionStatusActivity {
    @Inject
    public AnalyticsManager analyticsTracker;
    @BindView(ResourceIds2.description_text_view)
    public TextView descriptionTextView;
    @Inject
    public AppConfiguration pricePlanProvider;
    @BindView(ResourceIds2.title_text_view)
    public TextView titleTextView;

    @Override
    public void onCreate(Bundle bundle) {
        // Injection comes before super.onCreate, so analyticsTracker and pricePlanProvider are set
        // before the page view is logged and before the footer button can use them.
        getComponent().inject(this);
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_upselling);
        ButterKnife.bind(this);
        this.analyticsTracker.logEventOrPageView("AccountPlanUpsellPgView", true);
        String stringExtra = getIntent().getStringExtra("EXTRA_TITLE");
        String stringExtra2 = getIntent().getStringExtra("EXTRA_DESCRIPTION");
        // Each text view is gone when its extra is missing or empty and visible otherwise. A
        // screen opened with only a description therefore shows no empty title row.
        this.titleTextView.setVisibility(!TextUtils.isEmpty(stringExtra) ? 0 : 8);
        this.titleTextView.setText(stringExtra);
        this.descriptionTextView.setVisibility(TextUtils.isEmpty(stringExtra2) ? 8 : 0);
        this.descriptionTextView.setText(stringExtra2);
    }

    @Override
    public void setupToolbar() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
        toolbarBuilder.setColor(StyleResources.SafePath_Toolbar_Transparent_ColorH);
        toolbarBuilder.setTitle(ResourceIds3.upselling_toolbar_title);
        // Turns on the up arrow on the transparent toolbar styled above.
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.apply();
    }
}
