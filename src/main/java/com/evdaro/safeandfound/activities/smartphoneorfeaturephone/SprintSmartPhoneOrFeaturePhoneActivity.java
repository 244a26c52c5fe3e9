/*
 * Specialises the shared smartphone-or-feature-phone chooser. onCreate reads the first-run flag,
 * sets the layout, and binds views against the window's decor view. A smartphone click defers to
 * the superclass. A feature-phone click first checks whether the price plan allows another feature
 * phone. If it does, the click requests runtime permissions and then opens the feature-phone
 * invite-contact screen, passing the flag along. If it does not, an upgrade dialog is shown. The
 * permission subscription is disposed in onDestroy, and initViews sets up a transparent toolbar
 * with a title and up navigation.
 */
package com.evdaro.safeandfound.activities.smartphoneorfeaturephone;

import android.os.Bundle;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallenia.safepath.family.core.activities.invite.SmartPhoneOrFeaturePhoneActivity;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.PricePlanUpgradeFeature;
import com.evdaro.safeandfound.activities.featurephoneinvitecontact.SprintFeaturePhoneInviteContactActivity;
import com.evdaro.safefound.R;

import app.di.factory.AppHelper;
import app.family.ui.history.ToolbarBuilder;
import app.di.devicecheck.PermissionSetup;
import app.di.component2.ActivityInjector;

import io.reactivex.functions.Consumer;

public class SprintSmartPhoneOrFeaturePhoneActivity extends SmartPhoneOrFeaturePhoneActivity {
    @Inject
    public PermissionSetup permissionsHelper;

    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public boolean firstRunFlow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ActivityInjector) getComponent()).inject(this);
        // Injection comes before super.onCreate so permissionsHelper is set for any later use.
        super.onCreate(savedInstanceState);
        firstRunFlow = getIntent().getBooleanExtra("EXTRA_FIRST_RUN_FLOW", false);

        setContentView(R.layout.activity_smartphone_or_featurephone);
        // Binding against the decor view makes the subclass binding find both buttons in the
        // layout just set.
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @OnClick
    @Override
    public void onClickSmartPhoneView() {
        super.onClickSmartPhoneView();
    }

    @OnClick
    @Override
    public void onClickFeaturePhoneView() {
        // blockingGet waits on the calling thread for the price-plan check before choosing a
        // branch.
        if (permissionsHelper.pricePlanService.allowsMoreDevices(DeviceType.FeaturePhone).blockingGet()) {
            disposables.add(permissionsHelper.runtimePermissionsManager.requestPermissionsGranted(permissionsHelper.rxPermissions.get())
                    .subscribe((Consumer<Boolean>) granted -> {
                        Bundle bundle = new Bundle();
                        // The invite screen receives the same first-run flag this screen was
                        // started with.
                        bundle.putBoolean("EXTRA_FIRST_RUN_FLOW", firstRunFlow);
                        launchActivity(SprintFeaturePhoneInviteContactActivity.class, bundle, -1, -1);
                    }));
        } else {
            AppHelper.showPricePlanUpgradeDialog(this, R.string.upgrade_price_plan_popup_device_group_title, R.string.upgrade_price_plan_popup_device_group, PricePlanUpgradeFeature.ADD_MEMBER, null);
        }
    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbar = ToolbarBuilder.from(this);
        toolbar.setColor(R.style.SafePath_Toolbar_Transparent_ColorC);
        toolbar.setTitle(R.string.invite_smartphone_or_feature_phone_toolbar_title);
        // Set before apply(), which uses the accumulated builder settings.
        toolbar.homeAsUpEnabled = true;
        toolbar.apply();
    }
}
