/*
 * Sends HTTPS requests to a region-based base URL and turns each reply into an HttpResponse
 * holding the status code plus either body or error bytes. The static methods at the bottom cast
 * the shared provider field to SdkHttpFunctionProvider and delegate to it. GET and JSON POST use
 * HttpsURLConnection, while file upload and the gzip log POST use OkHttp. get, post and postLog
 * hand the status code and response stream to getResponse, which reads a body only for 200 or 400
 * and reports size and duration through a local broadcast. Most IO failures become a 404
 * HttpResponse with null bodies, but an interrupted POST throws NoStackTraceException instead.
 */
package com.gallevo.sdk.utilities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.gallevo.sdk.GallevoRegion;

import app.sensor.LocalBroadcastHelper;
import app.sensor.NetworkEvent;
import app.sensor.GallevoSharedPreferences;
import app.core.HttpResponse;
import app.core.SdkMarker;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HTTPHelperFunctions {
  /**
   * Public and replaceable, but every static wrapper below casts it to SdkHttpFunctionProvider, so
   * assigning any other SdkMarker makes those wrappers throw ClassCastException.
   */
  public static SdkMarker provider = new SdkHttpFunctionProvider();

  public static class SdkHttpFunctionProvider implements SdkMarker {
    /**
     * The base URL comes from the given region, or from the stored configuration when the region
     * is null. Connect and read timeouts are both 20 seconds, and any IOException, timeouts
     * included, ends in a 404 result with null data.
     */
    public HttpResponse get(final String tag, final Context context, final String urlPath,
                            final String authToken, Headers userIdHeader, GallevoRegion gallevoRegion) {
      HttpsURLConnection urlConnection = null;
      try {
        final long startedRequestNs = Clocks.now();
        final URL url;
        if (gallevoRegion != null) {
          url = new URL(GallevoUtil.getRegionUrl(gallevoRegion) + urlPath);
        } else {
          url = new URL(getBaseUrl(context) + urlPath);
        }
        urlConnection = (HttpsURLConnection) url.openConnection();
        GallevoUtil.setAuthHeaders(context, urlConnection, authToken, userIdHeader);
        urlConnection.setConnectTimeout(20 * 1000);
        urlConnection.setReadTimeout(20 * 1000);
        // Sends the request and blocks until the status line arrives, so the duration measured
        // next covers the request and response headers but not reading the body.
        final int responseCode = urlConnection.getResponseCode();
        final long requestDurationNs = Clocks.now() - startedRequestNs;
        // The stream is null for codes other than 200 and 400; try-with-resources skips close on a
        // null resource, and getResponse does not read it in that case.
        try (final InputStream inputStream = getResponseStream(urlConnection)) {
          final HttpResponse response =
              getResponse(context, inputStream, responseCode, requestDurationNs, 0, tag, "GET");
          return response;
        }
        // sends error code - 404 if there was an IOException
      } catch (IOException e) {
        GallevoUtil.logVerbose("HTTPHelperFunctions$SdkHttpFunctionProvider", "get",
                                "HTTP GET Error=" + e.toString());
        // This 404 is produced locally, so callers cannot tell it apart from a real 404 sent by
        // the server.
        return new HttpResponse(HttpsURLConnection.HTTP_NOT_FOUND, null, null);
      } finally {
        if (urlConnection != null) {
          // Runs after the inner try has closed the stream, on success and on every failure path.
          urlConnection.disconnect();
        }
      }
    }

    /**
     * Unlike get, the URL always uses the region from the stored configuration. The payload is
     * sent as the UTF-8 bytes of its toString form.
     */
    public HttpResponse post(final String tag, final Context context, final String urlPath,
                             final Object payload, final String authToken,
                             final int timeoutInMilliSeconds) {
      final long startedRequestNs = Clocks.now();
      HttpsURLConnection urlConnection = null;
      try {
        final URL url = new URL(getBaseUrl(context) + urlPath);
        urlConnection = (HttpsURLConnection) url.openConnection();
        urlConnection.setConnectTimeout(timeoutInMilliSeconds);
        urlConnection.setReadTimeout(timeoutInMilliSeconds);
        urlConnection.setRequestMethod("POST");
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        urlConnection.setUseCaches(false);
        GallevoUtil.setAuthHeaders(context, urlConnection, authToken, null);
        urlConnection.setRequestProperty("Content-Type", "application/json");

        final DataOutputStream outputStream =
            new DataOutputStream(urlConnection.getOutputStream());
        final String payloadStr = payload.toString();
        GallevoUtil.logDebug("HTTPHelperFunctions$SdkHttpFunctionProvider", "doPost",
                              "Payload = %s", payloadStr);
        outputStream.write(payloadStr.getBytes(StandardCharsets.UTF_8));
        // Read before close and counted in bytes, not characters: a payload string of "é" gives 2.
        final int payloadLength = outputStream.size();
        outputStream.flush();
        outputStream.close();
        // Checked after the body is written and before waiting for the reply. The unchecked
        // exception is not caught by the IOException handlers below, so it reaches the caller
        // after finally disconnects.
        if (Thread.currentThread().isInterrupted()) {
          throw new NoStackTraceException();
        }

        int responseCode = urlConnection.getResponseCode();
        final long requestDurationNs = Clocks.now() - startedRequestNs;
        try (InputStream inputStream = getResponseStream(urlConnection)) {
          return getResponse(context, inputStream, responseCode, requestDurationNs, payloadLength,
                             tag, "POST");
        }
      } catch (SocketTimeoutException e) {
        // SocketTimeoutException extends InterruptedIOException, so this catch must stay ahead of
        // the next one; otherwise a timeout would be rethrown as an interruption instead of
        // returning 404.
        GallevoUtil.logVerbose("HTTPHelperFunctions$SdkHttpFunctionProvider", "doPost",
                                "HTTP POST Error=" + e.toString() + " dataType= " + tag);
        return new HttpResponse(HttpsURLConnection.HTTP_NOT_FOUND, null, null);
      } catch (InterruptedIOException e) {
        // Any other interrupted IO is rethrown unchecked, without the original exception or a
        // stack trace.
        throw new NoStackTraceException();
      } catch (IOException e) {
        GallevoUtil.logVerbose("HTTPHelperFunctions$SdkHttpFunctionProvider", "doPost",
                                "HTTP POST Error=" + e.toString() + " dataType= " + tag);
        return new HttpResponse(HttpsURLConnection.HTTP_NOT_FOUND, null, null);
      } finally {
        if (urlConnection != null) {
          urlConnection.disconnect();
        }
      }
    }


    /**
     * The region is used directly, with no fallback to the stored configuration. Returns true only
     * when OkHttp reports a 2xx status; every exception gives false, and no network event is
     * broadcast.
     */
    public boolean uploadFile(final Context context, final File file, final String urlPath,
                              final String authToken, GallevoRegion gallevoRegion) {

      try {
        final RequestBody fileRequestBody =
            RequestBody.create(MediaType.parse("application/octet-stream"), file);

        Request.Builder builder = new Request.Builder();
        builder.url(new URL(GallevoUtil.getRegionUrl(gallevoRegion) + urlPath));
        builder.post(fileRequestBody);

        GallevoUtil.setRequestHeaders(context, builder, authToken);

        Request request = builder.build();
        // A new client per call, so OkHttp's default timeouts apply here rather than the 20
        // seconds used elsewhere.
        OkHttpClient client = new OkHttpClient();

        // try-with-resources closes the response on both return paths.
        try (Response response = client.newCall(request).execute()) {
          if (response.isSuccessful()) {

            GallevoUtil.logVerbose("HTTPHelperFunctions$SdkHttpFunctionProvider", "uploadFile",
                "File uploaded");
            return true;
          }
          GallevoUtil.logVerbose("HTTPHelperFunctions$SdkHttpFunctionProvider", "uploadFile",
              "Failed to upload file");
          return false;
        }
      } catch (UnknownHostException| UnsupportedEncodingException e) {
        // Unknown host and encoding errors are logged as "Error" and everything else below as
        // "Other Error"; both paths return false.
        GallevoUtil.logError(
            "HTTPHelperFunctions$SdkHttpFunctionProvider", "uploadFile",
            "Error: " + e.getLocalizedMessage());
        return false;
      } catch (Exception e) {
        GallevoUtil.logError(
            "HTTPHelperFunctions$SdkHttpFunctionProvider", "uploadFile",
            "Other Error: " + e.getLocalizedMessage());
        return false;
      }
    }

    /**
     * Gzips the UTF-8 payload and posts it with 20-second connect and read timeouts. The reported
     * payload length is the uncompressed byte count, not the compressed size sent.
     */
    public HttpResponse postLog(final String tag, final Context context,
                                final String urlPath, final String payload, final String authToken) {
      final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.connectTimeout(20 * 1000, TimeUnit.MILLISECONDS);
      builder.readTimeout(20 * 1000, TimeUnit.MILLISECONDS);
      OkHttpClient client = builder.build();
      final long startedRequestNs = Clocks.now();
      Response response = null;

      try {
        byte[] payloadBytes = payload.getBytes(StandardCharsets.UTF_8);
        byte[] gzipSource = null;

        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
          // close must come before toByteArray, because it writes the remaining compressed data
          // and the gzip trailer into bos.
          GZIPOutputStream zipStream = new GZIPOutputStream(bos);
          zipStream.write(payloadBytes);
          zipStream.close();
          gzipSource = bos.toByteArray();
        } catch (IOException e) {
          // the body stays null if compression fails
          gzipSource = null;
        }
        RequestBody body = RequestBody.create(JSON, gzipSource);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(new URL(getBaseUrl(context) + urlPath));
        // OkHttp sends the body bytes as given, so this header is what tells the server they are
        // gzip-compressed.
        requestBuilder.addHeader("Content-Encoding", "gzip");
        requestBuilder.post(body);
        GallevoUtil.setRequestHeaders(context, requestBuilder, authToken);

        Request request = requestBuilder.build();
        response = client.newCall(request).execute();

        // Measured once execute returns with headers, before the body is read.
        final long requestDurationNs = Clocks.now() - startedRequestNs;

        GallevoUtil.logDebug(
            "HTTPHelperFunctions$SdkHttpFunctionProvider", "postLog", "Payload = %s", payload);

        // Uncompressed length, e.g. a 1,000-byte JSON string counts as 1,000 even if gzip shrinks
        // it to 200.
        int payloadLength = payload.getBytes(StandardCharsets.UTF_8).length;
        int responseCode = response.code();
        // With a body, getResponse decides what is read and broadcasts an event; without one, the
        // real status code is returned with null data and no event.
        if (null != response.body()) {
          try (InputStream inputStream = response.body().byteStream()) {
            final HttpResponse httpResponse =
                getResponse(context, inputStream, responseCode, requestDurationNs, payloadLength,
                            tag, "POST");
            return httpResponse;
          }
        } else {
          GallevoUtil.logVerbose("HTTPHelperFunctions$SdkHttpFunctionProvider", "postLog",
              "HTTP POST Error=" + "  response body is null " + " dataType= " + tag);
          return new HttpResponse(responseCode, null, null);
        }
        // sends error code - 404 if there was an IOException
      } catch (IOException e) {
        // Covers failures from execute, including timeouts; like get, these become a synthetic
        // 404.
        GallevoUtil.logVerbose("HTTPHelperFunctions$SdkHttpFunctionProvider", "postLog",
            "HTTP POST Error=" + e.toString() + " dataType= " + tag);
        return new HttpResponse(HttpsURLConnection.HTTP_NOT_FOUND, null, null);
      } finally {
        if (response != null) {
          // Releases the connection even though the earlier branches have already returned.
          response.close();
        }
      }
    }

    /**
     * The third NetworkEvent argument is true when the active network is not metered. Note that
     * the constructor takes payloadLength before requestDurationNs, the reverse of this method's
     * parameter order. Receivers must listen for the action "network_event" and read the extra of
     * the same name.
     */
    public static void broadcastNetworkEvent(
        Context context, String tag, boolean successful, long requestDurationNs, long payloadLength){
      NetworkEvent networkEvent =
          new NetworkEvent(
              tag,
              successful,
              !((ConnectivityManager)
                      context
                          .getApplicationContext()
                          .getSystemService(Context.CONNECTIVITY_SERVICE))
                  .isActiveNetworkMetered(),
              payloadLength,
              requestDurationNs);
      Intent intent = new Intent();
      intent.setAction("network_event");
      intent.putExtra("network_event", networkEvent);
      LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
    }

    /**
     * A 200 reply goes into data with a success event, and a 400 reply goes into errorData with a
     * failure event. Any other code reads nothing and sends a failure event. The reported size
     * adds the request payload to the response bytes: a 120-byte POST answered by a 30-byte 200
     * reports 150. The stream must be non-null for 200 and 400, which getResponseStream provides.
     */
    public static HttpResponse getResponse(
        final Context context,
        final InputStream inputStream,
        final int responseCode,
        final long requestDurationNs,
        final int payloadLength,
        String tag,
        String type)
        throws IOException {

      byte[] data = null;
      byte[] errorData = null;
      if (HttpsURLConnection.HTTP_OK == responseCode) {
        data = GallevoUtil.readAllBytes(new BufferedInputStream(inputStream));
        GallevoUtil.logVerbose(
            "HTTPHelperFunctions$SdkHttpFunctionProvider",
            "getResponse",
            "From HTTP "
                + type
                + " connection: "
                + "code="
                + responseCode
                + " length="
                + data.length
                + " dataType= "
                + tag);

        broadcastNetworkEvent(
            context, tag, true, requestDurationNs, payloadLength + data.length);

      } // else, we don't care about the error stream on success
      else if (HttpsURLConnection.HTTP_BAD_REQUEST == responseCode) {
        errorData = GallevoUtil.readAllBytes(new BufferedInputStream(inputStream));
        GallevoUtil.logVerbose(
            "HTTPHelperFunctions$SdkHttpFunctionProvider",
            "getResponse",
            "From HTTP "
                + type
                + " connection: "
                + "code="
                + responseCode
                + " length="
                + errorData.length
                + " dataType= "
                + tag);

        broadcastNetworkEvent(
            context, tag, false, requestDurationNs, payloadLength + errorData.length);
      } else {
        GallevoUtil.logVerbose(
            "HTTPHelperFunctions$SdkHttpFunctionProvider",
            "getResponse",
            "From HTTP " + type + " connection: " + "code=" + responseCode + " dataType= " + tag);

        broadcastNetworkEvent(context, tag, false, requestDurationNs, payloadLength);
      }

      return new HttpResponse(responseCode, data, errorData);
    }

    /**
     * getResponseCode is called twice here and once by callers; HttpURLConnection caches the code
     * after the first call, so the request is not sent again.
     */
    public static InputStream getResponseStream(final HttpsURLConnection urlConnection)
        throws IOException {
      // readAllBytes takes an inputStream as param
      final InputStream inputStream;
      {
        if (urlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
          inputStream = urlConnection.getInputStream();
        } else if (urlConnection.getResponseCode() == HttpsURLConnection.HTTP_BAD_REQUEST) {
          // A 400 body is on the error stream, because getInputStream throws for error status
          // codes.
          inputStream = urlConnection.getErrorStream();
        } else {
          inputStream = null;
        }
      }

      return inputStream;
    }

    /**
     * Depends on the stored configuration having been saved; get is the only request method in
     * this class with a region override.
     */
    public static String getBaseUrl(final Context context) {
      return GallevoUtil.getRegionUrl(
          GallevoSharedPreferences.getInstance(context).getGallevoConfiguration().region);
    }
  }

  /**
   * The user id travels as an X-User-Id header alongside the auth headers set in the provider.
   */
  public static HttpResponse get(final String tag, final Context context, final String urlPath,
                                 final String authToken, String userId, GallevoRegion gallevoRegion) {
    return ((SdkHttpFunctionProvider) provider).get(tag, context, urlPath, authToken,
        Headers.of("X-User-Id", userId), gallevoRegion);
  }

  /**
   * Fixed 20-second connect and read timeout; the JSONObject is sent as its toString text.
   */
  public static HttpResponse post(final String tag, final Context context, final String endPoint,
                                  final JSONObject payload, final String authToken) {
    int outputStreamTimeout = 20 * 1000; // 20 seconds
    return ((SdkHttpFunctionProvider) provider).post(tag, context, endPoint, payload, authToken,
        outputStreamTimeout);
  }

  /**
   * Delegates unchanged, so the region passed here is the only source of the upload URL.
   */
  public static boolean uploadFile(final Context context, final File file, final String urlPath,
                                  final String authToken, final GallevoRegion gallevoRegion) {
    return ((SdkHttpFunctionProvider) provider).uploadFile(context, file, urlPath, authToken,
        gallevoRegion);
  }
}
