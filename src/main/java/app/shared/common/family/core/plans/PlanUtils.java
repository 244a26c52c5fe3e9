/*
 * The plan checks of the carrier screens, under the names they call: the tracker plan, the count
 * of provisioned trackers, the carrier subscription and the unsupported-plan message.
 */
package app.shared.common.family.core.plans;

import android.app.Activity;

import com.dallenia.safepath.family.core.data.model.PricePlan;

import app.analytics.AnalyticsManager;
import app.shared.common.family.core.managers.subscription.SubscriptionManager;
import app.util.GallevoUtil;

public class PlanUtils extends GallevoUtil {

    protected PlanUtils() {
    }

    public static boolean isEligiblePlan(PricePlan pricePlan) {
        return hasTrackerPlan(pricePlan);
    }

    public static int getProvisionCount() {
        return countTrackerDevices();
    }

    public static boolean hasSubscription(SubscriptionManager subscription) {
        return subscription != null && subscription.hasSubscription();
    }

    public static void showPlanError(Activity activity, AnalyticsManager analytics) {
        showUnsupportedAccountDialog(activity, analytics);
    }
}
