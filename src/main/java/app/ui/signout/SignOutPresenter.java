package app.ui.signout;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import i.a.a.g_2;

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
    public AnalyticsManager accountService;
    public AuthRepository repository;
    public AppConfiguration session;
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
    
    public void signOut(final l.d.x.a compositeDisposable, final SignOutStep signOutStep, final SignOutCallback signOutCallback) {
        switch (signOutStep) {
            default: {
                signOutCallback.onSuccess();
                break;
            }
            case CONFIRMATION: {
                final g_2.a builder = new g_2.a(this.context);
                builder.a(ResourceIds3.main_activity_sign_out_title);
                builder.c(ResourceIds3.yes);
                builder.b(ResourceIds3.cancel);
                builder.z = new SuccessListener(signOutCallback);
                builder.A = DismissListener.instance;
                builder.a();
                break;
            }
            case PASSWORD: {
                if (this.session.isPasswordConfirmationEnabled2()) {
                    this.showPasswordDialog(compositeDisposable, signOutStep, signOutCallback);
                    break;
                }
                signOutCallback.onSuccess();
                break;
            }
        }
    }
    
    public final void showPasswordDialog(final l.d.x.a compositeDisposable, final SignOutStep signOutStep, final SignOutCallback signOutCallback) {
        final g_2.a builder = new g_2.a(this.context);
        builder.K = false;
        builder.L = false;
        builder.d(ResourceIds3.password_dialog_title);
        builder.a(LayoutIds.dialog_password_popup, false);
        builder.c(ResourceIds3.ok);
        builder.z = ((alertDialog, action) -> {
            final View customView = alertDialog.c.s;
            final EditText text = (customView != null) ? ((EditText)customView.findViewById(ResourceIds2.password_edit_text)) : null;
            if (null == text) {
                return;
            }
            else {
                if (text.getText().toString().isEmpty()) {
                    new Handler().postDelayed(() -> this.showInvalidPasswordDialog(compositeDisposable, signOutStep, signOutCallback), 50L);
                    return;
                }
                else {
                    final String password = text.getText().toString();
                    final g_2.a progressBuilder = new g_2.a(this.context);
                    progressBuilder.a(ResourceIds3.password_dialog_loading);
                    if (progressBuilder.s != null) {
                        throw new IllegalStateException("You cannot set progress() when you're using a custom view.");
                    }
                    else {
                        progressBuilder.h0 = true;
                        progressBuilder.j0 = -2;
                        final g_2 progressDialog = new g_2(progressBuilder);
                        compositeDisposable.c(this.repository.resendOtp(password).b(this.tracker.computation()).a(this.tracker.mainThread()).b(new DialogShowConsumer(progressDialog)).a(() -> {
                            this.accountService.logEventOrPageView("PasswordSuccess", false);
                            progressDialog.dismiss();
                            if (null != signOutCallback) {
                                signOutCallback.onSuccess();
                            }
                            return;
                        }, throwable -> {
                            if (AppHelper.mapErrorToType(throwable) == ErrorKind.FORBIDDEN) {
                                this.accountService.logEventOrPageView("PasswordError", false);
                                this.eventLogger.sendEvent(this.context, "PasswordError");
                                progressDialog.dismiss();
                                new Handler().postDelayed(() -> this.showInvalidPasswordDialog(compositeDisposable, signOutStep, signOutCallback), 50L);
                            }
                            else {
                                progressDialog.dismiss();
                                Toast.makeText(this.context, ResourceIds3.password_dialog_error, 1).show();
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
        builder.b(ResourceIds3.cancel);
        builder.A = ((alertDialog, action) -> {
            final View customView = alertDialog.c.s;
            final EditText text = (customView != null) ? ((EditText)customView.findViewById(ResourceIds2.password_edit_text)) : null;
            AppHelper.hideKeyboardForView(this.context, text);
            if (null != signOutCallback) {
                signOutCallback.onCancel();
            }
            return;
        });
        final g_2 dialog = new g_2(builder);
        if (null != dialog.getWindow()) {
            dialog.getWindow().setSoftInputMode(4);
        }
        dialog.show();
    }
    
    public final void showInvalidPasswordDialog(final l.d.x.a compositeDisposable, final SignOutStep signOutStep, final SignOutCallback signOutCallback) {
        final g_2.a builder = new g_2.a(this.context);
        builder.d(ResourceIds3.password_dialog_title);
        builder.a(ResourceIds3.password_dialog_password_invalid);
        builder.c(ResourceIds3.retry);
        builder.b(ResourceIds3.cancel);
        builder.z = ((alertDialog, action) -> this.showPasswordDialog(compositeDisposable, signOutStep, signOutCallback));
        builder.A = new CancelListener(signOutCallback);
        builder.a();
    }
}
