/*
 * Tells whether the signed-in account is a carrier subscriber: carrier accounts sign in with
 * their phone number as the user name.
 */
package app.shared.common.family.core.managers.subscription;

import app.family.repository.AccountRepository;
import app.util.GallevoUtil;

import javax.inject.Inject;

public class SubscriptionManager {
    public final AccountRepository accountRepository;

    @Inject
    public SubscriptionManager(AccountRepository accountRepository) {
        this.accountRepository = accountRepository;
    }

    public boolean hasSubscription() {
        return GallevoUtil.isPhoneNumberUsername(accountRepository);
    }
}
