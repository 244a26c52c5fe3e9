/*
 * Holds the shared state and setup for a family of status-bar notifications, and each subclass
 * fills in the text and icons. The constructor pulls the device repository and the Glide image
 * loader from the application injector. It creates one NotificationCompat.Builder and applies the
 * channel's defaults: launch tap intent, auto-cancel, colour, priority, lights, lock-screen
 * visibility, sound and vibration. Callers then use setNotification, which resolves the device
 * from the repository, or setDevice to fill in `device` and `wearDevice`. Only after that can
 * buildNotification, createWearable or getKey be called. Helpers load a circular device photo and
 * build a static map image URL for a location.
 */
package app.notification.builder;

import android.app.NotificationChannel;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.mapbox.api.staticmap.v1.models.StaticMarkerAnnotation;
import com.mapbox.core.utils.ColorUtils;
import com.mapbox.geojson.Point;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.notification.Notification;
import com.dallenia.safepath.family.shared.data.model.DeviceWear;
import com.dallenia.safepath.family.shared.data.model.NotificationWear;
import com.dallenia.safepath.family.shared.notificationbar.NotificationBarChannel;

import app.DimenResources;
import app.resources2.DrawableResources;
import app.resources2.SafeApp;
import app.di.component.ApplicationComponent;
import app.family.repository.DeviceRepository;
import app.util.GallevoUtil;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import timber.log.Timber;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.StaticMapUrlBuilder;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public abstract class BaseNotification
{
    public Context            context;
    public RequestManager        requestManager;
    /**
     * Compared with the device's udid in subclasses, and the call and chat actions are added only
     * when the two differ.
     */
    public String             ownUdid;
    public DeviceRepository   dataStore;

    /**
     * One builder per instance, which subclasses keep adding to. Because addAction appends,
     * calling buildNotification twice on the same instance would repeat the actions.
     */
    public NotificationCompat.Builder builder;

    public Device device = null;
    public Notification notification = null;
    public DeviceWear          wearDevice = null;
    public NotificationChannel notificationChannel = null;
    public ApplicationComponent appComponent;
    /**
     * Stays null unless a subclass assigns it, and while it is null buildMapUrl always returns
     * null.
     */
    public AnalyticsTracker mapFactory;

    public BaseNotification(Context context, NotificationBarChannel channel)
    {
        this.context        = context;
        this.appComponent   = SafeApp.instance.injector;
        this.dataStore      = appComponent.getDeviceRepository();
        this.requestManager = appComponent.getImageLoader();
        this.ownUdid        = appComponent.getAppVersion();
        this.builder        = new NotificationCompat.Builder(this.context, channel.getId());
        // These are defaults that subclasses may override. With them, tapping launches the app and
        // the notification is removed.
        this.builder.setContentIntent(NotificationIntents.getLaunchPendingIntent(context));
        this.builder.setAutoCancel(true);

        builder.setColor(ContextCompat.getColor(this.context, channel.getColor()));

        int priority = channel.getPriority();
        builder.setPriority(priority);
        // The light blinks in the channel's colour, 2000 ms on and 2000 ms off.
        builder.setLights(
                this.context.getColor(channel.getLightsColor()),
                (int)TimeUnit.SECONDS.toMillis(2),
                (int)TimeUnit.SECONDS.toMillis(2));
        this.builder.setVisibility(channel.getLockScreenVisibility());
        if (channel.getSound() != null) {
            this.builder.setSound(channel.getSound());
        }
        if (!channel.isVibrationEnabled()) {
            this.builder.setVibrate(new long[]{-1});
        }
        // The channel object is fetched only on API 26 and above, where channels exist. On older
        // versions the field stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.notificationChannel = channel.getChannel(context);
        }
    }

    /**
     * Static so it can be reused without an instance. It asks Glide for the device's image URL,
     * cropped to a circle at the target size, and blocks on get().
     */
    public static Bitmap loadDeviceImage(Context context, RequestManager imageLoader, Device device, boolean isWearable)
    {
        Bitmap photo = null;

        // Chooses between the wearable background size and the platform's large-icon size, and
        // converts the dimension to whole pixels.
        int height = (int)context.getResources().getDimension(
                isWearable ? DimenResources.wearable_notification_background_height :
                             android.R.dimen.notification_large_icon_height);
        int width  = (int)context.getResources().getDimension(
                isWearable ? DimenResources.wearable_notification_background_width :
                             android.R.dimen.notification_large_icon_width );
        // submit(width, height).get() blocks the calling thread until Glide delivers or fails.
        try {
            photo = imageLoader
                    .asBitmap()
                    .load(device.getImageUrl())
                    .apply(RequestOptions.circleCropTransform())
                    .submit(width, height)
                    .get();

        } catch (ExecutionException | InterruptedException e) {
            // If the load fails or is interrupted, the bundled no-photo avatar is decoded instead,
            // so a missing picture does not stop the notification.
            Timber.e(e, "failed to get device image");
            photo = BitmapFactory.decodeResource(context.getResources(),
                    DrawableResources.ic_avatar_nophoto);
        }

        return photo;
    }

    public Bitmap createDeviceBitmap()
    {
        return loadDeviceImage(context, requestManager, device, false);
    }

    /**
     * Looks up the device by the notification's udid and builds the watch model from it.
     * Subclasses read their event data first and then call this method.
     */
    public BaseNotification setNotification(Notification notification)
    {
        this.notification = notification;
        this.device = dataStore.findDevice(notification.getUdid());
        this.wearDevice = GallevoUtil.buildDeviceWear(context, this.device);
        return this;
    }

    public BaseNotification setDevice(Device device)
    {
        this.device = device;
        this.wearDevice = GallevoUtil.buildDeviceWear(context, this.device);
        return this;
    }

    /**
     * Returns a static map URL centred on the location with one red marker on it. It returns null
     * when mapFactory or location is null.
     */
    public String buildMapUrl(Location location) {
        String mapsUrl = null;
        if (mapFactory != null && location != null) {
            StaticMapUrlBuilder builder = mapFactory.newStaticMapUrlBuilder();

            // The map is a fixed 500 by 500 image at zoom 15.
            builder.setCenter(location.getLatitude(), location.getLongitude())
                    .setSize(500, 500)
                    .setZoom(15.0);
            Timber.d("Using default marker");
            StaticMarkerAnnotation.Builder markerBuilder = StaticMarkerAnnotation.builder();
            markerBuilder.name("pin-m");
            // Point.fromLngLat takes longitude first, unlike setCenter above, which takes latitude
            // first.
            markerBuilder.lnglat(Point.fromLngLat(location.getLongitude(), location.getLatitude()));
            markerBuilder.name("pin-l");
            markerBuilder.color(ColorUtils.toHexString(255, 0, 0));
            builder.addMarker(markerBuilder.build());
            mapsUrl = builder.build();
        }
        return mapsUrl;
    }

    public abstract android.app.Notification buildNotification();
    public abstract NotificationWear createWearable();
    public abstract String getKey();
}
