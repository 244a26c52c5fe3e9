package app.data.repository;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dallenia.safepath.family.core.data.model.AccountStatus;
import com.dallenia.safepath.family.core.exception.RepositoryException;
import com.evdaro.safeandfound.data.model.SprintAccountMember;
import com.evdaro.safeandfound.data.model.SprintAvailableDevices;
import com.evdaro.safeandfound.data.model.SprintStatus;
import com.evdaro.safeandfound.exception.SprintRepositoryException;

import app.di.factory.AppHelper;
import app.model.UserAccount;
import app.settings.DeviceSettings;
import app.sprint.api.SprintAccountApi;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import l.d.a0.e.a.c;
import l.d.b;
import l.d.d;
import l.d.s_2;
import l.d.z.g_2;

import u.a.a;

public class AccountRepositoryImpl implements SprintAccountRepository {

    public String id;
    public SprintAccountApi api;
    public SharedPreferences preferences;
    public String language;

    public AccountRepositoryImpl(SprintAccountApi sprintAccountApi, String id, SharedPreferences sharedPreferences) {
        this.api = sprintAccountApi;
        this.id = id;
        this.preferences = sharedPreferences;
        this.language = Locale.getDefault().getLanguage();
    }

    public final Throwable toRepositoryError(Throwable error) {
        a.d.b(error);
        RepositoryException repositoryException = new RepositoryException(AppHelper.mapErrorToType(error));
        a.d.d(repositoryException);
        return repositoryException;
    }

    // Builds the account from the auth headers; fails only when no token or status came back
    public final s_2<UserAccount> parseAuthResponse(t.b0 response) {
        String authorization = response.a.g.a("Authorization");
        String refreshToken = response.a.g.a("X-SafePath-Refresh-Token");
        String accountStatus = response.a.g.a("X-SafePath-Account-Status");
        String resetPasswordToken = response.a.g.a("X-SafePath-Reset-Password-Token");
        String uaid = response.a.g.a("X-SafePath-Uaid");
        if (!TextUtils.isEmpty(authorization) || !TextUtils.isEmpty(refreshToken) || !TextUtils.isEmpty(accountStatus)) {
            return s_2.b(new UserAccount(authorization, refreshToken, AccountStatus.valueOf(accountStatus), resetPasswordToken, uaid));
        }
        RepositoryException repositoryException = new RepositoryException(AppHelper.mapHttpErrorToType(response));
        a.d.d(repositoryException);
        return s_2.a(repositoryException);
    }

    public final SprintRepositoryException toStatusError(t.b0 response) {
        SprintRepositoryException sprintRepositoryException = new SprintRepositoryException(response.a.e, AppHelper.mapHttpErrorToType(response));
        a.d.d(sprintRepositoryException);
        return sprintRepositoryException;
    }

    @Override
    public b checkEligibility(String accountId) {
        return this.api.checkEligibility(accountId)
                .f(error -> s_2.a(toRepositoryError(error)))
                .b((g_2<t.b0<Void>, d>) response -> {
                    if (response.a()) {
                        return c.a;
                    }
                    return b.a(toStatusError(response));
                });
    }

    @Override
    public s_2<UserAccount> fetchAccountDetails(String username, String password) {
        return this.api.updateAccount(username, this.language, password).f(error -> s_2.a(toRepositoryError(error))).a((g_2<t.b0<Void>, l.d.v<? extends UserAccount>>) response -> {
            if (response.a()) {
                return parseAuthResponse(response);
            }
            return s_2.a(toStatusError(response));
        });
    }

    @Override
    public s_2<UserAccount> fetchAccountInfo(String username, String password) {
        return this.api.registerAccount(this.id, this.language, username, password).f(error -> s_2.a(toRepositoryError(error))).a((g_2<t.b0<Void>, l.d.v<? extends UserAccount>>) response -> {
            if (response.a()) {
                return parseAuthResponse(response);
            }
            return s_2.a(toStatusError(response));
        });
    }

    @Override
    public s_2<List<SprintAccountMember>> fetchMembers() {
        return this.api.fetchMembers().f(error -> s_2.a(toRepositoryError(error))).a((g_2<t.b0<List<SprintAccountMember>>, l.d.v<? extends List<SprintAccountMember>>>) response -> {
            if (response.a()) {
                List<SprintAccountMember> members = (List) response.b;
                if (members != null) {
                    return s_2.b(members);
                }
            }
            return s_2.a(toStatusError(response));
        });
    }

    @Override
    public s_2<SprintStatus> fetchStatus(String username) {
        return this.api.fetchStatus(this.language, username).f(error -> s_2.a(toRepositoryError(error))).a((g_2<t.b0<SprintStatus>, l.d.v<? extends SprintStatus>>) response -> {
            if (response.a()) {
                SprintStatus status = (SprintStatus) response.b;
                if (status == null) {
                    return s_2.a(toStatusError(response));
                }
                return s_2.b(status);
            }
            return s_2.a(toStatusError(response));
        });
    }

    @Override
    public b removeDevice(String accountId) {
        // The available trackers are fetched again at most every five minutes
        if (DeviceSettings.preferences.getLong("X-SafePath-available-trackers-request-date", 0L) >= System.currentTimeMillis() - 300000L) {
            a.d.c("Do not refresh account", new Object[0]);
            return c.a;
        }
        a.d.c("Refresh account. More than 5 minutes have passed", new Object[0]);
        return this.api.fetchDeviceCount(accountId).f(error -> s_2.a(toRepositoryError(error))).b((g_2<t.b0<SprintAvailableDevices>, d>) response -> {
            if (!response.a()) {
                RepositoryException repositoryException = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                a.d.d(repositoryException);
                return b.a(repositoryException);
            }
            SprintAvailableDevices devices = (SprintAvailableDevices) response.b;
            if (devices != null) {
                this.preferences.edit().putInt("X-SafePath-available-trackers", devices.getValue()).apply();
                Date date = new Date();
                this.preferences.edit().putLong("X-SafePath-available-trackers-request-date", date.getTime()).apply();
            }
            return c.a;
        });
    }

    @Override
    public b updateUsername(String oldUsername, String newUsername) {
        return this.api.updateUsername(oldUsername, newUsername)
                .f(error -> s_2.a(toRepositoryError(error)))
                .b((g_2<t.b0<Void>, d>) response -> {
                    if (response.a()) {
                        return c.a;
                    }
                    return b.a(toStatusError(response));
                });
    }

    @Override
    public b upgradeAccount() {
        return this.api.upgradeAccount().f(error -> s_2.a(toRepositoryError(error))).b((g_2<t.b0<Void>, d>) response -> {
            if (response.a()) {
                return c.a;
            }
            return b.a(toStatusError(response));
        });
    }

}
