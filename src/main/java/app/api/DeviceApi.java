package app.api;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceUrlFilter;
import com.dallenia.safepath.family.core.data.model.Registration;

import java.util.List;

import l.d.s_2;

import p.j0;

import t.b0;
import t.j0.r_2;

public interface DeviceApi {

    @t.j0.f_2("api/device")
    s_2<b0<List<Device>>> getAll();

    @t.j0.f_2("api/device/{udid}")
    s_2<b0<Device>> getDevice(@r_2("udid") String udid);

    @t.j0.m_2("api/device/{udid}")
    s_2<b0<Device>> updateDevice(@r_2("udid") String udid, @t.j0.a j0 body);

    @t.j0.n_2("api/registerDevice")
    s_2<b0<Void>> registerDevice(@t.j0.a Registration registration);

    @t.j0.o_2("api/device/{udid}/urlfilter")
    s_2<b0<Void>> updateUrlFilter(@r_2("udid") String udid, @t.j0.a DeviceUrlFilter body);

    @t.j0.f_2("api/device/{udid}/urlfilter")
    s_2<b0<DeviceUrlFilter>> getUrlFilter(@r_2("udid") String udid);

    @t.j0.n_2("api/device/{udid}/command")
    s_2<b0<Void>> sendCommand(@r_2("udid") String udid, @t.j0.a Object body);

    @t.j0.b("api/device/{udid}")
    s_2<b0<Void>> deleteDevice(@r_2("udid") String udid);

    @t.j0.k_2
    @t.j0.n_2("api/device/image/{udid}")
    s_2<b0<Void>> uploadImage(
            @r_2("udid") String udid,
            @t.j0.p_2("picture") j0 file
    );
}
