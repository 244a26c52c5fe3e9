/*
 * Serves as the shared base for the app's screens: it logs each lifecycle step, swaps a bound
 * content view with an empty view, shows message, error and progress dialogs, and starts other
 * activities either by class or by a view id that AppHelper resolves to a class. Google Play
 * services are checked on every creation. The two request codes issued here come back through
 * onActivityResult: 1510 for a settings resolution and 2603 for the Play services error dialog.
 * Fragments reach the activity through BaseFragmentListener to install a back-press handler,
 * toggle progress and report errors. Most public helpers are aliases that end in launchActivity,
 * showMessageDialogWithListener or setLoadingWithCancel.
 */
package app.setup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.security.ProviderInstaller;
import com.dallenia.safepath.family.core.data.model.DayOfWeek;
import com.dallenia.safepath.family.core.data.model.WhiteListPeriod;

import app.resources2.SafeApp;
import app.resources2.ResourceIds3;
import app.base.ui.BaseFragment.BaseFragmentListener;
import app.di.component.ActivityComponent;
import app.di.factory.AppHelper;
import app.dialog.SpinnerDialog;
import app.network.error.ErrorKind;
import app.parental.controls.WhiteListPeriodFragment;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity implements BaseFragmentListener {
    /**
     * Tag for every Timber call here, taken from the runtime class, so each subclass logs under
     * its own simple name.
     */
    public final String logTag = getClass().getSimpleName();
    /**
     * Built lazily by getComponent and then reused for the life of this activity instance.
     */
    private ActivityComponent component;
    /**
     * Single spinner dialog that setLoadingWithCancel creates on first use and reuses afterwards.
     */
    public SpinnerDialog progressDialog;
    /**
     * Holds the Play services error dialog from checkPlayServices so onDestroy can cancel it if it
     * is still showing.
     */
    public Dialog errorDialog;
    /**
     * When set, onCreateOptionsMenu delegates menu creation to it and returns its result instead
     * of the default.
     */
    public OptionsMenuCallback optionsMenuCallback;
    /**
     * When set, onOptionsItemSelected hands every selected item to it.
     */
    public Toolbar.OnMenuItemClickListener menuItemClickListener;
    /**
     * Set by a fragment through setBackPressHandler; onBackPressed requires it to be a
     * WhiteListPeriodFragment, because it casts it to one.
     */
    public BackPressHandler backPressHandler;
    /**
     * Swapped with emptyView by showContent and showEmpty; both views must be bound through
     * bindContentView and bindEmptyView before those methods do anything.
     */
    public View contentView;
    public View emptyView;

    /**
     * Runs after every setContentView and again from showEmpty; by default it only calls
     * setupToolbar, so overrides must tolerate repeated calls.
     */
    public void initViews() {
        this.setupToolbar();
    }

    /**
     * Empty by default; subclasses override it to configure their toolbar.
     */
    public void setupToolbar() {
    }

    /**
     * Looks the view up in the current layout, so it only finds something after setContentView.
     */
    public void bindContentView(int resId) {
        this.contentView = findViewById(resId);
    }

    public void bindEmptyView(int resId) {
        this.emptyView = findViewById(resId);
    }

    public MaterialDialog showMessageDialog(String message) {
        return showMessageDialogWithListener(message, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.tag(this.logTag).d("onActivityResult requestCode: %s, resultCode: %s, data: %s",
                requestCode, resultCode, data);
        switch (requestCode) {
            case 1510:
                // Only RESULT_OK counts as granted; a cancel or any other result code reports
                // false.
                if (resultCode == Activity.RESULT_OK) {
                    onLocationSettingsChanged(true);
                } else {
                    onLocationSettingsChanged(false);
                }
                break;
            case 2603:
                checkPlayServices();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        Timber.tag(this.logTag).d("onAttachFragment: %s", fragment.toString());
    }

    @Override
    public void onBackPressed() {
        BackPressHandler handler = this.backPressHandler;
        if (handler != null) {
            WhiteListPeriodFragment fragment = (WhiteListPeriodFragment) handler;
            boolean goBack = true;
            // While a save is in flight the comparison is skipped and back proceeds normally.
            if (!fragment.saving.get()) {
                boolean changed;
                if (fragment.period != null) {
                    changed = !fragment.startsText.getText().toString().equals(fragment.period.getStartTime());
                    if (!fragment.endsText.getText().toString().equals(fragment.period.getEndTime())) {
                        changed = true;
                    }
                    List<DayOfWeek> selectedDays = fragment.getSelectedDays();
                    List<DayOfWeek> days = fragment.period.getDays();
                    if (!selectedDays.equals(days)) {
                        changed = true;
                    }
                } else {
                    // With no stored period there is nothing to compare against, so back proceeds.
                    changed = false;
                }
                // Unsaved period changes are saved instead of leaving the screen
                if (changed) {
                    // The times sent are taken from the fragment's Date fields, not from the text
                    // fields, and are formatted as zero-padded 24-hour HH:mm: 7:05 PM has
                    // HOUR_OF_DAY 19 and MINUTE 5 and becomes 19:05.
                    Calendar start = Calendar.getInstance();
                    start.setTime(fragment.startTime);
                    String startTime = String.format(Locale.getDefault(), "%02d:%02d",
                            start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE));
                    Calendar end = Calendar.getInstance();
                    end.setTime(fragment.endTime);
                    String endTime = String.format(Locale.getDefault(), "%02d:%02d",
                            end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE));
                    // Copies the stored period so that only the copy receives the new times and
                    // days before it is sent.
                    WhiteListPeriod period = new WhiteListPeriod(fragment.period);
                    period.setStartTime(startTime);
                    period.setEndTime(endTime);
                    period.setDays(fragment.getSelectedDays());
                    // The update runs on the io scheduler and reports on the ui scheduler.
                    // onSaveEvent receives the subscription first, then onPeriodUpdated or
                    // onUpdateError gets the outcome, and the disposable is kept in the fragment's
                    // subscriptions.
                    fragment.subscriptions.add(fragment.whiteListRepository.updateWhiteListPeriod(fragment.deviceUdid, period)
                            .subscribeOn(fragment.schedulers.io())
                            .observeOn(fragment.schedulers.ui())
                            .doOnSubscribe(disposable -> fragment.onSaveEvent(disposable))
                            .subscribe(() -> fragment.onPeriodUpdated(), throwable -> fragment.onUpdateError(throwable)));
                    Timber.d("Period values were changed");
                    // The screen stays open for this press because super.onBackPressed is skipped.
                    goBack = false;
                }
            }
            if (goBack) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

        Timber.i("onBackPressed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.getWindow().getDecorView().setSystemUiVisibility(1280);
        super.onCreate(savedInstanceState);
        Timber.tag(this.logTag).d("onCreate");
        // An error passed in by the launching intent is shown before the Play services check runs.
        handleErrorIntent();
        checkPlayServices();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Timber.tag(this.logTag).d("onCreateOptionsMenu");
        return this.optionsMenuCallback != null ? this.optionsMenuCallback.onCreateMenu(menu) : super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.tag(this.logTag).d("onDestroy");
        // Cancels a Play services dialog that is still showing, so it does not outlive the
        // destroyed activity.
        if (this.errorDialog != null && this.errorDialog.isShowing()) {
            this.errorDialog.cancel();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.tag(this.logTag).d("onNewIntent: %s", intent.toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return this.menuItemClickListener != null ? this.menuItemClickListener.onMenuItemClick(item) : super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.tag(this.logTag).d("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.tag(this.logTag).d("onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.tag(this.logTag).d("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.tag(this.logTag).d("onStop");
        // Hiding the spinner on every stop also resets it to non-cancelable with no cancel
        // listener, because the null listener takes that branch in setLoadingWithCancel.
        this.setLoadingWithCancel(false, null);
    }

    /**
     * Shows the ErrorKind stored under EXTRA_ERROR_TYPE as a message dialog; a missing intent, a
     * missing extra or a null value shows nothing.
     */
    public void handleErrorIntent() {
        Intent intent = this.getIntent();
        if (intent != null && intent.hasExtra("EXTRA_ERROR_TYPE")) {
            ErrorKind error = (ErrorKind) intent.getSerializableExtra("EXTRA_ERROR_TYPE");
            if (error != null) {
                Timber.tag(this.logTag).i("intent error: %s", error);
                this.showErrorDialogWithListener(error, null);
            }
        }

    }

    /**
     * Builds the activity component from the app-wide injector on the first call and caches it, so
     * later callers share the same instance.
     */
    public ActivityComponent getComponent() {
        if (this.component == null) {
            this.component = SafeApp.instance.injector.getActivityBuilder()
                    .activity(this).build();
        }
        return this.component;
    }

    /**
     * Runs ProviderInstaller.installIfNeeded and looks further only when it throws. If Play
     * services then reports a non-zero status that the user can resolve, a platform error dialog
     * is shown with request code 2603, and cancelling it finishes the activity. A non-recoverable
     * status finishes the activity at once, and a zero status after the exception is only logged.
     */
    public void checkPlayServices() {
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            Timber.tag(this.logTag).e(e);
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            int resultCode = apiAvailability.isGooglePlayServicesAvailable(this,
                    GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            if (resultCode != 0) {
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    // Stored in errorDialog so onDestroy can cancel it; its result returns to
                    // onActivityResult under 2603.
                    this.errorDialog = apiAvailability.getErrorDialog(this, resultCode, 2603, dialog -> this.finish());
                    this.errorDialog.show();
                } else {
                    Timber.tag(this.logTag).e("This device does not support Google Play Services.");
                    this.finish();
                }
            }
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.initViews();
    }

    /**
     * False when no content view is bound, so showContent then treats the content as hidden.
     */
    public boolean isContentVisible() {
        return this.contentView != null && this.contentView.getVisibility() == View.VISIBLE;
    }

    public void showContent() {
        // Does nothing unless both views are bound and the content is hidden; it then hides the
        // empty view and shows the content.
        if (this.contentView != null && this.emptyView != null && !this.isContentVisible()) {
            this.emptyView.setVisibility(View.GONE);
            this.contentView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Needs both views bound. If the empty view is not already visible, it hides the content, runs
     * initViews again and shows the empty view, so repeated calls do nothing more.
     */
    public void showEmpty() {
        if (this.contentView != null && this.emptyView != null) {
            boolean isEmpty = this.emptyView != null &&
                    this.emptyView.getVisibility() == View.VISIBLE;
            if (!isEmpty) {
                this.contentView.setVisibility(View.GONE);
                this.initViews();
                this.emptyView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void setBackPressHandler(BackPressHandler handler) {
        this.backPressHandler = handler;
    }

    /**
     * Resolves the target class from the view id through AppHelper and starts it for a result with
     * no flags (-1). asSubclass throws ClassCastException if the resolved class is not an
     * AppCompatActivity.
     */
    public void startActivityForResult2(int viewId, Bundle extras, int requestCode) {
        this.launchActivity(AppHelper.resolveClassFromResource(this,
                viewId).asSubclass(AppCompatActivity.class), extras, -1, requestCode);
    }

    public void launchActivityForResult(int viewId, Bundle extras, int requestCode) {
        this.startActivityForResult2(viewId, extras, requestCode);
    }

    public void startActivity2(int viewId) {
        // Starts the resolved activity with no extras, no flags and no result.
        this.startActivityWithFlags(viewId, null, -1);
    }

    @Override
    public MaterialDialog createPresenter(ErrorKind error) {
        return this.showErrorDialogWithListener(error, null);
    }

    public MaterialDialog showErrorDialogWithListener(ErrorKind error,
                                                      DialogInterface.OnDismissListener listener) {
        // The text comes from AppHelper.getErrorMessage and goes through the same builder as plain
        // messages.
        String errorMessage = AppHelper.getErrorMessage(this, error);
        return this.showMessageDialogWithListener(errorMessage, listener);
    }

    /**
     * This ErrorKind overload only delegates, so both names behave the same.
     */
    public MaterialDialog showMessageDialogWithListener(ErrorKind error,
                                                        DialogInterface.OnDismissListener listener) {
        return this.showErrorDialogWithListener(error, listener);
    }

    /**
     * The default handling of the 1510 resolution result only logs; subclasses override it to
     * react.
     */
    public void onLocationSettingsChanged(boolean isGranted) {
        Timber.tag(this.logTag).i("onLocationSettingsChanged: %s", isGranted);
    }

    /**
     * Builds a dialog with the given text, one OK button and the dismiss listener. The dialog is
     * always built and returned but is shown only while the activity is not finishing, so a caller
     * may get back a dialog that never appears.
     */
    public MaterialDialog showMessageDialogWithListener(String message,
                                                        DialogInterface.OnDismissListener listener) {
        MaterialDialog.Builder builder = (new MaterialDialog.Builder(this))
                .dismissListener(listener)
                .content(message)
                .positiveText(ResourceIds3.ok);
        MaterialDialog dialog = builder.build();
        if (!this.isFinishing()) {
            dialog.show();
        }

        return dialog;
    }

    @Override
    public void showProgress(boolean isVisible) {
        this.setLoadingWithCancel(isVisible, null);
    }

    public void setLoadingWithCancel(boolean isVisible,
                                     DialogInterface.OnCancelListener cancelListener) {
        if (this.progressDialog == null) {
            this.progressDialog = new SpinnerDialog(this);
            this.progressDialog.setCanceledOnTouchOutside(false);
        }

        if (cancelListener == null) {
            this.progressDialog.setCancelable(false);
            this.progressDialog.setOnCancelListener(null);
        } else {
            this.progressDialog.setCancelable(true);
            this.progressDialog.setOnCancelListener(cancelListener);
        }

        if (isVisible) {
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
        } else if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

    }

    /**
     * Works like startActivityForResult2 but applies the caller's flags and uses no request code.
     */
    public void startActivityWithFlags(int viewId, Bundle extras, int flags) {
        this.launchActivity(AppHelper.resolveClassFromResource(this,
                viewId).asSubclass(AppCompatActivity.class), extras, flags, -1);
    }

    /**
     * Common launcher where -1 means unset: flags are applied only when they are not -1, and
     * startActivityForResult is used only when requestCode is not -1. For example, flags -1 with
     * requestCode 2603 starts for a result without setting flags. A null class starts nothing.
     */
    public void launchActivity(Class<? extends AppCompatActivity> activityClass,
                               Bundle extras,
                               int flags,
                               int requestCode) {
        if (activityClass != null) {
            Intent startActivityIntent = new Intent(this, activityClass);
            if (extras != null) {
                startActivityIntent.putExtras(extras);
            }

            if (flags != -1) {
                startActivityIntent.setFlags(flags);
            }

            if (requestCode != -1) {
                this.startActivityForResult(startActivityIntent, requestCode);
            } else {
                this.startActivity(startActivityIntent);
            }
        }

    }

    /**
     * Acts only on an ApiException with status code 6, which it casts to ResolvableApiException to
     * launch the resolution under request code 1510; the result reaches onLocationSettingsChanged.
     * Any other exception, and a failure to send the resolution intent, is dropped silently.
     */
    public void resolvePlayServicesError(Exception e) {
        if (e instanceof ApiException &&
                ((ApiException) e).getStatusCode() == 6) {
            try {
                ((ResolvableApiException) e).startResolutionForResult(this, 1510);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }

    }

    /**
     * Goes through createPresenter, so a subclass override of that method changes every ErrorKind
     * alias that calls it: showError, showErrorDialog, handleError and handleErrorKind.
     */
    public MaterialDialog showError(ErrorKind error) {
        return this.createPresenter(error);
    }

    /** Shows an error whose message is already worded (e.g. AppHelper.getErrorMessage(Throwable)). */
    public MaterialDialog showError(String message) {
        return this.showMessageDialog(message);
    }

    public MaterialDialog showErrorDialog(ErrorKind error) {
        return this.createPresenter(error);
    }

    public MaterialDialog showErrorDialog(ErrorKind error, DialogInterface.OnDismissListener listener) {
        return this.showErrorDialogWithListener(error, listener);
    }

    /**
     * Shows the dialog and discards the returned reference, so callers cannot attach a listener
     * this way.
     */
    public void handleError(ErrorKind error) {
        this.showErrorDialog(error);
    }

    public MaterialDialog showErrorMessage(String message) {
        return this.showMessageDialog(message);
    }

    /**
     * Each progress alias ends in setLoadingWithCancel, and those that take no listener leave the
     * spinner non-cancellable.
     */
    public void showLoading(boolean isVisible) {
        this.showProgress(isVisible);
    }

    public void showProgress(boolean isVisible, DialogInterface.OnCancelListener cancelListener) {
        this.setLoadingWithCancel(isVisible, cancelListener);
    }

    public void setLoading(boolean isVisible, DialogInterface.OnCancelListener cancelListener) {
        this.setLoadingWithCancel(isVisible, cancelListener);
    }

    public ActivityComponent getActivityComponent() {
        return this.getComponent();
    }

    /**
     * Alias of launchActivity that keeps the same -1 conventions for flags and request code.
     */
    public void navigateTo(Class<? extends AppCompatActivity> activityClass, Bundle extras, int flags, int requestCode) {
        this.launchActivity(activityClass, extras, flags, requestCode);
    }

    public void navigateToScreen(int viewId, Bundle extras, int flags) {
        this.startActivityWithFlags(viewId, extras, flags);
    }

    // The Kotlin screens assign views to non-null fields: the view they look up is there
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    public void startFlow(int viewId) {
        this.startActivity2(viewId);
    }

    public void startFlow(int viewId, Bundle extras, int flags) {
        this.startActivityWithFlags(viewId, extras, flags);
    }

    public MaterialDialog showError(ErrorKind error, DialogInterface.OnDismissListener listener) {
        return this.showErrorDialogWithListener(error, listener);
    }

    public MaterialDialog showErrorWithListener(ErrorKind error, DialogInterface.OnDismissListener listener) {
        return this.showErrorDialogWithListener(error, listener);
    }

    public MaterialDialog handleErrorKind(ErrorKind error) {
        return this.createPresenter(error);
    }

    /**
     * This and the other alias methods that take only a view id end in startActivity2.
     */
    public void startActivityFromResource(int viewId) {
        this.startActivity2(viewId);
    }

    /**
     * This overload takes an int view id, so it is separate from the framework's
     * startActivity(Intent).
     */
    public void startActivity(int viewId) {
        this.startActivity2(viewId);
    }

    public void startActivityByName(int viewId) {
        this.startActivity2(viewId);
    }

    /**
     * Supplies the options menu when it is set on optionsMenuCallback; its return value becomes
     * the result of onCreateOptionsMenu.
     */
    public interface OptionsMenuCallback {
        boolean onCreateMenu(Menu menu);
    }

    /**
     * Declares no methods; onBackPressed uses it only to reach the WhiteListPeriodFragment it
     * casts to.
     */
    public interface BackPressHandler {
    }
}
