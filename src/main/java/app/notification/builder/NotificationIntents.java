/*
 * Static helpers that turn app screens and receivers into PendingIntents and notification Actions
 * for the builders in this package. Every PendingIntent gets a fresh random request code from the
 * shared Random, so PendingIntents built from equal intents rarely collide and overwrite each
 * other's extras under FLAG_UPDATE_CURRENT. The setup and map helpers build a two-entry back
 * stack, with the main screen at the bottom and the target screen on top, via
 * PendingIntent.getActivities. The call and chat helpers return an Action with a null
 * PendingIntent when the device carries no phone number.
 */
package app.notification.builder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat.Action;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.activities.parentalcontrols.ParentalControlsManagementActivity;
import com.dallenia.safepath.family.core.activities.permissions.DeviceAdminPermissionActivity;
import com.dallenia.safepath.family.core.broadcasts.DismissReceiver;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.PhoneNumberData;
import com.dallenia.safepath.family.core.data.model.SetupType;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;

import app.resources2.DrawableResources;
import app.resources2.ResourceIds3;
import app.di.factory.AppHelper;

import java.util.ArrayList;
import java.util.Random;

public class NotificationIntents
{
    /**
     * Shared by every helper for request codes. A random int can repeat, and then
     * FLAG_UPDATE_CURRENT lets the later PendingIntent replace the extras of an equal earlier one.
     */
    public static final Random random = new Random();

    public static PendingIntent getLaunchPendingIntent(@NonNull Context context)
    {
        String              packageName   = context.getPackageName();
        PackageManager      pm            = context.getPackageManager();
        Intent              launchIntent  = pm.getLaunchIntentForPackage(packageName);
        // Removing the package restriction leaves the component, action and category, so the
        // intent resembles the one sent by a launcher tap. RESET_TASK_IF_NEEDED then resets an
        // existing task when it is brought forward.
        launchIntent.setPackage(null);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        return getActivityPendingIntent(context, launchIntent);
    }

    public static PendingIntent getSetupPendingIntent(
            @NonNull Context context, @NonNull SetupType setupType, @NonNull Device device)
    {
        ArrayList<Intent> intents = new ArrayList<>();

        // The main screen sits at the bottom of the stack, so backing out of the setup screen
        // lands there. CLEAR_TASK removes whatever task was already open.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intents.add(intent);

        Intent setupIntent;
        // Device-admin setup opens its permission screen and forces it to show. Every other setup
        // type opens parental-controls management and reads SmartPhoneData for the platform name,
        // so in that branch the device must carry smartphone data.
        if (setupType == SetupType.DeviceAdmin) {
            setupIntent = new Intent(context, DeviceAdminPermissionActivity.class);
            setupIntent.putExtra("EXTRA_DEVICE_ADMIN_EXPLICITLY_SHOW", true);
        } else {
            String udid = device.getUdid();
            String platform = device.getData(SmartPhoneData.class).getPlatform().name();

            setupIntent = new Intent(context, ParentalControlsManagementActivity.class);
            setupIntent.putExtra("EXTRA_DEVICE_UDID", udid);
            setupIntent.putExtra("EXTRA_DEVICE_PLATFORM", platform);
            // The enum goes into the intent as a Serializable extra.
            setupIntent.putExtra("EXTRA_REQUEST_SETUP_TYPE", setupType);
        }
        intents.add(setupIntent);

        int requestCode = random.nextInt();

        if (intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        } else {
            Intent[] intentArray = intents.toArray(new Intent[intents.size()]);
            // Don't mess with what's passed in
            Intent    topIntent                 = new Intent(intentArray[0]);
            // NEW_TASK plus CLEAR_TASK start a fresh task for the whole stack, and TASK_ON_HOME
            // places that task above the home screen, so Back from the bottom screen goes home.
            int       parentIntentFlags         = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_TASK_ON_HOME;
            topIntent.addFlags(parentIntentFlags);
            intentArray[0] = topIntent;

            // getActivities starts the intents in array order and shows the last one. The trailing
            // null means no launch options.
            return PendingIntent.getActivities(context,
                    requestCode,
                    intentArray,
                    PendingIntent.FLAG_UPDATE_CURRENT,
                    null);
        }
    }

    public static Action getChatAction(@NonNull Context context, @NonNull Device device)
    {
        int           icon      = DrawableResources.ic_notification_action_chat;
        String        title     = context.getString(ResourceIds3.notification_action_sms);
        Intent        chatIntent = null;

        final Object deviceData = device.getData();
        // Only a PhoneNumberData device with a set number yields an SMS intent. Otherwise
        // chatIntent stays null and getActivityPendingIntent hands the Action a null
        // PendingIntent.
        if (deviceData instanceof PhoneNumberData) {
            PhoneNumber phoneNumber = ((PhoneNumberData)device.getData()).getPhoneNumber();
            if (phoneNumber != null) {
                PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
                // E.164 writes a plus sign, the country code and the digits with no spacing, e.g.
                // +442071234567, so the number does not depend on the phone's region.
                String phoneNumberString = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);

                chatIntent = AppHelper.createSmsIntent(context, phoneNumberString, "");
            }
        }

