package app.api;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.MsisdnCodeObject;

import l.d.s_2;

import t.b0;
import t.j0.r_2;

public interface AccountApi {
    @t.j0.f_2("api/account/{id}")
    s_2<b0<Account>> getAccount(@r_2("id") Long id);

    @t.j0.n_2("api/account")
    t.d<Void> createAccount(@t.j0.a Account account);

    @t.j0.n_2("api/account/confirmationcode")
    t.d<Void> sendConfirmationCode();

    @t.j0.n_2("api/account/confirmationcode/{code}")
    t.d<Void> confirmMsisdnCode(@r_2("code") String code, @t.j0.a MsisdnCodeObject body);
}
