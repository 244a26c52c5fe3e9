/*
 * Decides how a sign-out is confirmed before reporting the result to a SignOutCallback.
 * CONFIRMATION shows a yes/cancel dialog. PASSWORD either succeeds at once or, when password
 * confirmation is enabled in the configuration, asks for the password and checks it through the
 * repository's resendOtp call. The password path loops between showPasswordDialog and
 * showInvalidPasswordDialog: an empty entry or a FORBIDDEN reply leads to the invalid dialog,
 * whose retry opens a fresh password dialog, while other errors and cancel end in onCancel. Each
 * network subscription is added to the caller's CompositeDisposable, so disposing it drops pending
 * results.
 */
package app.ui.signout;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import app.analytics.AnalyticsManager;
import app.di.factory.AppHelper;
import app.family.repository.AppConfiguration;
import app.family.repository.AuthRepository;
import app.network.error.ErrorKind;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.util.SchedulerProvider;
import apptentive.ApptentiveTracker;

public class SignOutPresenter implements SignOutContract
{
    public Context context;
    /**
     * Records the PasswordSuccess and PasswordError events; eventLogger also sends PasswordError.
     */
    public AnalyticsManager accountService;
    public AuthRepository repository;
    public AppConfiguration session;
    /**
     * Supplies the computation scheduler that the password check runs on and the main-thread
     * scheduler that its results are handled on.
     */
    public SchedulerProvider tracker;
    public ApptentiveTracker eventLogger;
    
    public SignOutPresenter(final Context context, final AnalyticsManager accountService, final AuthRepository repository, final AppConfiguration session, final SchedulerProvider tracker, final ApptentiveTracker eventLogger) {
        this.context = context;
        this.accountService = accountService;
        this.repository = repository;
        this.session = session;
        this.tracker = tracker;
        this.eventLogger = eventLogger;
    }
    
    public void signOut(final io.reactivex.disposables.CompositeDisposable compositeDisposable, final SignOutStep signOutStep, final SignOutCallback signOutCallback) {
        switch (signOutStep) {
            default: {
                signOutCallback.onSuccess();
                break;
            }
            case CONFIRMATION: {
                final MaterialDialog.Builder builder = new MaterialDialog.Builder(this.context);
                builder.content(ResourceIds3.main_activity_sign_out_title);
                builder.positiveText(ResourceIds3.yes);
                builder.negativeText(ResourceIds3.cancel);
                // Only yes reports onSuccess; cancel just dismisses the dialog, so the callback
                // hears nothing when the user declines here.
                builder.onPositive(new SuccessListener(signOutCallback));
                builder.onNegative(DismissListener.instance);
                builder.show();
                break;
            }
            case PASSWORD: {
                // When this returns false, the step succeeds at once without any dialog.
                if (this.session.isPasswordConfirmationEnabled2()) {
                    this.showPasswordDialog(compositeDisposable, signOutStep, signOutCallback);
                    break;
                }
                signOutCallback.onSuccess();
                break;
            }
        }
    }
    
