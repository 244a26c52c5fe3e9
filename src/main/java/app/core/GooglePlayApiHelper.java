/*
 * Reports Google Play services API problems. registerResultCallback watches a PendingResult; on a
 * non-success Status it logs the operation name with the status code's text and calls
 * ErrorLogger.onError, and successful results are ignored. handleConnectionSuspended turns a
 * suspension cause into a readable label for logging. It also broadcasts an intent from
 * PlayApiClientSuspendedMetric through LocalBroadcastManager, which delivers only inside this app.
 */
package app.core;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;

import app.sensor.LocalBroadcastHelper;
import com.gallevo.sdk.utilities.GallevoUtil;
import com.google.android.gms.common.api.Status;
import com.gallevo.sdk.detection.PlayApiClientSuspendedMetric;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;

public class GooglePlayApiHelper {

    public static void registerResultCallback(PendingResult<Status> pendingResult, final String operationName) {
        pendingResult.setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status result) {
                Status status = (Status) result;
                if (!status.isSuccess()) {
                    String errorMsg = GallevoUtil.newStringBuilder("Failed: ")
                            .append(operationName)
                            .append(" -> ")
                            .append(CommonStatusCodes.getStatusCodeString(status.getStatusCode()))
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
        // Causes 1 and 2 get their own labels, and any other value logs as "Not connected". The
        // label appears only in the log; the broadcast intent carries the raw cause.
        if (cause == 1) {
            causeString = "Service Disconnected";
        } else if (cause == 2) {
            causeString = "Network lost";
        }

        Intent suspendedIntent = PlayApiClientSuspendedMetric.createSuspensionIntent(cause, timestamp, stackTraceSnippet);

        LocalBroadcastManager.getInstance(appContext).sendBroadcast(suspendedIntent);
        GallevoUtil.logVerbose("GooglePlayApiHelper", "handleOnConnectionSuspended",
                "Connection suspended in %s, cause: %s", stackTraceSnippet, causeString);
    }
}
