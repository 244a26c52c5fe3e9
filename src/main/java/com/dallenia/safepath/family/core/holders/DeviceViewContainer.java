/*
 * Holds the views of one device avatar tile and paints them from a Device: the avatar image and
 * its dimming, the stroke style around it, and a top-right badge for the device's alert state. The
 * views are bound from rootView at construction, so every bind method assumes that binding has
 * already run. resolveAlertState is the single ranking of a device's own alert states, and
 * bindDecorators uses it to override the caller's state. applyStrokeColor repeats the panic-window
 * check so it can also schedule alertExpiryRunnable on a main-thread Handler for when that window
 * ends. glideListener sets the avatar itself and reports each finished load to loadListener.
 */
package com.dallenia.safepath.family.core.holders;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceStateType;
import com.dallenia.safepath.family.core.data.model.DeviceStatus;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.SingleDeviceData;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.data.model.TrackerSubDevice;
import com.dallenia.safepath.family.core.data.model.WearableSubDevice;

import app.di.factory.AppHelper;
import app.family.repository.AppConfiguration;
import app.family.repository.PricePlanGateway;
import app.resources2.DrawableResources;
import app.resources2.StyleResources;

import java.util.Date;

public class DeviceViewContainer {

    /**
     * Badge states shown by bindDecorators. NO_ASSET means no badge, and resolveAlertState also
     * returns it when the device itself has nothing to report.
     */
    public enum AlertState {
        ALERT_PENDING,
        ALERT_LOW_BATTERY,
        ALERT_SOS,
        ALERT_NOT_RESPONDING,
        ALERT_NO_LOCATION,
        NO_ASSET
    }

    /**
     * Called from glideListener once per finished avatar load, whether the image loaded or the
     * fallback drawable was used.
     */
    public interface AvatarLoadListener {
        void onAvatarLoaded();
    }

    @BindView(com.evdaro.safefound.R.id.avatar_image_view)
    public CircularImageView avatarCircularImageView;

    @BindView(com.evdaro.safefound.R.id.placeholder_image_view)
    public ImageView placeholderImageView;

    @BindView(com.evdaro.safefound.R.id.alias_text_view)
    public TextView nameTextView;

    @BindView(com.evdaro.safefound.R.id.status_text_view)
    public TextView statusTextView;

    @BindView(com.evdaro.safefound.R.id.avatar_decoration_top_left_image_view)
    public ImageView topLeftDecoratorImageView;

    @BindView(com.evdaro.safefound.R.id.avatar_decoration_top_right_image_view)
    public ImageView topRightDecoratorImageView;

    @BindView(com.evdaro.safefound.R.id.avatar_decoration_bottom_right_image_view)
    public ImageView bottomRightDecoratorImageView;

    public Runnable alertClearRunnable;
    /**
     * Posted by applyStrokeColor to run when an active panic alert's window ends, so it must be
     * assigned before a device with a live alert is bound.
     */
    public Runnable alertExpiryRunnable;
    public Runnable refreshRunnable;

    public View rootView;
    // The name the map annotation of a family device gives rootView
    public View view;
    public AppConfiguration clock;
    public PricePlanGateway settings;
    /**
     * Compared with each device's udid to pick the stroke style for the viewer's own device.
     */
    public String currentUdid;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread, where view changes
     * are allowed.
     */
    public Handler handler;
    public RequestManager imageRequestManager;

    public AvatarLoadListener loadListener;

    // The names the family hub adapter (DeviceFamilyAdapter) reads and sets
    public AppConfiguration timeSource;
    public AppConfiguration configuration;
    public Runnable layoutRunnable;
    public Runnable checkInRunnable;
    public Runnable statusRunnable;
    public Runnable onDemandRunnable;

