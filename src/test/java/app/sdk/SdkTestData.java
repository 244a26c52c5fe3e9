package app.sdk;

import com.gallevo.sdk.data.GPS;

import java.util.ArrayList;
import java.util.List;

/** Recorded-style samples for the SDK tests: a straight drive north at a steady speed. */
final class SdkTestData {
    private SdkTestData() {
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
