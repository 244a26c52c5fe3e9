package com.dallenia.safepath.family.core.jobintentservices.authentication;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.authentication.Credential;
import com.dallenia.safepath.family.core.data.model.authentication.OtpCredential;
import com.dallenia.safepath.family.core.data.model.authentication.UsernamePasswordCredential;

import org.greenrobot.eventbus.EventBus;

import app.base.service.BaseService;
import app.di.factory.AppHelper;
import app.family.repository.AccountRepository;
import app.family.repository.AuthRepository;
import app.model.CredentialsHolder;
import app.model.UserAccount;
import app.settings.DeviceSettings;

import timber.log.Timber;

/*
 * Signs in off the caller's thread, with a user name and password or with a one-time code. The
 * session's tokens and the account are stored and the UserAccount is posted on the event bus; a
 * failure is posted as a CredentialsHolder named LOGGED_IN with its ErrorKind.
 */
public class AuthJobIntentService extends BaseService {

    private static final String EXTRA_IDENTIFIER = "EXTRA_IDENTIFIER";
    private static final String EXTRA_SECRET = "EXTRA_SECRET";
    private static final String EXTRA_OTP = "EXTRA_OTP";

    public AuthRepository authRepository;

    public AccountRepository accountRepository;

    public EventBus eventBus;

    public static void start(Context context, String email, String password) {
        enqueue(context, email, password, false);
    }

    public static void startUsernamePasswordSignIn(Context context, String username, String password) {
        enqueue(context, username, password, false);
    }

    /** The carrier sign-in screen's login: the account's number or e-mail address and its password. */
    public static void startLogin(Context context, String identifier, String pin) {
        enqueue(context, identifier, pin, false);
    }

    public static void startOtpSignIn(Context context, String code) {
        enqueue(context, null, code, true);
    }

    private static void enqueue(Context context, String identifier, String secret, boolean otp) {
        Intent intent = new Intent(context, AuthJobIntentService.class);
        intent.putExtra(EXTRA_IDENTIFIER, identifier);
        intent.putExtra(EXTRA_SECRET, secret);
        intent.putExtra(EXTRA_OTP, otp);
        JobIntentService.enqueueWork(context, AuthJobIntentService.class, 10001, intent);
    }

    @Override
    public void onCreate() {
        getComponent().inject(this);
        super.onCreate();
    }

    @Override
    public void onHandleWork(Intent intent) {
        String identifier = intent.getStringExtra(EXTRA_IDENTIFIER);
        String secret = intent.getStringExtra(EXTRA_SECRET);
        Credential credential = intent.getBooleanExtra(EXTRA_OTP, false)
                ? new OtpCredential(identifier, secret)
                : new UsernamePasswordCredential(identifier, secret);
        try {
            UserAccount account = authRepository.login(credential).blockingGet();
            DeviceSettings.setToken(account.userId);
            DeviceSettings.setRefreshToken(account.username);
            // As the other sign-ins do: the account under its id (the Uaid header), then refreshed from the backend.
            Account stored = new Account();
            stored.setId(Long.parseLong(account.userPhoneNumber));
            accountRepository.saveAccount(stored).andThen(accountRepository.refreshAccount()).blockingAwait();
            eventBus.post(account);
        } catch (RuntimeException e) {
            Timber.w(e);
            // The blocking calls hand a checked error (a RepositoryException) on inside a RuntimeException.
            Throwable error = e.getCause() != null ? e.getCause() : e;
            eventBus.post(new CredentialsHolder("LOGGED_IN", AppHelper.mapErrorToType(error)));
        }
    }
}
