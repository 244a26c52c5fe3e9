package app.client.main.features.welcome;

import com.dallenia.safepath.family.core.data.model.Account;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/** Maps a failed account lookup to an empty stream, so that a blocking read finds no account. */
public final class AccountMapper implements Function<Throwable, Publisher<Account>> {
    public static final AccountMapper INSTANCE = new AccountMapper();

    @Override
    public Publisher<Account> apply(Throwable error) {
        return Flowable.empty();
    }
}