    public final void showPasswordDialog(final io.reactivex.disposables.CompositeDisposable compositeDisposable, final SignOutStep signOutStep, final SignOutCallback signOutCallback) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this.context);
        // Neither back nor an outside tap closes the dialog, so it ends only through its two
        // buttons.
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        builder.title(ResourceIds3.password_dialog_title);
        builder.customView(LayoutIds.dialog_password_popup, false);
        builder.positiveText(ResourceIds3.ok);
        builder.onPositive((alertDialog, action) -> {
            final View customView = alertDialog.getCustomView();
            // If the custom view or its field is missing, the click ends here with no callback of
            // either kind.
            final EditText text = (customView != null) ? ((EditText)customView.findViewById(ResourceIds2.password_edit_text)) : null;
            if (null == text) {
                return;
            }
            else {
                // An empty entry is rejected locally without a network call, and the invalid
                // dialog is posted 50 ms later rather than shown inside this click handler.
                if (text.getText().toString().isEmpty()) {
                    new Handler().postDelayed(() -> this.showInvalidPasswordDialog(compositeDisposable, signOutStep, signOutCallback), 50L);
                    return;
                }
                else {
                    final String password = text.getText().toString();
                    final MaterialDialog.Builder progressBuilder = new MaterialDialog.Builder(this.context);
                    progressBuilder.content(ResourceIds3.password_dialog_loading);
                    {
                        progressBuilder.progress(true, 0);
                        final MaterialDialog progressDialog = progressBuilder.build();
                        // The check runs on the computation scheduler, results return on the main
                        // thread, and the progress dialog shows on subscription. Completion logs
                        // PasswordSuccess, dismisses progress and reports onSuccess.
                        compositeDisposable.add(this.repository.resendOtp(password).subscribeOn(this.tracker.computation()).observeOn(this.tracker.mainThread()).doOnSubscribe(new DialogShowConsumer(progressDialog)).subscribe(() -> {
                            this.accountService.logEventOrPageView("PasswordSuccess", false);
                            progressDialog.dismiss();
                            if (null != signOutCallback) {
                                signOutCallback.onSuccess();
                            }
                            return;
                        }, throwable -> {
                            // Only a FORBIDDEN mapping counts as a wrong password and offers a
                            // retry; any other failure, such as a network error, shows a toast and
                            // ends the flow with onCancel.
                            if (AppHelper.mapErrorToType(throwable) == ErrorKind.FORBIDDEN) {
                                this.accountService.logEventOrPageView("PasswordError", false);
                                this.eventLogger.sendEvent(this.context, "PasswordError");
                                progressDialog.dismiss();
                                new Handler().postDelayed(() -> this.showInvalidPasswordDialog(compositeDisposable, signOutStep, signOutCallback), 50L);
                            }
                            else {
                                progressDialog.dismiss();
                                Toast.makeText(this.context, ResourceIds3.password_dialog_error, Toast.LENGTH_LONG).show();
                                if (null != signOutCallback) {
                                    signOutCallback.onCancel();
                                }
                            }
                            return;
                        }));
                        return;
                    }
                }
            }
        });
        builder.negativeText(ResourceIds3.cancel);
        builder.onNegative((alertDialog, action) -> {
            final View customView = alertDialog.getCustomView();
            final EditText text = (customView != null) ? ((EditText)customView.findViewById(ResourceIds2.password_edit_text)) : null;
            // The field may be null here when the view is missing; it is passed to
            // hideKeyboardForView as found.
            AppHelper.hideKeyboardForView(this.context, text);
            if (null != signOutCallback) {
                signOutCallback.onCancel();
            }
            return;
        });
        // Building first instead of showing directly gives access to the window, so its soft input
        // mode can be set beforehand; getWindow may return null, hence the check.
        final MaterialDialog dialog = builder.build();
        if (null != dialog.getWindow()) {
            dialog.getWindow().setSoftInputMode(4);
        }
        dialog.show();
    }
    
    /**
     * Retry reopens a new password dialog with the same disposable, step and callback, so attempts
     * can repeat without limit; cancel goes through CancelListener to onCancel.
     */
    public final void showInvalidPasswordDialog(final io.reactivex.disposables.CompositeDisposable compositeDisposable, final SignOutStep signOutStep, final SignOutCallback signOutCallback) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this.context);
        builder.title(ResourceIds3.password_dialog_title);
        builder.content(ResourceIds3.password_dialog_password_invalid);
        builder.positiveText(ResourceIds3.retry);
        builder.negativeText(ResourceIds3.cancel);
        builder.onPositive((alertDialog, action) -> this.showPasswordDialog(compositeDisposable, signOutStep, signOutCallback));
        builder.onNegative(new CancelListener(signOutCallback));
        builder.show();
    }
}
