/*
 * Registers this device in the background and, on success, starts the services a logged-in device
 * needs. enqueueRegistration packs alias, phone number, avatar and role into a REGISTER intent.
 * onHandleIntent gets a push token, builds a Registration, then runs registration, an optional
 * avatar upload, an account refresh and a cache clear as one task. Every outcome ends with an
 * object tagged DEVICE_REGISTERED passed to eventBus.b: a CredentialsHolder with an ErrorKind on
 * failure, or a ServiceException on success. Login is marked complete only after the whole task
 * succeeds.
 */
package com.dallenia.safepath.family.core.jobintentservices;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.bumptech.glide.RequestManager;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.PhoneNumberData;
import com.dallenia.safepath.family.core.data.model.Registration;
import com.dallenia.safepath.family.core.geofence.GeofenceJobIntentService;
import com.dallenia.safepath.family.core.jobintentservices.parentalcontrols.ParentalControlsJobIntentService;
import com.dallenia.safepath.family.core.services.foreground.StatusLocationForegroundService;

import io.reactivex.Completable;

import app.base.service.BaseService;
import app.family.repository.AccountRepository;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.DeviceLocationChecker;
import app.access.ApptentiveInitializer;
import app.access.NetworkStatusNotifier;
import app.di.factory.AppHelper;
import app.model.CredentialsHolder;
import app.model.ServiceException;
import app.network.error.ErrorKind;
import app.settings.DeviceSettings;
import app.util.GallevoUtil;
import org.greenrobot.eventbus.EventBus;
import com.google.i18n.phonenumbers.Phonenumber;

public class RegisterJobIntentService extends BaseService {

    private static final String REGISTER = "REGISTER";
    private static final String EXTRA_NAME = "EXTRA_NAME";
    private static final String EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER";
    private static final String EXTRA_AVATAR = "EXTRA_AVATAR";
    private static final String EXTRA_DEVICE_ROLE = "EXTRA_DEVICE_ROLE";

    public DeviceRepository deviceStore;

    public DeviceLocationChecker deviceValidator;

    public PricePlanGateway permissionChecker;

    public ApptentiveInitializer locationTracker;

    public NetworkStatusNotifier locationPermissionHandler;

    public EventBus eventBus;

    public AccountRepository deviceSaver;

    public RequestManager imageLoader;

    /**
     * Re-registers from an existing Device. The phone number is taken only when the device's data
     * is PhoneNumberData, and no avatar is sent.
     */
    public static void enqueueRegister(Context context, Device child) {
        Phonenumber.PhoneNumber phoneNumber = (child.getData() instanceof PhoneNumberData) ? ((PhoneNumberData) child.getData()).getPhoneNumber() : null;
        enqueueRegistration(context, child.getName(), phoneNumber, null, child.getRole());
    }

