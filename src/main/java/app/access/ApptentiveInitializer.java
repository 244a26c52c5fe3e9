package app.access;

import android.app.Application;
import android.text.TextUtils;

import com.apptentive.android.sdk.Apptentive;
import com.dallenia.safepath.family.core.data.model.ApptentiveCredential;
import com.dallenia.safepath.family.core.data.model.ApptentiveSettings;
import com.dallenia.safepath.family.core.data.model.RateAppProvider;

import app.family.repository.AccountRepository;
import app.family.repository.AppConfiguration;
import timber.log.Timber;

/**
 * Registers the app with Apptentive from the client configuration's credentials when Apptentive
 * is the rating provider, and names the signed-in person.
 */
public class ApptentiveInitializer {
    public Application application;
    public AppConfiguration configuration;
    public AccountRepository accountRepository;
    public boolean registered;

    public ApptentiveInitializer(Application application, AppConfiguration configuration, AccountRepository accountRepository) {
        this.application = application;
        this.configuration = configuration;
        this.accountRepository = accountRepository;
    }

    public synchronized void configureApptentive() {
        ApptentiveSettings settings = configuration.getApptentiveSettings2();
        ApptentiveCredential credential = settings != null ? settings.getAndroid() : null;
        if (registered || configuration.getRateAppProvider2() != RateAppProvider.Apptentive || credential == null
                || TextUtils.isEmpty(credential.getKey()) || TextUtils.isEmpty(credential.getSignature())) {
            return;
        }
        Apptentive.register(application, credential.getKey(), credential.getSignature());
        registered = true;
    }

    /** Once the device is registered: configures Apptentive and names the person. */
    public void onApplicationStarted() {
        configureApptentive();
        initWithSession();
    }

    public void initWithSession() {
        if (!registered) {
            return;
        }
        accountRepository.get().firstElement().subscribe(account -> {
            Apptentive.setPersonName(account.getName());
            Apptentive.setPersonEmail(account.getEmail());
        }, Timber::w);
    }
}
