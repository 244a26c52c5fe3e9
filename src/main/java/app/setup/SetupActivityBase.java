/*
 * Shared start-up step before the app's first real screen: it makes sure the client configuration
 * and legal documents are present, refreshing them when either is missing, and then moves to the
 * next activity. startSetupCheck runs in onCreate and again from the dialog's retry button. A
 * failed refresh shows the error dialog, whose later button still continues when either item is
 * cached. openPresentation asks screenController for a screen when the user is logged in, falling
 * back to the presentation screen, and goes straight to that screen when logged out.
 */
package app.setup;

import android.content.Intent;
import android.os.Bundle;

import com.dallenia.safepath.family.core.activities.main.MainActivity;

import app.access.ApptentiveInitializer;
import app.access.LogoutHelper;
import app.family.repository.AppConfiguration;
import app.family.repository.LegalDocumentRepository;
import app.family.ui.history.ScreenController;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds3;
import app.util.SchedulerProvider;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import u.a.a;

public abstract class SetupActivityBase extends BaseActivity {

    public AppConfiguration settingsSource;

    public LegalDocumentRepository permissionSource;

    public SchedulerProvider schedulerProvider;

    public ScreenController screenController;

    public ApptentiveInitializer apptentiveInitializer;

    /**
     * Holds every subscription started here and is disposed in onDestroy, so a refresh that ends
     * after the activity is gone does not navigate.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public MaterialDialog errorDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the dialog setup and startSetupCheck, because both read
        // injected fields.
        getComponent().inject(this);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(ResourceIds3.setup_settings_title);
        builder.content(ResourceIds3.setup_settings_description);
        builder.positiveText(ResourceIds3.retry);
        builder.negativeText(ResourceIds3.later);
        builder.onPositive((dialog, which) -> startSetupCheck());
        builder.onNegative((dialog, which) -> {
            // Later continues if either item is present, while startSetupCheck needs both; with
            // neither, the activity just finishes.
            if (settingsSource.isConfigurationCached() || permissionSource.hasDocument()) {
                openPresentation();
            } else {
                finish();
            }
        });

        // The Debug button appears only when the debug_enabled resource is true, and it opens the
        // debug screen by class name.
        if (getResources().getBoolean(ResourceIds.debug_enabled)) {
            builder.neutralText("Debug");
            builder.onNeutral((dialog, which) -> startActivity(new Intent().setClassName(SetupActivityBase.this, "app.debug.DebugActivity")));
        }

        errorDialog = builder.build();

        startSetupCheck();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    public final void startSetupCheck() {
        if (settingsSource.isConfigurationCached() && permissionSource.hasDocument()) {
            openPresentation();
        } else {
            // configuration and legal documents are refreshed one after the other
            CompletableSource[] sources = {settingsSource.refreshConfiguration(), permissionSource.refreshDocuments()};
            // concatArray starts the document refresh only after the configuration refresh
            // completes, and an error in the first skips the second. Work is subscribed on the
            // computation scheduler and results arrive on the main thread; the loading view shows
            // on subscribe and hides on success or error.
            disposables.add(Completable.concatArray(sources)
                    .subscribeOn(schedulerProvider.computation())
                    .observeOn(schedulerProvider.mainThread())
                    .doOnSubscribe(disposable -> setLoadingWithCancel(true, null))
                    .doOnTerminate(() -> setLoadingWithCancel(false, null))
                    .subscribe(() -> {
                        // After a successful refresh configureApptentive always runs, and
                        // initWithSession only for a logged-in user.
                        apptentiveInitializer.configureApptentive();
                        if (LogoutHelper.INSTANCE.isLoggedIn()) {
                            apptentiveInitializer.initWithSession();
                        }
                        openPresentation();
                    }, e -> errorDialog.show())
            );
        }
    }

    public final void openMainActivity() {
        Bundle args = new Bundle();
        // EXTRA_FROM_SPLASH tells the main activity it was opened from this step; finishing
        // afterwards takes this activity off the back stack.
        args.putBoolean("EXTRA_FROM_SPLASH", true);
        launchActivity(MainActivity.class, args, -1, -1);
        finish();
    }

    public final void openPresentation() {
        if (LogoutHelper.INSTANCE.isLoggedIn()) {
            // A delivered screen class opens that activity, an error is logged and shows the
            // presentation screen, and completing with no class opens the main activity; every
            // path finishes this activity.
            disposables.add(screenController.getScreenClasses()
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe(this::openActivityAndFinish,
                            e -> {
                                a.a(logTag).b(e);
                                startActivity2(ResourceIds3.PresentationActivity);
                                finish();
                            }, this::openMainActivity));
        } else {
            startActivity2(ResourceIds3.PresentationActivity);
            finish();
        }
    }

    public final void openActivityAndFinish(Class<? extends AppCompatActivity> target) {
        launchActivity(target, null, -1, -1);
        finish();
    }
}
