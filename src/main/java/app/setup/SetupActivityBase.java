package app.setup;

import android.content.Intent;
import android.os.Bundle;

import com.dallenia.safepath.family.core.activities.main.MainActivity;

import app.access.ApptentiveInitializer;
import app.access.LogoutHelper;
import app.debug.DebugActivity;
import app.family.repository.AppConfiguration;
import app.family.repository.LegalDocumentRepository;
import app.family.ui.history.ScreenController;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds3;
import app.util.SchedulerProvider;

import g.b.k.f_2;

import i.a.a.g_2;

import l.d.a0.e.a.h_2;
import l.d.d;

import u.a.a;

public abstract class SetupActivityBase extends BaseActivity {

    public AppConfiguration settingsSource;

    public LegalDocumentRepository permissionSource;

    public SchedulerProvider schedulerProvider;

    public ScreenController screenController;

    public ApptentiveInitializer apptentiveInitializer;

    public l.d.x.a disposables = new l.d.x.a();
    public g_2 errorDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);

        g_2.a builder = new g_2.a(this);
        builder.d(ResourceIds3.setup_settings_title);
        builder.a(ResourceIds3.setup_settings_description);
        builder.c(ResourceIds3.retry);
        builder.b(ResourceIds3.later);
        builder.z = (dialog, which) -> startSetupCheck();
        builder.A = (dialog, which) -> {
            if (settingsSource.isConfigurationLoaded() || permissionSource.areDocumentsLoaded()) {
                openPresentation();
            } else {
                finish();
            }
        };

        if (getResources().getBoolean(ResourceIds.debug_enabled)) {
            builder.n = "Debug";
            builder.B = (dialog, which) -> startActivity(new Intent(SetupActivityBase.this, DebugActivity.class));
        }

        errorDialog = new g_2(builder);

        startSetupCheck();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.g();
    }

    public final void startSetupCheck() {
        if (settingsSource.isConfigurationLoaded() && permissionSource.areDocumentsLoaded()) {
            openPresentation();
        } else {
            // configuration and legal documents are refreshed one after the other
            d[] sources = {settingsSource.refreshConfiguration(), permissionSource.refreshDocuments()};
            l.d.a0.b.b.a(sources, "sources is null");
            disposables.c(new h_2(sources)
                    .b(schedulerProvider.computation())
                    .a(schedulerProvider.mainThread())
                    .b(disposable -> setLoadingWithCancel(true, null))
                    .a(() -> setLoadingWithCancel(false, null))
                    .a(() -> {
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
        args.putBoolean("EXTRA_FROM_SPLASH", true);
        launchActivity(MainActivity.class, args, -1, -1);
        finish();
    }

    public final void openPresentation() {
        if (LogoutHelper.INSTANCE.isLoggedIn()) {
            disposables.c(screenController.getScreenClasses()
                    .a(schedulerProvider.mainThread())
                    .a(this::openActivityAndFinish,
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

    public final void openActivityAndFinish(Class<? extends f_2> target) {
        launchActivity(target, null, -1, -1);
        finish();
    }
}