    public DeviceViewContainer(View rootView, AppConfiguration clock, PricePlanGateway settings, String currentUdid, RequestManager imageRequestManager) {
        this.rootView = rootView;
        this.view = rootView;
        // Fills the @BindView fields from rootView first, so every later call finds the views set.
        ButterKnife.bind(this, this.rootView);

        this.clock = clock;
        this.settings = settings;
        this.currentUdid = currentUdid;
        this.handler = new Handler(Looper.getMainLooper());
        this.imageRequestManager = imageRequestManager;
        this.timeSource = clock;
        this.configuration = clock;
        // The hub adapter's layoutRunnable sizes the decorators from the measured avatar, once per bind (it
        // brings views to front, which lays the card out again)
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Runnable runnable = layoutRunnable;
            layoutRunnable = null;
            if (runnable != null) {
                runnable.run();
            }
        });
    }

    public void bindAvatar(Device device, boolean ignorePanic, AlertState alertState) {
        bindAvatar(device);
        applyStrokeColor(device);
    }

    public void bindDecorators(Device device) {
        bindDecorators(device, false, null);
    }

    public void bindStatus(Device device) {
        bindStatus(device, false, null);
    }

    public void bindAvatar(Device device) {
        // Half opacity marks the same two statuses that resolveAlertState reports as
        // ALERT_PENDING, so the dimmed avatar and the pending badge appear together.
        avatarCircularImageView.setAlpha(device.getStatus() == DeviceStatus.WAITING_CONFIRMATION || device.getStatus() == DeviceStatus.PENDING_REGISTRATION ? 0.5f : 1.0f);

        // The options built from ic_avatar_nophoto are sized to the avatar's measured width and
        // height, which are both 0 if the view has not been measured yet. Results go to
        // glideListener rather than straight into the view.
        imageRequestManager.load(device.getImageUrl())
                .apply(((RequestOptions) RequestOptions.placeholderOf(DrawableResources.ic_avatar_nophoto)
                        .error(DrawableResources.ic_avatar_nophoto).fallback(DrawableResources.ic_avatar_nophoto).dontAnimate())
                        .override(avatarCircularImageView.getMeasuredWidth(), avatarCircularImageView.getMeasuredHeight()))
                .listener(glideListener)
                .into(avatarCircularImageView);
    }

    /**
     * Picks the avatar's stroke style: ColorL while a panic alert is still within
     * clock.getPanicAlertDuration, otherwise ColorD for the current device and ColorH for any
     * other. Only SmartPhone, Tracker and Wearable devices are checked for a panic date; other
     * types go straight to the non-alert styles.
     */
    public void applyStrokeColor(Device device) {
        boolean isAlertActive = false;
        if (device.getType() == DeviceType.SmartPhone
                || device.getType() == DeviceType.Tracker
                || device.getType() == DeviceType.Wearable) {

            Date lastPanicAlert = null;
            if (device.getType() == DeviceType.SmartPhone) {
                lastPanicAlert = device.getData(SmartPhoneData.class).getLastPanicAlertDate();
            } else if (device.getType() == DeviceType.Tracker) {
                lastPanicAlert = ((TrackerSubDevice) device.getData(SingleDeviceData.class).getDevice()).getLastPanicAlertDate();
            } else if (device.getType() == DeviceType.Wearable) {
                lastPanicAlert = ((WearableSubDevice) device.getData(SingleDeviceData.class).getDevice()).getLastPanicAlertDate();
            }

            if (lastPanicAlert != null) {
                // A positive remainder means the alert window is still open; zero or less counts
                // as expired.
                long remainiingMillis = AppHelper.getRemainingMillis(lastPanicAlert, clock.getPanicAlertDuration());
                if (remainiingMillis > 0) {
                    isAlertActive = true;
                    // Removing first keeps a single pending expiry even when the same holder is
                    // rebound many times. For example, a remainder of 180000 schedules
                    // alertExpiryRunnable three minutes out and replaces any earlier post.
                    handler.removeCallbacks(alertExpiryRunnable);
                    handler.postDelayed(alertExpiryRunnable, remainiingMillis);
                }
            }
        }

        if (!isAlertActive) {
            if (device.getUdid().equals(currentUdid)) {
                new com.mikhaellopez.circularimageview.CircularImageViewStyleApplier(avatarCircularImageView).apply(StyleResources.SafePath_CircularImageView_Stroke_ColorD);
            } else {
                new com.mikhaellopez.circularimageview.CircularImageViewStyleApplier(avatarCircularImageView).apply(StyleResources.SafePath_CircularImageView_Stroke_ColorH);
            }
        } else {
            new com.mikhaellopez.circularimageview.CircularImageViewStyleApplier(avatarCircularImageView).apply(StyleResources.SafePath_CircularImageView_Stroke_ColorL);
        }
    }

    // The names the map annotation of a family device calls: the avatar image, then its stroke
    public void loadImage(Device device) {
        bindAvatar(device);
    }

    public void bind(Device device) {
        applyStrokeColor(device);
    }

    // The name the map annotation of a family device calls
    public void bindStatus(Device device, boolean ignorePanic, AlertState alertState) {
        bindDecorators(device, ignorePanic, alertState);
    }

    /**
     * Shows or hides the top-right badge. ignorePanic is passed through to resolveAlertState, so
     * when it is true an active SOS does not override the caller's alertState.
     */
    public void bindDecorators(Device device, boolean ignorePanic, AlertState alertState) {
        // Both values use integer division of the avatar width. A measured width of 90 gives 45
        // for n and a 30x30 badge; a width of 100 gives 50 and 33.
        int height = avatarCircularImageView.getMeasuredWidth() / 2;
        int size = avatarCircularImageView.getMeasuredWidth() / 3;

        ConstraintLayout.LayoutParams topRightLayoutParams = (ConstraintLayout.LayoutParams) topRightDecoratorImageView.getLayoutParams();
        topRightLayoutParams.circleRadius = height;
        topRightLayoutParams.width = size;
        topRightLayoutParams.height = size;

        // The device's own state wins over the state passed in by the caller
        if (resolveAlertState(device, ignorePanic) != AlertState.NO_ASSET) {
            alertState = resolveAlertState(device, ignorePanic);
        } else if (alertState == null) {
            alertState = AlertState.NO_ASSET;
        }

        boolean isActive = true;
        switch (alertState) {
            case ALERT_PENDING:
                topRightDecoratorImageView.setImageResource(DrawableResources.ic_alert_pending);
                break;
            case ALERT_LOW_BATTERY:
                topRightDecoratorImageView.setImageResource(DrawableResources.ic_battery_map);
                break;
            case ALERT_SOS:
                topRightDecoratorImageView.setImageResource(DrawableResources.ic_alert_sos);
                break;
            case ALERT_NOT_RESPONDING:
                topRightDecoratorImageView.setImageResource(DrawableResources.ic_alert_not_responding);
                break;
            case ALERT_NO_LOCATION:
                topRightDecoratorImageView.setImageResource(DrawableResources.ic_no_location);
                break;
            // Covers NO_ASSET, the only value with no badge drawable, so the badge then takes no
            // space.
            default:
                isActive = false;
                break;
        }

        topRightDecoratorImageView.setVisibility(isActive ? View.VISIBLE : View.GONE);
        // Keeps the badge drawn above the avatar within its parent.
        topRightDecoratorImageView.bringToFront();
    }

    /**
     * Both callbacks return true, which tells Glide the listener has handled the result. The image
     * is therefore set here by hand: the loaded drawable on success and ic_avatar_nophoto on
     * failure.
     */
    public RequestListener<Drawable> glideListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            avatarCircularImageView.setImageResource(DrawableResources.ic_avatar_nophoto);
            if (loadListener != null) {
                loadListener.onAvatarLoaded();
            }
            return true;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            avatarCircularImageView.setImageDrawable(resource);
            if (loadListener != null) {
                loadListener.onAvatarLoaded();
            }
            return true;
        }
    };

    /**
     * Ranks the device's own state in this order: pending status, then an SOS whose panic window
     * is still open (skipped when ignorePanic is true), then NOT_RESPONDING, else NO_ASSET. It
     * never returns ALERT_LOW_BATTERY or ALERT_NO_LOCATION; those reach the badge only through the
     * caller's alertState.
     */
    public final AlertState resolveAlertState(Device device, boolean ignorePanic) {
        if (device.getStatus() == DeviceStatus.WAITING_CONFIRMATION || device.getStatus() == DeviceStatus.PENDING_REGISTRATION) {
            return AlertState.ALERT_PENDING;
        }

        if (device.getType() == DeviceType.SmartPhone
                || device.getType() == DeviceType.Tracker
                || device.getType() == DeviceType.Wearable) {

            if (!ignorePanic) {
                Date lastPanicAlert = null;
                if (device.getType() == DeviceType.SmartPhone) {
                    lastPanicAlert = device.getData(SmartPhoneData.class).getLastPanicAlertDate();
                } else if (device.getType() == DeviceType.Tracker) {
                    lastPanicAlert = ((TrackerSubDevice) device.getData(SingleDeviceData.class).getDevice()).getLastPanicAlertDate();
                } else if (device.getType() == DeviceType.Wearable) {
                    lastPanicAlert = ((WearableSubDevice) device.getData(SingleDeviceData.class).getDevice()).getLastPanicAlertDate();
                }

                if (lastPanicAlert != null) {
                    long remainiingMillis = AppHelper.getRemainingMillis(lastPanicAlert, clock.getPanicAlertDuration());
                    if (remainiingMillis > 0) {
                        return AlertState.ALERT_SOS;
                    }
                }
            }
        }

        // A device with no state object skips the NOT_RESPONDING check instead of failing.
        DeviceStateType state = device.getDeviceState() != null ? device.getDeviceState().getState() : null;
        if (state == DeviceStateType.NOT_RESPONDING) {
            return AlertState.ALERT_NOT_RESPONDING;
        }

        return AlertState.NO_ASSET;
    }
}
