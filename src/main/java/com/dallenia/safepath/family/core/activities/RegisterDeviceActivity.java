/*
 * Lets the user name this device, pick an avatar and choose an adult or child role before
 * registering it. onCreate binds views and selects the adult role. On a fresh start it loads the
 * stored profile into the name field and avatar through fillValues. Avatar picking and child
 * confirmation go through startActivityForResult and return in onActivityResult as request codes 4
 * and 654. Registration itself is started by the continue button in the view binding, and its
 * outcome arrives in the two onEvent handlers.
 */
package com.dallenia.safepath.family.core.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.activities.invite.ChooseAvatarActivity;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.PricePlanUpgradeFeature;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.RequestManager;

import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.resources2.StyleResources;
import app.analytics.AnalyticsManager;
import app.analytics.EventParams;
import app.safezone.rx.ErrorLogConsumer;
import app.setup.BaseActivity;
import app.util.ContactInfo;
import app.util.DeviceUtils;
import app.access.PermissionChecker;
import app.model.CredentialsHolder;
import app.model.ServiceException;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;
import app.util.SchedulerProvider;
import apptentive.ApptentiveTracker;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.ToolbarBuilder;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class RegisterDeviceActivity extends BaseActivity {
    @BindView(ResourceIds2.radio_adult)
    public RadioButton adultRadioButton;
    @BindView(ResourceIds2.circle_image_view_adult)
    public ImageView adultRadioImageView;
    @Inject
    public AnalyticsManager analyticsTracker;
    @BindView(ResourceIds2.avatar_image_view)
    public CircularImageView avatarCircularImageView;
    @BindView(ResourceIds2.radio_child)
    public RadioButton childRadioButton;
    @BindView(ResourceIds2.circle_image_view_child)
    public ImageView childRadioImageView;
    @BindView(ResourceIds2.continue_button)
    public Button continueButton;
    @Inject
    public PermissionChecker deviceManager;
    /**
     * Holds the profile-load subscription made in onCreate; onDestroy calls g on it.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    @Inject
    public ApptentiveTracker eventTracker;
    @Inject
    public RequestManager imageLoader;
    @BindView(ResourceIds2.view_alias_edit_text)
    public EditText nameEditText;
    /**
     * Set only through setAvatar. It is sent to ChooseAvatarActivity as the current choice and is
     * read by the binding's continue button when registering.
     */
    public Avatar selectedAvatar;
    @Inject
    public SchedulerProvider services;
    @BindView(ResourceIds2.profile_type_text_view)
    public TextView profileTypeTextView;
    @BindView(ResourceIds2.transparent_shape_view)
    public ImageView transparentShapeImageView;

    @Override
    public void setupToolbar() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
        toolbarBuilder.setTitle(ResourceIds3.register_device_toolbar_title);
        toolbarBuilder.apply();
    }

    @Override
    public void onCreate(Bundle bundle) {
        getComponent().inject(this);
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_register_device);
        ButterKnife.bind(this);
        this.analyticsTracker.logEventOrPageView("RegisterDevicePgView", true);
        // Starting on adult leaves the child radio unchecked. Its checked-change listener,
        // attached during bind above, therefore does not open the child confirmation screen at
        // launch.
        setRoleSelected(true);
        this.adultRadioButton.setOnClickListener(view -> setRoleSelected(true));
        this.childRadioButton.setOnClickListener(view -> setRoleSelected(false));
        this.avatarCircularImageView.setOnClickListener(view -> {
            Intent intent = new Intent(this, ChooseAvatarActivity.class);
            intent.putExtra("EXTRA_AVATAR", this.selectedAvatar);
            // Request code 4 is matched in onActivityResult, where the returned avatar replaces
            // the current one.
            startActivityForResult(intent, 4);
        });
        this.profileTypeTextView.setText(ResourceIds3.register_device_profile_type_title);
        AppHelper.setDrawableLevel(this.transparentShapeImageView.getDrawable(), 22.0);
        // The profile loads only on a fresh start, so a recreated activity does not reload it and
        // overwrite what is already shown.
        if (bundle == null) {
            this.disposables.add(AppHelper.loadProfile(this, this.services, this.deviceManager).subscribe(this::fillValues, ErrorLogConsumer.INSTANCE));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.disposables.dispose();
    }

    /**
     * A null contactInfo leaves the name field untouched and falls back to the no-photo avatar. A
     * contact with a first name but no avatar sets the text and still gets the default image.
     * Setting the text also fires the binding's text watcher, which enables continue for a
     * non-blank name.
     */
    public final void fillValues(ContactInfo contactInfo) {
        String firstName = null;
        u.a.a.d.a("fillValues", new Object[0]);
        if (contactInfo != null) {
            firstName = contactInfo.firstName;
        }
        Avatar avatar = contactInfo != null ? contactInfo.avatar : null;
        if (firstName != null) {
            this.nameEditText.setText(firstName);
        }
        setAvatar(avatar);
    }

    /**
     * Keeps the two styled circles and the two radio buttons in step. true gives the adult circle
     * the ColorK style and checks adult; false does the reverse. Passing false checks the child
     * button, which fires the binding's checked-change listener and opens the child confirmation
     * screen.
     */
    public final void setRoleSelected(boolean isAdult) {
        new android.widget.ImageViewStyleApplier(this.adultRadioImageView).apply(isAdult ? StyleResources.SafePath_ImageView_Circle_Solid_ColorK_Stroke_ColorH : StyleResources.SafePath_ImageView_Circle_Solid_ColorF_Stroke_ColorH);
        new android.widget.ImageViewStyleApplier(this.childRadioImageView).apply(!isAdult ? StyleResources.SafePath_ImageView_Circle_Solid_ColorK_Stroke_ColorH : StyleResources.SafePath_ImageView_Circle_Solid_ColorF_Stroke_ColorH);
        this.adultRadioButton.setChecked(isAdult);
        this.childRadioButton.setChecked(!isAdult);
    }

    public final void setAvatar(Avatar avatar) {
        if (avatar != null) {
            this.selectedAvatar = avatar;
        } else {
            // With no avatar given, one is built from the resource URI of the no-photo drawable,
            // so selectedAvatar is replaced on every call.
            this.selectedAvatar = AvatarUtils.avatarFromUri(DeviceUtils.getResourceUri(this, DrawableResources.ic_avatar_nophoto));
        }
        AvatarUtils.loadAvatar(this.imageLoader, this.avatarCircularImageView, this.selectedAvatar);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        u.a.a.d.a("onActivityResult", new Object[0]);
        // -1 is the platform's OK result, so a cancelled avatar pick keeps the current avatar.
        if (4 == i && -1 == i2) {
            setAvatar((Avatar) intent.getParcelableExtra("EXTRA_AVATAR"));
        }
        // Child role was not confirmed: fall back to adult
        if (654 == i && -1 == i2 && !intent.getBooleanExtra("EXTRA_CONFIRMED", false)) {
            setRoleSelected(true);
        }
    }

    @Override
    public void onBackPressed() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(ResourceIds3.register_device_confirm_close);
        builder.positiveText(ResourceIds3.ok);
        builder.negativeText(ResourceIds3.cancel);
        // Back does not leave at once. A prompt is built from the confirm-close, ok and cancel
        // strings, and only the callback stored in z calls finish.
        builder.onPositive((dialog, action) -> finish());
        builder.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CredentialsHolder credentialsHolder) {
        // Only events named DEVICE_REGISTERED matter here, and this handler is the failure path.
        // It logs RegisterDeviceError and clears loading. It then shows the price-plan upgrade
        // prompt for SUBSCRIPTION_FEATURE_NOT_ALLOWED, or showError for any other kind.
        if ("DEVICE_REGISTERED".equals(credentialsHolder.name)) {
            this.analyticsTracker.logEventOrPageView("RegisterDeviceError", false);
            setLoadingWithCancel(false, null);
            if (ErrorKind.SUBSCRIPTION_FEATURE_NOT_ALLOWED.equals(credentialsHolder.errorKind)) {
                AppHelper.showPricePlanUpgradeDialog(this, ResourceIds3.upgrade_price_plan_popup_title, ResourceIds3.error_device_limit_reached, PricePlanUpgradeFeature.REGISTER_DEVICE, null);
            } else {
                showError(credentialsHolder.errorKind);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceException serviceException) {
        // Success path for DEVICE_REGISTERED. The role is read back from the adult radio at this
        // moment and sent to both trackers. Loading is cleared, then MainActivity is launched
        // before this screen finishes.
        if ("DEVICE_REGISTERED".equals(serviceException.name)) {
            EventParams eventParams = new EventParams();
            eventParams.bundle.putString("Role", (this.adultRadioButton.isChecked() ? DeviceRole.ADULT : DeviceRole.CHILD).toString());
            this.analyticsTracker.logEventWithParams("RegisterDeviceSuccess", eventParams);
            this.eventTracker.sendEvent(this, "RegisterDeviceSuccess");
            setLoadingWithCancel(false, null);
            launchActivity(MainActivity.class, null, 268468224, -1);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the call on the same object in onStop; both pass this activity, bracketing
        // the started state.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
