/*
 * Screen that asks for the account password before upgrading the account, and shows the current
 * account's phone number as its title. The confirm click, wired in the view binding, checks the
 * password through upgradeInteractor's authService. On success, upgradeAccount calls the
 * accountService upgrade, and when that succeeds, onAccountUpgraded refreshes the account and
 * restarts MainActivity as a fresh task. Failures go to onPasswordCheckFailed or onUpgradeFailed,
 * which clear loading and choose a message. Every subscription from this screen and its binding,
 * except the account refresh, is handed to the shared disposables field, which onDestroy passes to
 * its g call.
 */
package com.evdaro.safeandfound.activities.upsellfamily;

import app.compat.build.support.ExceptionMessages;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.di.component.ActivityComponent;
import app.family.repository.AccountRepository;
import app.client.main.features.upgrade.UpgradeInteractor;
import app.analytics.AnalyticsManager;
import app.network.error.ErrorKind;
import app.shared.common.family.core.plans.PlanUtils;
import app.setup.BaseActivity;
import app.shared.common.family.core.support.utils.CommonUtils;
import app.family.ui.history.ToolbarBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.evdaro.safeandfound.exception.SprintRepositoryException;
import com.evdaro.safefound.R;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.net.HttpURLConnection;
import java.util.NoSuchElementException;


public class SprintUpsellFamilyActivity extends BaseActivity {
    /**
     * Assigned by SprintUpsellFamilyActivity_ViewBinding; its text watcher enables passwordButton
     * only while this field holds text.
     */
    @BindView(R.id.password_edit_text)
    public EditText passwordEditText;
    @BindView(R.id.password_confirm_button)
    public Button passwordButton;
    @BindView(R.id.password_title_text_view)
    public TextView titleTextView;

    /**
     * Shared with the view binding's click handler, which adds the password-check subscription
     * here alongside this class's upgrade subscription.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public AnalyticsManager analyticsLogger;
    public AccountRepository accountRepository;
    public UpgradeInteractor upgradeInteractor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ActivityComponent) getComponent()).inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sprint_upsell_family);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; titleTextView is read right after.
        ButterKnife.bind(this);
        try {
            // A NoSuchElementException from this lookup is caught below, and the title keeps its
            // layout text.
            Phonenumber.PhoneNumber phoneNumber = accountRepository.getCurrentAccount().getPhoneNumber();
            if (phoneNumber != null) {
                // Uses the NATIONAL format when it yields a string, falls back to the number's
                // field b when it yields null, and leaves the title alone when the number itself
                // is null.
                String formattedPhoneNumber = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                if (null != formattedPhoneNumber) {
                    titleTextView.setText(formattedPhoneNumber);
                } else {
                    titleTextView.setText(String.valueOf(phoneNumber.getNationalNumber()));
                }
            }
        } catch (NoSuchElementException ex) {
            // The exception is only logged, so the screen still opens without a phone number
            // title.
            u.a.a.d.d(ex);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void setupToolbar() {
        ToolbarBuilder b = ToolbarBuilder.with(this);
        b.visible = true;
        b.setTitle(R.string.master_password_toolbar_title);
        b.homeEnabled = true;
        b.apply();
    }

    public void showLoading(io.reactivex.disposables.Disposable disposable) {
        setLoading(true, null);
    }

    /**
     * Error handler of the password check: FORBIDDEN shows password_dialog_password_invalid, and
     * any other code shows password_dialog_error.
     */
    public final void onPasswordCheckFailed(Throwable throwable) {
        ErrorKind code = CommonUtils.getErrorCode(throwable);
        setLoading(false, null);
        if (code == ErrorKind.FORBIDDEN) {
            showErrorMessage(getString(R.string.password_dialog_password_invalid));
        } else {
            showErrorMessage(getString(R.string.password_dialog_error));
        }
    }

    /**
     * Success handler of the upgrade. It starts an account refresh that either logs or shows an
     * error dialog whose dismissal finishes the activity. It then immediately opens MainActivity
     * with CLEAR_TASK and NEW_TASK, replacing the back stack, and finishes this screen.
     */
    public final void onAccountUpgraded() {
        setLoading(false, null);
        accountRepository.refreshAccount().subscribe(
            () -> u.a.a.d.c("Refreshed Account info"),
            throwable -> showErrorWithListener(CommonUtils.getErrorCode(throwable), dialog -> finish()));
        launchActivity(MainActivity.class, null, Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, -1);
        finish();
    }

    public final void upgradeAccount() {
        // Loading is cleared after the password check succeeds and is turned on again when the
        // upgrade chain below subscribes.
        setLoading(false, null);
        UpgradeInteractor interactor = upgradeInteractor;
        // The upgrade completable gets the io scheduler; the wrapped chain calls onAccountUpgraded
        // on success and onUpgradeFailed with the error.
        io.reactivex.Completable completable = interactor.accountService.upgradeAccount().subscribeOn(interactor.schedulerProvider.io());
        disposables.add(ExceptionMessages.observeOnUi(interactor.schedulerProvider, completable,
                "carrierAccountService.upg\u2026n(schedulerProvider.ui())")
            .doOnSubscribe(disposable -> setLoading(true, null))
            .subscribe(this::onAccountUpgraded, this::onUpgradeFailed));
    }

    /**
     * A SprintRepositoryException is switched on its field c: HTTP_BAD_REQUEST shows
     * error_authentication, 412 shows error_server, 609 shows PlanUtils' plan error, and any other
     * value shows the generic error for its ErrorCode. Every other throwable goes straight to
     * showError.
     */
    public final void onUpgradeFailed(Throwable throwable) {
        setLoading(false, null);
        if (throwable instanceof SprintRepositoryException) {
            switch (((SprintRepositoryException) throwable).code) {
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    showErrorMessage(getString(R.string.error_authentication));
                    break;
                case 412:
                    showErrorMessage(getString(R.string.error_server));
                    break;
                case 609:
                    PlanUtils.showPlanError(this, analyticsLogger);
                    break;
                default:
                    showError(CommonUtils.getErrorCode(throwable));
            }
        } else {
            showError(CommonUtils.getErrorCode(throwable));
        }
    }
}
