package app.api;

import com.dallenia.safepath.family.core.data.model.ClientConfiguration;

import l.d.s_2;

import t.b0;

public interface ClientConfigurationApi {

    @t.j0.f_2("api/clientconfiguration")
    s_2<b0<ClientConfiguration>> getClientConfiguration();
}
