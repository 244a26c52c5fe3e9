/*
 * Email and password sign-in screen. The continue click, wired in the view binding, starts
 * authentication. Results come back as EventBus events, which reach this activity only while it is
 * between onStart and onStop. A UserAccount starts device registration. A ServiceException with
 * DEVICE_REGISTERED routes to tracker setup or the main screen. A CredentialsHolder for login or
 * registration ends loading and shows an error message. The continue button is enabled only while
 * both fields hold non-blank text.
 */
package com.evdaro.safeandfound.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.jobintentservices.RegisterJobIntentService;
import com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionInfoActivity;
import com.evdaro.safefound.R;

import app.util.DeviceUtils;
import app.util.GallevoUtil;
import app.model.CredentialsHolder;
import app.model.ServiceException;
import app.model.UserAccount;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.ToolbarBuilder;
import app.setup.BaseActivity;
import app.analytics.AnalyticsManager;
import app.network.error.ErrorKind;
import app.devices2.DeviceRegistrationChecker;
import app.devices2.LoginToCreateAccountSpan;
import app.di.component2.ActivityInjector;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.CompositeDisposable;

public class SprintLoginActivity extends BaseActivity {
    /**
     * Assigned by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.login_user_email_edit_text) public EditText emailEditText;
    @BindView(R.id.login_user_password_edit_text) public EditText passwordEditText;
    @BindView(R.id.login_user_continue_button) public Button createButton;
    @BindView(R.id.login_user_footer_description) public TextView footerDescriptionTextView;

    @Inject public EventBus eventBus;
    /**
     * Decides whether registration reuses the stored device or registers a new one.
     */
    @Inject public DeviceRegistrationChecker deviceManager;

    @Inject public AnalyticsManager analytics;

    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ActivityInjector) getComponent()).inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sprint_login);
        ButterKnife.bind(this);

        analytics.logEventOrPageView("SFNonsprintSignin",true);

        // The footer is the description, a space, then the clickable text, whose span covers that
        // whole second string.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        SpannableString description = new SpannableString(getString(R.string.login_email_footer_description));
        sb.append(description);

        SpannableString linkToClickable = new SpannableString(getString(R.string.login_email_footer_description_clickable));
        linkToClickable.setSpan(new LoginToCreateAccountSpan(this), 0, linkToClickable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(' ').append(linkToClickable);

        // LinkMovementMethod is needed for taps on the span to reach LoginToCreateAccountSpan.
        footerDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        footerDescriptionTextView.setText(sb);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserAccount account) {
        if (deviceManager.isRegistered()) {
            Device device = deviceManager.deviceService.get();
            RegisterJobIntentService.start(this, device);
        } else {
            String deviceName = GallevoUtil.getDeviceName(this);
            RegisterJobIntentService.start(this, deviceName, null,
                    AvatarUtils.avatarFromUri(DeviceUtils.getResourceUri(this, R.drawable.ic_avatar_nophoto)),
                    DeviceRole.ADULT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so none of the onEvent handlers runs while the screen
        // is stopped.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbar = ToolbarBuilder.from(this);
        toolbar.setTitle(R.string.login_email_toobar_title);
        toolbar.homeUpEnabled = true;
        toolbar.finishOnUp = true;
        toolbar.apply();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceException exception) {
        if ("DEVICE_REGISTERED".equals(exception.action)) {
            if (GallevoUtil.countTrackerDevices() < 1) {
                Intent intent = new Intent(this, SprintSharedSecretProvisionInfoActivity.class);
                intent.putExtra("EXTRA_FIRST_RUN_TRACKER", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                launchActivity(MainActivity.class, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, -1);
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CredentialsHolder holder) {
        if ("LOGGED_IN".equals(holder.name) || "DEVICE_REGISTERED".equals(holder.name)) {
            setLoading(false, null);
            ErrorKind credentials = holder.credentials;
            if (credentials == ErrorKind.AUTH_ERROR) {
                showMessageDialog(getString(R.string.error_email_authentication));
            } else if (credentials == ErrorKind.SUBSCRIPTION_FEATURE_NOT_ALLOWED) {
                showMessageDialog(getString(R.string.error_device_limit_reached));
            } else {
                showErrorDialog(credentials);
            }
        }
    }

    @OnTextChanged
    public void emailAndPasswordEditTextChanged() {
        createButton.setEnabled(!TextUtils.isEmpty(emailEditText.getText().toString().trim()) && !TextUtils.isEmpty(passwordEditText.getText().toString().trim()));
    }
}
