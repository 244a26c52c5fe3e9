package app.family.repository;

import com.dallenia.safepath.family.core.data.model.Account;

import l.d.b;
import l.d.e_2;

public interface AccountRepository {

  e_2<Account> get();

  b refreshAccount();

  b saveAccount(Account account);
}
