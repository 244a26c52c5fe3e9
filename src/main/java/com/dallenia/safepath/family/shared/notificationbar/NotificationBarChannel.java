/*
 * Describes each notification channel the app uses as an enum constant that carries its id, string
 * and color resource ids, legacy priority, sound, lights, vibration, badge and lock-screen
 * settings. getChannel turns a constant into an Android NotificationChannel. It resolves the
 * resource ids against the given Context, converts the legacy priority into a channel importance
 * with getImportanceFromPriority, and copies the remaining settings across. It only builds the
 * object and does not register it, and each call returns a new channel.
 */
package com.dallenia.safepath.family.shared.notificationbar;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import app.resources3.StringResources;
import app.resources3.UiResourceIds;

public enum NotificationBarChannel {
    /**
     * Highest-priority channel. PRIORITY_MAX maps to IMPORTANCE_MAX, and the channel plays the
     * default notification sound, vibrates, shows a badge and is fully visible on the lock screen.
     * Lights stay off even though a light color is still supplied.
     */
    ALERTS_CHANNEL(
            "alerts",
            StringResources.alerts_channel_name,
            StringResources.alerts_channel_description,
            Notification.PRIORITY_MAX,
            UiResourceIds.notification_icon_background_color,
            false,
            UiResourceIds.alerts_lights_color,
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
            true,
            true,
            Notification.VISIBILITY_PUBLIC),

    /**
     * Quiet channel. It has low importance and a null sound, so it stays silent, with no vibration
     * or badge. Private visibility hides its content on a secure lock screen.
     */
    LOCATION_CHANNEL(
            "location",
            StringResources.location_channel_name,
            StringResources.location_channel_description,
            Notification.PRIORITY_LOW,
            UiResourceIds.notification_icon_background_color,
            false,
            UiResourceIds.primary,
            null,
            false,
            false,
            Notification.VISIBILITY_PRIVATE),

    /**
     * Default importance, with no sound, vibration or badge. Its content is shown on the lock
     * screen.
     */
    PROTECTION_CHANNEL(
            "protection",
            StringResources.protection_channel_name,
            StringResources.protection_channel_description,
            Notification.PRIORITY_DEFAULT,
            UiResourceIds.notification_icon_background_color,
            false,
            UiResourceIds.primary,
            null,
            false,
            false,
            Notification.VISIBILITY_PUBLIC),

    /**
     * Low importance, but the default notification sound is set. Secret visibility keeps these
     * notifications off the lock screen entirely.
     */
    SERVICE_STATUS_CHANNEL(
            "service",
            StringResources.service_status_channel_name,
            StringResources.service_status_channel_description,
            Notification.PRIORITY_LOW,
            UiResourceIds.notification_icon_background_color,
            false,
            UiResourceIds.primary,
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
            false,
            false,
            Notification.VISIBILITY_SECRET);

    /**
     * The fields are public and non-final on enum singletons. Assigning one therefore changes that
     * channel for every later getChannel call in the process.
     */
    public String id;

    /**
     * Holds a string resource id, not text. getChannel resolves it with Context.getString, and
     * does the same for description.
     */
    public int name;

    public int description;

    public int priority;
    public int color;
    public boolean lightsEnabled;
    /**
     * Holds a color resource id, which getChannel resolves through the Context before use.
     */
    public int lightsColor;
    /**
     * When this is null, setSound leaves the channel silent.
     */
    public Uri sound;
    public boolean vibrationEnabled;
    public boolean showBadge;
    public int lockScreenVisibility;

    NotificationBarChannel(String id,
                           int name,
                           int description,
                           int priority,
                           int color,
                           boolean lightsEnabled,
                           int lightsColor,
                           Uri sound,
                           boolean vibrationEnabled,
                           boolean showBadge,
                           int lockScreenVisibility) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.priority = priority;
        this.color = color;
        this.lightsEnabled = lightsEnabled;
        this.lightsColor = lightsColor;
        this.sound = sound;
        this.vibrationEnabled = vibrationEnabled;
        this.showBadge = showBadge;
        this.lockScreenVisibility = lockScreenVisibility;
    }

    public int getColor() {
        return color;
    }

    public int getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public int getLightsColor() {
        return lightsColor;
    }

    public int getLockScreenVisibility() {
        return lockScreenVisibility;
    }

    public int getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public Uri getSound() {
        return sound;
    }

    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    /**
     * Each legacy priority maps to the importance of the same rank; for example, PRIORITY_LOW (-1)
     * gives IMPORTANCE_LOW (2). Any value outside the five known priorities falls back to
     * IMPORTANCE_DEFAULT.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static int getImportanceFromPriority(int priority) {
        switch (priority) {
            case Notification.PRIORITY_MAX: return NotificationManager.IMPORTANCE_MAX;
            case Notification.PRIORITY_HIGH: return NotificationManager.IMPORTANCE_HIGH;
            case Notification.PRIORITY_DEFAULT: return NotificationManager.IMPORTANCE_DEFAULT;
            case Notification.PRIORITY_LOW: return NotificationManager.IMPORTANCE_LOW;
            case Notification.PRIORITY_MIN: return NotificationManager.IMPORTANCE_MIN;
            default: return NotificationManager.IMPORTANCE_DEFAULT;
        }
    }

    /**
     * Call this only on API 26 or later, because NotificationChannel does not exist before then.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public NotificationChannel getChannel(Context context) {
        // Importance is fixed here at construction. Once a channel with this id is registered,
        // Android keeps the user's choices and ignores most later changes to it.
        NotificationChannel channel = new NotificationChannel(
                getId(),
                context.getString(getName()),
                getImportanceFromPriority(getPriority()));
        channel.setDescription(context.getString(getDescription()));
        channel.enableLights(lightsEnabled);
        channel.setLightColor(context.getColor(getLightsColor()));
        channel.setSound(getSound(), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        channel.setLockscreenVisibility(getLockScreenVisibility());
        channel.enableVibration(isVibrationEnabled());
        channel.setShowBadge(showBadge);
        return channel;
    }
}
