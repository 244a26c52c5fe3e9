/*
 * The analytics of the carrier sign-in screen: events and page views under the name it calls.
 */
package app.platform.client.android.core.analytics;

import android.content.Context;

import app.analytics.AnalyticsManager;
import app.family.repository.AppConfiguration;

public class AnalyticsTracker extends AnalyticsManager {

    public AnalyticsTracker(Context context, AppConfiguration settings) {
        super(context, settings);
    }

    public void track(String event, boolean isPageView) {
        logEventOrPageView(event, isPageView);
    }
}
