/*
 * Handles the answer to an on-demand app request for a logged-in user; the response and
 * notification tag travel as extras built by createIntent. The work runs on a background thread
 * kept alive by goAsync. The request notification is dismissed and the answer sent to the service.
 * After that, either an error notification is posted for the origin device, or a toast and an
 * analytics event are produced for the udid device. In both paths the device with the response's
 * udid is then removed from the repository.
 */
package com.dallenia.safepath.family.core.broadcasts.parentalcontrols;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dallenia.safepath.family.core.data.model.AppBlockMode;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthResponse;

import app.R;
import app.analytics.AnalyticsManager;
import app.analytics.EventParams;
import app.di.factory.AppHelper;
import app.family.animation.ToastRunnable;
import app.family.repository.DeviceRepository;
import app.family.repository.FamilyControlService;
import app.network.error.ErrorKind;
import app.notification.builder.DeviceNotification;
import app.notification.builder.NotificationIntents;
import app.notification.builder.NotificationSender;
import app.receiver.base.LoggedInReceiver;
import app.util.DeviceUtils;

public class OnDemandBroadcastReceiver extends LoggedInReceiver {

    public AnalyticsManager eventLogger;

    public FamilyControlService onDemandAuthService;

    public DeviceRepository deviceRepository;

    public Handler mainHandler;

    /**
     * The extra keys must match those read in onLoggedInReceive. The tag is later used to dismiss
     * the notification with id 1.
     */
    public static Intent createIntent(Context context, OnDemandAuthResponse response,
                                      String notificationTag) {
        Intent intent = new Intent(context, OnDemandBroadcastReceiver.class);
        intent.putExtra("EXTRA_RESPONSE", response);
        intent.putExtra("EXTRA_NOTIFICATION_TAG", notificationTag);
        return intent;
    }

    @Override
    public void onLoggedInReceive(final Context context, Intent intent) {
        getComponent().inject(this);

        final OnDemandAuthResponse response = intent.getParcelableExtra(
                "EXTRA_RESPONSE");
        final String notificationTag = intent.getStringExtra("EXTRA_NOTIFICATION_TAG");

        // The no-argument Handler binds to the current thread's looper. Since onLoggedInReceive
        // runs on the receiving thread, toasts posted from the worker are shown there rather than
        // on the worker.
        mainHandler = new Handler();

        final PendingResult pendingResult = goAsync();
        new Thread() {
            @Override
            public void run() {
                handleAuthResponse(context, response, notificationTag);
                // finish is called only after the whole send, notify and remove sequence has
                // completed.
                pendingResult.finish();
            }
        }.start();
    }

    private void handleAuthResponse(Context context, OnDemandAuthResponse response,
                                    String notificationTag) {
        // Dismiss the notification
        context.sendBroadcast(NotificationIntents.createDismissIntent(context, notificationTag, 1));

        // Send the authorization
        Throwable error = onDemandAuthService.sendOnDemandAuthResponse(response).blockingGet();
        if (error != null) {
            // The mapped error kind picks the message text shown in the error notification.
            ErrorKind errorKind = AppHelper.mapErrorToType(error);
            // Errors are tied to the origin device, while success looks up the udid device. If no
            // origin device is found, the error produces no notification at all.
            Device device = deviceRepository.findDevice(response.getOrigin());
            if (device != null) {
                // Notify the user of the error
                DeviceNotification deviceNotification = new DeviceNotification(context);
                deviceNotification.setDeviceNotification(device);
                // Give the error notification a random unique id
                deviceNotification.udid = DeviceUtils.randomUuid();
                // Title and text are set after setDeviceNotification, so they take the place of
                // whatever it put on the builder for these two fields.
                deviceNotification.builder.setContentTitle(deviceNotification.context.getString(R.string.app_name));
                deviceNotification.builder.setContentText(AppHelper.getErrorMessage(deviceNotification.context, errorKind));

                new NotificationSender(deviceNotification).send();
            }
        } else {
            Device device = deviceRepository.findDevice(response.getUdid());

            EventParams params = new EventParams();
            if (device != null) {
                // Any block mode other than ALLOW is treated as a block for both the toast and the
                // event.
                if (AppBlockMode.ALLOW == response.getBlockMode()) {
                    params.bundle.putString("AllowApp", "Yes");
                    mainHandler.post(new ToastRunnable(context, context.getString(
                            R.string.pc_on_demand_response_allow_success, device.getName())));
                } else {
                    params.bundle.putString("AllowApp", "No");
                    mainHandler.post(new ToastRunnable(context, context.getString(
                            R.string.pc_on_demand_response_block_success, device.getName())));
                }
                // The event is logged only for a known device. For example, an ALLOW answer for a
                // found device logs AllowApp=Yes along with the allow toast.
                eventLogger.logEventWithParams("UnblockAppRequestAnswer", params);
            }
        }
        // Removal runs after either branch. A failure is passed to u.a.a.d.d and otherwise
        // ignored, so it does not change what the user saw.
        Throwable removeError = deviceRepository.removeDevice(response.getUdid()).blockingGet();
        if (removeError != null) {
            u.a.a.d.d(removeError);
        }
    }

}
