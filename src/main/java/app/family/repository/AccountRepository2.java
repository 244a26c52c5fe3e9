package app.family.repository;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.LinkedAccountDetails;
import com.dallenia.safepath.family.core.data.model.Provision;

import l.d.b;
import l.d.e_2;
import l.d.s_2;

public interface AccountRepository2 {
    s_2<String> linkAccount(Provision provision);
    e_2<Account> getAccount();
    e_2<LinkedAccountDetails> getLinkedAccountDetails(String udid);
    b unlinkAccount();
    b resetPassword(String accountId);
    b deleteAccount(String udid);
}
