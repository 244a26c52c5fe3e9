/*
 * Replaces the device details screen's learn-more link with one drawn without an underline. A tap
 * on it starts the upselling flow. The flow receives a title and a description, both resolved from
 * string resources at the moment of the tap, so they follow the current locale.
 */
package com.evdaro.safeandfound.activities;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dallenia.safepath.family.core.activities.details.DeviceDetailsActivity;
import com.evdaro.safefound.R;

import app.family.animation.NoUnderlineClickableSpan;

public class SprintDeviceDetailsActivity extends DeviceDetailsActivity {
    @Override
    public ClickableSpan createLearnMoreSpan() {
        return new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View view) {
                // open upsell screen
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_TITLE", getString(R.string.device_detail_location_services_or_parental_controls));
                bundle.putString("EXTRA_DESCRIPTION", getString(R.string.upselling_description));
                // The upsell flow is identified by a string resource id, and the bundle carries
                // the title and description extras.
                startFlow(R.string.UpsellingFlow, bundle, -1);
            }
        };
    }
}
