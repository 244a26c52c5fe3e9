/*
 * Produces the authentication result that supplies the SDK configuration, taken either from a
 * network request or from the configuration cached in preferences. create picks the source, and
 * equals and toString work on the configuration bytes and the status.
 */
package app.core;

import android.content.Context;

import drive.model.DetectedEvent;

import app.sensor.GallevoSharedPreferences;

import com.gallevo.sdk.utilities.GallevoUtil;

import java.util.Arrays;

public class AuthenticateResponse {

  public byte[] sdkConfig;
  public SdkStatus authStatus;
  public boolean isNetworkResponse;

  public AuthenticateResponse(byte[] sdkConfig, SdkStatus authStatus) {
    this.isNetworkResponse = false;
    this.sdkConfig = sdkConfig;
    this.authStatus = authStatus;
  }

  public static AuthenticateResponse create(
      Context context, GallevoSharedPreferences pref, DetectedEvent detectedEvent,
      String appVersionName) {
    AuthenticateResponse authenticateResponse;

    // A network request is made if any one of these holds: battery optimization is off, the
    // detected event's configuration differs from the stored one, or no successful authentication
    // timestamp is stored. The cache is used only when all three pass.
    boolean makeAuthRequest = !GallevoUtil.isBatteryOptimized(pref)
        || !GallevoUtil.isSameSdkConfig(detectedEvent, pref.getGallevoConfiguration())
        || pref.getLastAuthenticationSuccessTimestamp() == null;

    if (makeAuthRequest) {
      authenticateResponse =
          GallevoUtil.requestAuthenticate(context, detectedEvent, appVersionName);
      authenticateResponse.isNetworkResponse = true;

    } else if (pref.getSdkConfig() != null) {
      authenticateResponse = new AuthenticateResponse(pref.getBinarySdkConfig(), SdkStatus.OK);
      authenticateResponse.isNetworkResponse = false;

    } else {
      // The result is null when no request is needed and nothing is cached, so callers must handle
      // null.
      authenticateResponse = null;
    }

    return authenticateResponse;
  }

  @Override
  public boolean equals(Object o) {
    // isNetworkResponse is not compared, so a cached response and a network response with the same
    // bytes and status are equal.
    if (o instanceof AuthenticateResponse) {
      AuthenticateResponse authenticateResponse = (AuthenticateResponse) o;
      return this.authStatus == authenticateResponse.authStatus &&
          Arrays.equals(this.sdkConfig, authenticateResponse.sdkConfig);
    }

    return false;
  }

  @Override
  public String toString() {
    return GallevoUtil.newStringBuilder("GallevoAuthenticateResponse{").append("sdkAuthStatusCode=")
        .append(authStatus).append(", sdkConfig=")
        .append(GallevoUtil.parseSdkConfig(sdkConfig)).append(", isNetworkResponse=")
        .append(isNetworkResponse).append('}').toString();
  }
}
