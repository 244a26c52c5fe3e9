package app.base.ui;

import android.text.TextUtils;

import app.analytics.AnalyticsManager;

public abstract class TrackedFragment extends BaseFragment {

    public AnalyticsManager tracker;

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
