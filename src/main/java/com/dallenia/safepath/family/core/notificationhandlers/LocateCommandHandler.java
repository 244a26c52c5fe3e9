package com.dallenia.safepath.family.core.notificationhandlers;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.command.LocateCommand;
import com.dallenia.safepath.family.core.data.model.notification.Notification;
import com.dallenia.safepath.family.core.services.foreground.LocateForegroundService;

import app.jobs.LocateJob;
import app.settings.DialogPrefs;

import timber.log.Timber;

/*
 * Locates this phone on a locate command from the family: LocateForegroundService takes its
 * locations and sends each with the device's data, and LocateJob stops it once the command's
 * timeout has passed since now.
 */
public class LocateCommandHandler extends BaseNotificationHandler {

    public LocateCommandHandler(Context context, Notification<?> notification) {
        super(context, notification);
    }

    @Override
    public void handle() {
        Timber.i("handle");

        LocateCommand command = new Notification<LocateCommand>(notification).getData();
        if (command == null) {
            return;
        }
        DialogPrefs.setFailedPatchStartTime(System.currentTimeMillis());
        LocateForegroundService.start(context);
        LocateJob.schedule(command.getTimeout());
    }
}
