package com.dallenia.safepath.family.core.notificationhandlers;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.text.TextUtils;

import com.dallenia.safepath.family.core.data.model.command.LockCommand;
import com.dallenia.safepath.family.core.data.model.notification.Notification;
import com.dallenia.safepath.family.core.services.foreground.LockForegroundService;

import app.access.AdminReceiver;

import timber.log.Timber;

/*
 * Locks this phone on a lock command: the owner's message and number are kept for the protection
 * notification, the screen is locked (with the command's PIN) while the app is a device admin, and
 * LockForegroundService keeps the notification up.
 */
public class LockCommandHandler extends BaseNotificationHandler {

    public LockCommandHandler(Context context, Notification<?> notification) {
        super(context, notification);
    }

    @Override
    public void handle() {
        Timber.i("handle");

        LockCommand command = new Notification<LockCommand>(notification).getData();
        if (command == null) {
            return;
        }
        applicationComponent.getDeviceLockController().preferences.edit()
                .putString("X-phonenear-lock-message", command.message)
                .putString("X-phonenear-lock-phone-number", command.phoneNumber)
                .apply();
        if (AdminReceiver.isAdminActive(context)) {
            DevicePolicyManager policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            if (!TextUtils.isEmpty(command.pin)) {
                try {
                    policyManager.resetPassword(command.pin, 0);
                } catch (SecurityException e) {
                    Timber.w(e);
                }
            }
            policyManager.lockNow();
        }
        LockForegroundService.start(context);
    }
}
