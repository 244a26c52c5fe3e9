package app.api;

import com.dallenia.safepath.family.core.data.model.FeaturePhoneProvision;

import l.d.s_2;

import t.b0;
import t.j0.r_2;

public interface FeaturePhoneApi {
    @t.j0.n_2("api/featurePhone/provision")
    s_2<b0<Void>> provision(@t.j0.a FeaturePhoneProvision action);

    @t.j0.n_2("api/featurePhone/resendConfirmationCode/{udid}")
    s_2<b0<Void>> resendConfirmationCode(@r_2("udid") String udid);

    @t.j0.e_2
    @t.j0.n_2("api/featurePhone/confirm/{udid}")
    s_2<b0<Void>> confirmFeaturePhone(
            @r_2("udid") String udid,
            @t.j0.c("code") String code
    );
}
