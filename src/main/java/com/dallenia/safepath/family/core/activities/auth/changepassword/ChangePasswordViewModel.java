package com.dallenia.safepath.family.core.activities.auth.changepassword;

import androidx.lifecycle.ViewModel;

import app.analytics.AnalyticsManager;
import app.family.repository.AccountRepository;
import app.family.repository.AppConfiguration;
import app.family.repository.AuthRepository;
import app.util.SchedulerProvider;

/** What the change-password screen works with: the auth service, the password policy, analytics and schedulers. */
public class ChangePasswordViewModel extends ViewModel {
    public final AccountRepository accountRepository;
    public final AuthRepository authService;
    public final PasswordPolicy passwordPolicy;
    public final AnalyticsManager analytics;
    public final SchedulerProvider schedulerProvider;

    public ChangePasswordViewModel(AccountRepository accountRepository, AuthRepository authService,
                                   AppConfiguration configuration, AnalyticsManager analytics,
                                   SchedulerProvider schedulerProvider) {
        this.accountRepository = accountRepository;
        this.authService = authService;
        this.passwordPolicy = new PasswordPolicy(configuration);
        this.analytics = analytics;
        this.schedulerProvider = schedulerProvider;
    }

    /** The configured password rules. */
    public static class PasswordPolicy {
        public final AppConfiguration configuration;

        public PasswordPolicy(AppConfiguration configuration) {
            this.configuration = configuration;
        }

        public int minLength() {
            return configuration.getPasswordMinimumLength2();
        }
    }
}
