package app.analytics;

import com.dallenia.safepath.family.core.data.model.Account;

import l.d.b;

public interface UserPropertiesProvider {
    b refreshUserProperties(Account account);
}
