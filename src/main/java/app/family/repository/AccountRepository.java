package app.family.repository;

import com.dallenia.safepath.family.core.data.model.Account;

import io.reactivex.Completable;
import io.reactivex.Flowable;

public interface AccountRepository {

  Flowable<Account> get();

  Completable refreshAccount();

  Completable saveAccount(Account account);

  /** The stored account; NoSuchElementException when there is none. */
  default Account getCurrentAccount() {
    return get().blockingFirst();
  }

  /** The main screen's name for refreshAccount. */
  default Completable refreshSetupViews() {
    return refreshAccount();
  }
}
