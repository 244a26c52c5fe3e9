package app.sdk;

import com.gallevo.sdk.data.GPS;

import java.util.ArrayList;
import java.util.List;

/** Recorded-style samples for the SDK tests: a straight drive north at a steady speed. */
final class SdkTestData {
    private SdkTestData() {
    }

    /**
     * Leaves the SDK's stored state as an accepted key would have left it. The key check itself
     * can't pass on this machine (its server's stand-in refuses every key), so the jobs below it
     * are run from this state.
     */
    static com.gallevo.sdk.detection.GallevoBase acceptedSdk(android.content.Context context,
            Class<? extends drive.model.DriveBroadcastReceiver> receiver) {
        System.setProperty("gallevo.native.standin", "true");
        app.sensor.GallevoSharedPreferences prefs =
                app.sensor.GallevoSharedPreferences.getInstance(context);
        prefs.setDriverId("driver-1");
        prefs.setGallevoConfiguration(new drive.model.DetectedEvent("some-sdk-key", "driver-1"));
        prefs.sdkConfig = config();
        prefs.setSdkSetupInternally(true);
        prefs.setSdkSetupExternally(true);
        if (receiver != null) {
            prefs.setAppIntentServiceClass(receiver);
        }
        return com.gallevo.sdk.detection.GallevoBase.getInstance(context);
    }

    /** The SDK configuration the server would send, with every part at its defaults. */
    static app.sensor.SdkConfig config() {
        app.sensor.SdkConfig.Builder builder = new app.sensor.SdkConfig.Builder();
        // The key as the server issues it: Base64 of the key and its upload credentials.
        builder.sdkKey = java.util.Base64.getEncoder().encodeToString(("{\"key\":\"some-sdk-key\","
                + "\"application_id\":\"app-1\",\"access_key\":\"AKIDEXAMPLE\","
                + "\"secret_key\":\"secret\",\"aws_region\":\"us-east-1\","
                + "\"sqs_url\":\"http://127.0.0.1:9/000000000000/gallevo-trips\"}")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        builder.encodedKey = builder.sdkKey;
        builder.tripDetection = new app.sensor.TripDetectionSdkConfig(
                new app.sensor.TripDetectionSdkConfig.TripDetectionSdkConfigBuilder());
        builder.eventDetection = new app.sensor.EventDetectionSdkConfig(
                new app.sensor.EventDetectionSdkConfig.Builder());
        builder.upload = new app.sensor.UploadSdkConfig(new app.sensor.UploadSdkConfig.Builder());
        builder.misc = new app.sensor.MiscSdkConfig(new app.sensor.MiscSdkConfig.Builder());
        builder.datastoreConfig = new app.sensor.DatastoreConfig(
                new app.sensor.DatastoreConfig.Builder());
        builder.sdkLogConfig = new app.sensor.SdkLogConfig(
                new app.sensor.SdkLogConfig.SdkLogConfigBuilder());
        return new app.sensor.SdkConfig(builder);
    }

    /** Runs the work on the SDK's own worker thread (where the data store serves reads). */
    static <T> T onSdkThread(java.util.concurrent.Callable<T> work) throws Exception {
        java.util.concurrent.CompletableFuture<T> result = new java.util.concurrent.CompletableFuture<>();
        app.sensor.BackgroundHandlers.workerHandler.post(() -> {
            try {
                result.complete(work.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(30, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** One GPS fix a second from start, moving north at speed (m/s) from 37.0, -122.0. */
    static List<GPS> drive(long start, int seconds, double speed) {
        List<GPS> points = new ArrayList<>();
        for (int i = 0; i < seconds; i++) {
            double lat = 37.0 + i * speed / 111_000.0;
            points.add(new GPS(lat, -122.0, 10, speed, 0, 0, 5, 5, speed, lat, -122.0,
                    start + i * 1000L, start + i * 1000L));
        }
        return points;
    }
}
