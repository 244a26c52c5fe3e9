package api;

import com.dallenia.safepath.family.core.data.model.PricePlanUpgradeInfo;

import java.util.Map;

import t.d;
import t.j0.f_2;
import t.j0.n_2;
import t.j0.o_2;
import t.j0.r_2;

public interface SafePathApi {

    // Localization

    @f_2("api/localization/{locale}")
    d<Map<String, String>> getLocalization(@r_2("locale") String locale);


    // Devices API

    @o_2("api/device/{udid}/phonenumber/{phonenumber}")
    d<Void> updatePhoneNumber(@r_2("udid") String udid, @r_2("phonenumber") String phoneNumber);

    @o_2("api/device/{udid}/phonenumber/confirm/{otp}")
    d<Void> confirmPhoneNumber(@r_2("udid") String udid, @r_2("otp") String otp);

    // Subscription API

    @n_2("api/subscription/upgradePopup")
    d<Void> upgradePopup(@t.j0.a PricePlanUpgradeInfo pricePlanUpgradeInfo);

    // MDM API

    @n_2("api/mdm/enroll/{udid}/start")
    d<Void> startMdmEnrollment(@r_2("udid") String udid);
}
