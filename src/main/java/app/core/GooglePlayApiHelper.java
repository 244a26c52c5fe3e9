package app.core;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.gallevo.sdk.utilities.GallevoUtil;
import com.google.android.gms.common.api.Status;
import com.gallevo.sdk.detection.r2;

public class GooglePlayApiHelper {

    public static void registerResultCallback(i.k.a.b.d.l.e_2<Status> pendingResult, final String operationName) {
        pendingResult.a(new i.k.a.b.d.l.i_2() {
            @Override
            public void a(i.k.a.b.d.l.h_2 result) {
                Status status = (Status) result;
                if (!status.A()) {
                    String errorMsg = GallevoUtil.newStringBuilder("Failed: ")
                            .append(operationName)
                            .append(" -> ")
                            .append(i.g.a0.b0.g_2.a(status.b))
                            .toString();
                    GallevoUtil.logVerbose("GooglePlayApiHelper$1", "onResult", errorMsg);
                    new IllegalStateException(errorMsg);
                    ErrorLogger.onError();
                }
            }
        });
    }

    public static void handleConnectionSuspended(Context appContext, String stackTraceSnippet, long timestamp, int cause) {
        String causeString = "Not connected";
        if (cause == 1) {
            causeString = "Service Disconnected";
        } else if (cause == 2) {
            causeString = "Network lost";
        }

        Intent suspendedIntent = r2.a(cause, timestamp, stackTraceSnippet);

        LocalBroadcastManager.getInstance(appContext).send(suspendedIntent);
        GallevoUtil.logVerbose("GooglePlayApiHelper", "handleOnConnectionSuspended",
                "Connection suspended in %s, cause: %s", stackTraceSnippet, causeString);
    }
}
