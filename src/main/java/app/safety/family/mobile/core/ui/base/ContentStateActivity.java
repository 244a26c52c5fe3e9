/*
 * Base of the invite screens (InviteDevicesActivity, SmartPhoneOrFeaturePhoneActivity): a
 * BaseActivity that sets up its toolbar once its layout is set, switches between a content view
 * and a network-error view, and starts the flows whose class names the string resources give.
 */
package app.safety.family.mobile.core.ui.base;

import android.content.DialogInterface;
import android.os.Bundle;

import app.setup.BaseActivity;

public abstract class ContentStateActivity extends BaseActivity {

    public abstract void setupToolbar();

    @Override
    public void initViews() {
        setupToolbar();
    }

    public void setContentViewId(int viewId) {
        bindContentView(viewId);
    }

    public void setNetworkErrorViewId(int viewId) {
        bindEmptyView(viewId);
    }

    public void showNetworkError() {
        showEmpty();
    }

    public void showLoading(boolean isVisible, DialogInterface.OnCancelListener cancelListener) {
        setLoadingWithCancel(isVisible, cancelListener);
    }

    public void startFlow(int flowId, Bundle extras, int flags) {
        startActivityWithFlags(flowId, extras, flags);
    }

    public void startFlowForResult(int flowId, Bundle extras, int requestCode) {
        startActivityForResult2(flowId, extras, requestCode);
    }
}
