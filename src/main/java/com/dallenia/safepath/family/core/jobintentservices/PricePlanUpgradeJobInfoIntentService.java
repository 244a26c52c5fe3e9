/*
 * Reports a price-plan upgrade feature in the background. enqueueUpgradeInfo stores the feature as
 * a string, and handleIntent pairs it with this device's Android id and executes a
 * PricePlanUpgradeRequest.
 */
package com.dallenia.safepath.family.core.jobintentservices;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.dallenia.safepath.family.core.data.model.PricePlanUpgradeFeature;
import com.dallenia.safepath.family.core.data.model.PricePlanUpgradeInfo;

import app.base.service.LoggedInService;
import app.net.request.PricePlanUpgradeRequest;
import app.util.DeviceUtils;

public class PricePlanUpgradeJobInfoIntentService extends LoggedInService {

    private static final String EXTRA_PRICE_PLAN_UPGRADE_FEATURE = "EXTRA_PRICE_PLAN_UPGRADE_FEATURE";

    public static void enqueueUpgradeInfo(Context context, PricePlanUpgradeFeature upgradeFeature) {
        Intent intent = new Intent(context, PricePlanUpgradeJobInfoIntentService.class);
        // The feature travels as its toString() text, so upgradeFeature must be non-null. The
        // receiver uses that text as it is and never converts it back.
        intent.putExtra(EXTRA_PRICE_PLAN_UPGRADE_FEATURE, upgradeFeature.toString());
        JobIntentService.enqueueWork(context, PricePlanUpgradeJobInfoIntentService.class, 10010, intent);
    }

    public static void enqueue(Context context, PricePlanUpgradeFeature upgradeFeature) {
        enqueueUpgradeInfo(context, upgradeFeature);
    }

    @Override
    public void handleIntent(Intent intent) {
        // Intents without the feature extra do nothing; no action string is set or checked.
        if (intent.hasExtra(EXTRA_PRICE_PLAN_UPGRADE_FEATURE)) {
            String feature = intent.getStringExtra(EXTRA_PRICE_PLAN_UPGRADE_FEATURE);
            String androidId = DeviceUtils.getAndroidId(this);
            PricePlanUpgradeInfo info = new PricePlanUpgradeInfo(androidId, feature);
            try {
                new PricePlanUpgradeRequest(info).execute();
            } catch (java.io.IOException e) {
                timber.log.Timber.w(e, "price plan upgrade info not sent");
            }
        }
    }
}
