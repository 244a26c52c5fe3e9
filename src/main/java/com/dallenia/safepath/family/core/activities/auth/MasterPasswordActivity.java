/*
 * Lets the user set a master password, typed twice, and then continues device registration. The
 * save button is enabled only while both trimmed fields are non-empty. The click handler in the
 * view binding compares the two fields and sends the password with `registrationToken` through
 * `deviceRegistrar`. On success, `startRegistration` hands over to `handleDeviceStatus`. The
 * outcome arrives as EventBus events, which are received only between `onStart` and `onStop`,
 * while failures of the save call go to `handleRegistrationError`.
 */
package com.dallenia.safepath.family.core.activities.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputEditText;

import app.shared.client.family.core.R;
import app.model.CredentialsHolder;
import app.model.ServiceException;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;
import ui.devicestatus.DeviceStatusActivity;
import app.family.repository.AppConfiguration;
import app.family.repository.AuthRepository;
import app.family.repository.DeviceRepository;
import app.family.ui.history.ToolbarBuilder;
import app.util.SchedulerProvider;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MasterPasswordActivity extends DeviceStatusActivity {

    @BindView(R.id.master_password_save_button)
    public Button saveButton;
    @BindView(R.id.master_password_password_edit_text)
    public TextInputEditText passwordTextInputEditText;
    @BindView(R.id.master_password_confirm_password_edit_text)
    public TextInputEditText confirmPasswordTextInputEditText;
    @Inject
    public AuthRepository deviceRegistrar;
    @Inject
    public DeviceRepository registrationRequest;
    @Inject
    public AppConfiguration passwordPolicy;
    @Inject
    public SchedulerProvider schedulers;
    @Inject
    public EventBus eventBus;

    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Stays null when the launching intent has no `EXTRA_TOKEN`, and is passed unchanged to
     * `setMasterPassword`.
     */
    public String registrationToken;

    @OnTextChanged({R.id.master_password_password_edit_text, R.id.master_password_confirm_password_edit_text})
    public void changePasswordEditTextTextChanged() {
        // Both values are trimmed, so a whitespace-only entry counts as empty. For example, "  "
        // becomes "", and the button stays disabled.
        String newPassword = passwordTextInputEditText.getText().toString().trim();
        String confirmPassword = confirmPasswordTextInputEditText.getText().toString().trim();
        boolean disabled = TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword);
        saveButton.setEnabled(!disabled);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before `super.onCreate`, so the injected fields are set before any
        // base-class code in `onCreate` runs.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_password);
        // Must follow `setContentView`, because the generated binding looks up these views in the
        // inflated layout and wires the watchers and the click handler.
        ButterKnife.bind(this);

        if (getIntent().hasExtra("EXTRA_TOKEN")) {
            registrationToken = getIntent().getStringExtra("EXTRA_TOKEN");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels a pending save call, so its callbacks cannot reach a destroyed screen.
        disposables.dispose();
    }

    @Override
    public void initViews() {
        ToolbarBuilder builder = ToolbarBuilder.from(this);
        builder.setTitle(R.string.master_password_toolbar_title);
        builder.apply();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceException event) {
        // An event carrying the `DEVICE_REGISTERED` operation ends this flow: it hides the loader,
        // opens the main screen and closes this one.
        if ("DEVICE_REGISTERED".equals(event.operation)) {
            setLoadingWithCancel(false, null);
            openMainScreen();
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CredentialsHolder holder) {
        // Shows `holder.credentials` as a dialog message. Dismissing the dialog acts as a back
        // press.
        if ("DEVICE_REGISTERED".equals(holder.event)) {
            setLoadingWithCancel(false, null);
            showMessageDialogWithListener(holder.credentials, dialog -> onBackPressed());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in `onStop` keeps the pair balanced, since EventBus
        // rejects a second registration of the same subscriber.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    public void startRegistration() {
        // Called only after the master password was saved. It continues registration with the
        // device repository.
        handleDeviceStatus(registrationRequest);
    }

    public void handleRegistrationError(Throwable throwable) {
        setLoadingWithCancel(false, null);
        ErrorKind errorKind = AppHelper.mapErrorToType(throwable);
        // A client error is read as the password being rejected for length. The message shows the
        // configured minimum (for example 8). Clearing both fields also disables the save button
        // through the text watchers.
        if (errorKind == ErrorKind.CLIENT_ERROR) {
            int passwordMinimumLength = passwordPolicy.getPasswordMinimumLength2();
            showMessageDialog(getString(R.string.master_password_short_password, passwordMinimumLength));
            passwordTextInputEditText.getText().clear();
            confirmPasswordTextInputEditText.getText().clear();
            passwordTextInputEditText.requestFocus();
        } else {
            handleErrorKind(errorKind);
        }
    }
}
