package app.api;

import com.dallenia.safepath.family.core.data.model.AuthorizationResponse;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthRequest;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthResponse;
import com.dallenia.safepath.family.core.data.model.ParentalControlStatus;
import com.dallenia.safepath.family.core.data.model.UrlFilterResponse;
import com.dallenia.safepath.family.core.data.model.UrlFilterValidateRequest;
import com.dallenia.safepath.family.core.data.model.WhiteListAppSettingsUpdate;
import com.dallenia.safepath.family.core.data.model.WhiteListApps;
import com.dallenia.safepath.family.core.data.model.WhiteListPeriod;

import l.d.s_2;

import p.j0;

import t.b0;
import t.j0.r_2;

public interface ParentalControlApi {
  @t.j0.n_2("api/v2/parentalcontrol/devices/{udid}/apps/sync")
  s_2<b0<Void>> syncApps(
      @r_2("udid") String udid, @t.j0.a j0 body);

  @t.j0.n_2("api/v2/parentalcontrol/devices/{udid}/urlfilter/validate")
  s_2<b0<UrlFilterResponse>> validateUrlFilter(
      @r_2("udid") String udid, @t.j0.a UrlFilterValidateRequest body);

  @t.j0.n_2("api/v2/parentalcontrol/{udid}/permission/request")
  @t.j0.e_2
  s_2<b0<Void>> requestPermission(
      @r_2("udid") String udid, @t.j0.c("type") String type);

  @t.j0.n_2("api/v2/parentalcontrol/devices/{udid}/apps/whitelist/settings/update")
  s_2<b0<ParentalControlStatus>> updateWhiteListAppSettings(
      @r_2("udid") String udid,
      @t.j0.a WhiteListAppSettingsUpdate body);

  @t.j0.n_2("api/v2/parentalcontrol/devices/{udid}/apps/whitelist/blocktime/periods/update/{periodId}")
  s_2<b0<Void>> updateWhiteListPeriod(
      @r_2("udid") String udid,
      @r_2("periodId") long periodId,
      @t.j0.a WhiteListPeriod body);

  @t.j0.f_2("api/v2/parentalcontrol/devices/{udid}/apps/whitelist/list")
  s_2<b0<WhiteListApps>> getWhiteListApps(@r_2("udid") String udid);

  @t.j0.n_2("api/v2/parentalcontrol/devices/{udid}/ondemand/create")
  s_2<b0<AuthorizationResponse>> createOnDemandAuth(
      @r_2("udid") String udid, @t.j0.a OnDemandAuthRequest body);

  @t.j0.n_2("api/v2/parentalcontrol/devices/{udid}/ondemand/update")
  s_2<b0<Void>> updateOnDemandAuth(
      @r_2("udid") String udid, @t.j0.a OnDemandAuthResponse body);

  @t.j0.e_2
  @t.j0.n_2("api/v2/parentalcontrol/devices/{udid}/urlfilter/status/update")
  s_2<b0<Void>> setUrlFilterStatus(
      @r_2("udid") String udid, @t.j0.c("enabled") boolean enable);

  @t.j0.e_2
  @t.j0.n_2("api/v2/parentalcontrol/devices/{udid}/apps/whitelist/blockmode/update")
  s_2<b0<ParentalControlStatus>> setBlockMode(
      @r_2("udid") String udid, @t.j0.c("mode") String mode);

  @t.j0.e_2
  @t.j0.n_2("api/v2/parentalcontrol/devices/{udid}/apps/whitelist/blocknewapps/update")
  s_2<b0<ParentalControlStatus>> setBlockNewApps(
      @r_2("udid") String udid, @t.j0.c("enabled") boolean enabled);

  @t.j0.e_2
  @t.j0.n_2("api/v2/parentalcontrol/devices/{udid}/apps/whitelist/blockinapppurchases/update")
  s_2<b0<ParentalControlStatus>> setBlockInAppPurchases(
      @r_2("udid") String udid, @t.j0.c("enabled") boolean enabled);
}
