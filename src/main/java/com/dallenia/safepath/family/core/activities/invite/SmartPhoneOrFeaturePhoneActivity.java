/*
 * Lets the user choose between inviting a smartphone and a feature phone, with each button
 * checking price-plan capacity first. The smartphone route checks the contacts permission and
 * starts the granted or denied contacts flow. The feature-phone route opens
 * FeaturePhoneInviteContactActivity. Both pass on the first-run flag, and when there is no room a
 * price-plan upgrade dialog is shown. Unlike InviteDevicesActivity, this screen never finishes
 * itself after a choice.
 */
package com.dallenia.safepath.family.core.activities.invite;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.PricePlanUpgradeFeature;

import app.safety.family.mobile.core.ResLayout;
import app.safety.family.mobile.core.ResString;
import app.safety.family.mobile.core.ResStyle;
import app.analytics.AnalyticsManager;
import app.family.repository.PricePlanGateway;
import app.di.factory.AppHelper;
import app.access.PermissionChecker;
import app.safety.family.mobile.core.ui.base.ContentStateActivity;
import app.safety.family.mobile.core.ui.viewmodel.RxErrorHandler;
import app.family.ui.history.ToolbarBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class SmartPhoneOrFeaturePhoneActivity extends ContentStateActivity {

    public PricePlanGateway pricePlanChecker;

    public AnalyticsManager analyticsTracker;

    public PermissionChecker contactsRepository;

    public dagger.Lazy<RxPermissions> contactsProvider;

    /**
     * Read from the launching intent in onCreate and copied into every bundle this screen sends
     * on.
     */
    public boolean firstRunFlow;
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getComponent().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(ResLayout.activity_smartphone_or_featurephone);

        ButterKnife.bind(this);

        analyticsTracker.logEventOrPageView("SmartPhoneOrFeaturePhonePgView", true);

        firstRunFlow = getIntent().getBooleanExtra("EXTRA_FIRST_RUN_FLOW", false);
    }

    @OnClick
    public void onClickSmartPhoneView() {
        analyticsTracker.logEventOrPageView("SmartPhoneTapped", false);

        // Only smartphone capacity is checked. The subscription goes into disposables, and its
        // result picks the first-run or regular variant of the granted or denied contacts flow;
        // errors are logged through RxErrorHandler.LOG.
        if ((boolean) pricePlanChecker.canSchedule(DeviceType.SmartPhone).blockingGet()) {
            disposables.add(
                contactsRepository.requestContactsPermission(contactsProvider.get())
                .subscribe(contactsPermission -> {
                    final Bundle b = new Bundle();
                    b.putBoolean("EXTRA_FIRST_RUN_FLOW", firstRunFlow);
                    if (contactsPermission) {
                        startFlow(firstRunFlow ? ResString.FirstRunContactsPermissionGrantedFlow : ResString.ContactsPermissionGrantedFlow, b, -1);
                    } else {
                        startFlow(firstRunFlow ? ResString.FirstRunContactsPermissionDeniedFlow : ResString.ContactsPermissionDeniedFlow, b, -1);
                    }
                }, RxErrorHandler.LOG)
            );
        } else {
            // The null callback means nothing runs when the dialog closes, so the user stays on
            // this chooser.
            AppHelper.showPricePlanUpgradeDialog(this, ResString.upgrade_price_plan_popup_device_group_title,
                ResString.upgrade_price_plan_popup_device_group, PricePlanUpgradeFeature.ADD_MEMBER, null);
        }
    }

    @OnClick
    public void onClickFeaturePhoneView() {
        analyticsTracker.logEventOrPageView("FeaturePhoneTapped", false);

        // Only feature-phone capacity is checked; no contacts permission is needed on this path.
        if ((boolean) pricePlanChecker.canSchedule(DeviceType.FeaturePhone).blockingGet()) {
            final Bundle b = new Bundle();
            b.putBoolean("EXTRA_FIRST_RUN_FLOW", firstRunFlow);
            launchActivity(FeaturePhoneInviteContactActivity.class, b, -1, -1);
        } else {
            AppHelper.showPricePlanUpgradeDialog(this, ResString.upgrade_price_plan_popup_device_group_title,
                ResString.upgrade_price_plan_popup_device_group, PricePlanUpgradeFeature.ADD_MEMBER, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void setupToolbar() {
        // The builder is applied once here and not kept, because this screen never changes its
        // title.
        ToolbarBuilder builder = ToolbarBuilder.from(this);
        builder.setTitle(ResString.invite_smartphone_or_feature_phone_toolbar_title);
        builder.setStyle(ResStyle.SafePath_Toolbar_Transparent_ColorC);
        builder.showHomeAsUp = true;
        builder.apply();
    }
}