        PendingIntent pendingIntent = getActivityPendingIntent(context, chatIntent);

        return new Action(icon, title, pendingIntent);
    }

    public static Action getCallAction(@NonNull Context context, @NonNull Device device)
    {
        int           icon      = DrawableResources.ic_notification_action_call;
        String        title     = context.getString(ResourceIds3.notification_action_call);
        Intent        callIntent = null;

        final Object deviceData = device.getData();
        // Works like getChatAction: without a PhoneNumberData number, the Action carries a null
        // PendingIntent.
        if (deviceData instanceof PhoneNumberData) {
            PhoneNumber phoneNumber = ((PhoneNumberData)device.getData()).getPhoneNumber();
            if (phoneNumber != null) {
                PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
                String phoneNumberString = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);

                callIntent = AppHelper.createDialIntent(phoneNumberString);
            }
        }

        PendingIntent pendingIntent = getActivityPendingIntent(context, callIntent);

        return new Action(icon, title, pendingIntent);
    }

    public static Action getSetupAction(
            @NonNull Context context, @NonNull SetupType setupType, @NonNull Device device)
    {
        int           icon      = DrawableResources.ic_notification_action_setup;
        String        title     = context.getString(ResourceIds3.notification_setup_permissions_action);
        // Uses the same back stack as the setup PendingIntent, under its own random request code.
        PendingIntent pendingIntent = getSetupPendingIntent(context, setupType, device);

        return new Action(icon, title, pendingIntent);
    }

    public static Action getMapAction(
            @NonNull Context context, @NonNull Device device)
    {
        int           icon      = DrawableResources.ic_notification_action_place;
        String        title     = context.getString(ResourceIds3.notification_action_map);

        ArrayList<Intent> intents   = new ArrayList<>();

        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intents.add(intent);

        // The details screen class is looked up from a resource at run time rather than referenced
        // directly.
        Class detailsClass =
                AppHelper.resolveClassFromResource(context, ResourceIds3.DeviceDetailsActivity);

        Intent detailsIntent = new Intent(context, detailsClass);
        // The udid extra tells the details screen which device it is for.
        detailsIntent.putExtra("EXTRA_DEVICE_UDID", device.getUdid());
        intents.add(detailsIntent);

        int requestCode = random.nextInt();

        if(intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        } else {
            // Builds the same two-screen stack and top-of-stack flags as getSetupPendingIntent,
            // but with the details screen on top.
            Intent[] intentArray = intents.toArray(new Intent[intents.size()]);
            // Don't mess with what's passed in
            Intent    topIntent                 = new Intent(intentArray[0]);
            int       parentIntentFlags         = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_TASK_ON_HOME;
            topIntent.addFlags(parentIntentFlags);
            intentArray[0] = topIntent;

            PendingIntent pendingIntent = PendingIntent.getActivities(context,
                    requestCode,
                    intentArray,
                    PendingIntent.FLAG_UPDATE_CURRENT,
                    null);

            return new Action(icon, title, pendingIntent);
        }
    }

    public static PendingIntent getActivityPendingIntent(@NonNull Context context, Intent intent)
    {
        // A null intent gives a null PendingIntent instead of throwing, which lets call and chat
        // actions degrade when no number exists.
        return intent != null
                ? PendingIntent.getActivity(context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
                : null;
    }

    /**
     * The tag and id together match the tag and id pair a notification was posted with through
     * NotificationManager.notify.
     */
    public static Intent createDismissIntent(Context context, String notificationTag, int notificationId){
        Intent dismissIntent = new Intent(context, DismissReceiver.class);
        dismissIntent.putExtra("EXTRA_NOTIFICATION_TAG", notificationTag);
        dismissIntent.putExtra("EXTRA_NOTIFICATION_ID", notificationId);
        return dismissIntent;
    }

    public static PendingIntent getBroadcastPendingIntent(@NonNull Context context, Intent intent)
    {
        // Follows the same null rule and random request code as getActivityPendingIntent, but the
        // PendingIntent delivers a broadcast.
        return intent != null
                ? PendingIntent.getBroadcast(context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
                : null;
    }

    /**
     * Delegates unchanged, so both names behave the same.
     */
    public static PendingIntent getActivityIntent(@NonNull Context context, Intent intent)
    {
        return getActivityPendingIntent(context, intent);
    }

    public static PendingIntent getBroadcastIntent(@NonNull Context context, Intent intent)
    {
        return getBroadcastPendingIntent(context, intent);
    }
}
