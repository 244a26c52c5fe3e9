package app.base.ui;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.AnalyticsManager;

public abstract class TrackedFragment extends BaseFragment {

    public AnalyticsManager tracker;

    /** The same tracker under the name MapFragment reads: copied from tracker once attached (after injection). */
    public AnalyticsManager analyticsTracker;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        analyticsTracker = tracker;
    }

    @Override
    public void loadData() {
        // do nothing
    }

    public abstract void initViews();

    public String getScreenName() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        String screenName = getScreenName();
        if (!TextUtils.isEmpty(screenName)) {
            tracker.logEventOrPageView(screenName, true);
        }
    }
}
