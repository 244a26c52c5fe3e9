package app.api;

import com.dallenia.safepath.family.core.data.model.LinkedAccountDetails;

import l.d.s_2;

import t.b0;
import t.j0.r_2;

public interface LinkedAccountApi {
    @t.j0.n_2("api/account/linked")
    s_2<b0<String>> createLinkedAccount(@t.j0.a Object body);

    @t.j0.f_2("api/account/linked/{id}")
    s_2<b0<LinkedAccountDetails>> getLinkedAccount(@r_2("id") String accountId);

    @t.j0.b("api/account/linked/{id}")
    s_2<b0<Void>> unlinkAccount(@r_2("id") String accountId);

    @t.j0.n_2("api/device/{id}/linked")
    s_2<b0<String>> linkDeviceToAccount(@r_2("id") String accountId);
}