    public static void enqueueRegistration(Context context, String alias, Phonenumber.PhoneNumber phoneNumber, Avatar avatar, DeviceRole role) {
        Intent intent = new Intent(context, RegisterJobIntentService.class);
        intent.setAction(REGISTER);
        intent.putExtra(EXTRA_NAME, alias);
        // The phone number and role are read back with getSerializableExtra and the avatar with
        // getParcelableExtra, so those types must stay Serializable and Parcelable.
        intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_DEVICE_ROLE, role);
        // Job id 10011 is used for all work on this service.
        JobIntentService.enqueueWork(context, RegisterJobIntentService.class, 10011, intent);
    }

    public static void start(Context context, Device child) {
        enqueueRegister(context, child);
    }

    public static void startRegistration(Context context, Device child) {
        enqueueRegister(context, child);
    }

    public static void registerExistingDevice(Context context, Device child) {
        enqueueRegister(context, child);
    }

    public static void start(Context context, String alias, Phonenumber.PhoneNumber phoneNumber, Avatar avatar, DeviceRole role) {
        enqueueRegistration(context, alias, phoneNumber, avatar, role);
    }

    public static void startRegistration(Context context, String alias, Phonenumber.PhoneNumber phoneNumber, Avatar avatar, DeviceRole role) {
        enqueueRegistration(context, alias, phoneNumber, avatar, role);
    }

    public static void registerNewDevice(Context context, String alias, Phonenumber.PhoneNumber phoneNumber, Avatar avatar, DeviceRole role) {
        enqueueRegistration(context, alias, phoneNumber, avatar, role);
    }

    @Override
    public void onCreate() {
        // Dependencies are injected before super.onCreate, so they are set before onHandleIntent
        // runs.
        getComponent().inject(this);
        super.onCreate();
    }

    @Override
    public void onHandleWork(Intent intent) {
        if (REGISTER.equals(intent.getAction())) {
            CredentialsHolder credentialsHolder;
            String alias = intent.getStringExtra(EXTRA_NAME);
            Phonenumber.PhoneNumber phoneNumber = (Phonenumber.PhoneNumber) intent.getSerializableExtra(EXTRA_PHONE_NUMBER);
            Avatar avatar = intent.getParcelableExtra(EXTRA_AVATAR);
            DeviceRole role = (DeviceRole) intent.getSerializableExtra(EXTRA_DEVICE_ROLE);

            String fcmToken = AppHelper.getFcmToken();
            // The token is stored before it is checked, so a null or empty token also overwrites
            // the saved value before registration stops.
            DeviceSettings.setGcmRegistrationId(fcmToken);
            if (fcmToken == null || fcmToken.isEmpty()) {
                // With no token there is no registration call at all; the FCM_ERROR result goes to
                // eventBus.b and the method returns.
                credentialsHolder = new CredentialsHolder("DEVICE_REGISTERED", ErrorKind.FCM_ERROR);
                eventBus.post(credentialsHolder);
                return;
            }

            Registration registration = new Registration(
                    this, alias, phoneNumber, fcmToken, role, (Boolean) permissionChecker.canFilter(DeviceType.SmartPhone).blockingGet());
            Completable task = deviceStore.registerDevice(registration);
            // If the avatar can't be turned into PNG bytes, the image is skipped and registration
            // still goes ahead without it. Otherwise its upload joins the task under the udid the
            // Registration holds.
            if (avatar != null) {
                byte[] image = AvatarUtils.toPngBytes(imageLoader, avatar);
                if (image == null || image.length == 0) {
                    u.a.a.d.b("Unable to update avatar!", new Object[0]);
                } else {
                    task = task.andThen(deviceStore.uploadImage(registration.getUdid(), image));
                }
            }
            // The steps are combined in this order: registration, optional upload, account
            // refresh, cache clear. A non-null result is an error from that task, and
            // AppHelper.mapErrorToType turns it into the ErrorKind reported to eventBus.
            Throwable error = task
                    .andThen(deviceSaver.refreshAccount())
                    .andThen(deviceStore.clearCache())
                    .blockingGet();
            if (error != null) {
                ErrorKind errorKind = AppHelper.mapErrorToType(error);
                credentialsHolder = new CredentialsHolder("DEVICE_REGISTERED", errorKind);
                eventBus.post(credentialsHolder);
                return;
            }

            // Set only after the whole task has reported no error.
            DeviceSettings.setLoginCompleted(true);
            Device device = deviceStore.get();
            // Location tracking starts only when the device tracks location and the second check
            // on the device and permissionChecker also passes.
            if (deviceValidator.isTrackingLocation(device) && permissionChecker.canFilter(device.getType()).blockingGet()) {
                u.a.a.d.a("Location permission granted.", new Object[0]);
                locationPermissionHandler.updateServiceStatus();
                StatusLocationForegroundService.start(this);
            }
            ParentalControlsJobIntentService.startRefreshAll(this);
            ParentalControlsJobIntentService.startSync(this);

            locationTracker.onApplicationStarted();
            GeofenceJobIntentService.enqueueRefresh(this, true);
            GallevoUtil.sendSessionDataToWear(this);
            GallevoUtil.sendAccountInfoToWear(this);
            // The success event is passed last, after all the follow-up work has been started or
            // enqueued.
            eventBus.post(new ServiceException("DEVICE_REGISTERED"));
        }
    }
}
