/*
 * Static entry points of a driving-detection SDK, plus the abstract contract that its runtime
 * singleton implements. Most public calls wrap their work in a HandlerTask. runOnHandler runs that
 * task on BackgroundHandlers.workerHandler and then posts the OperationResult back to the main
 * handler for the optional callback. Setup state lives in GallevoSharedPreferences, and
 * getInstance creates the real or mock singleton only while the store says setup ran internally.
 * setupInternal validates input, checks Google Play services and the region lock, authenticates,
 * derives a hashed driver id and stores the configuration before it sets the setup flags; the
 * stop, period and drive calls depend on that sequence having completed.
 */
package com.gallevo.sdk.detection;

import app.sensor.SdkPreferences;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Base64;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.gallevo.sdk.GallevoAccidentConfidence;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.GallevoEventType;
import com.gallevo.sdk.GallevoRegion;
import com.gallevo.sdk.data.InsurancePeriodEvent;
import com.gallevo.sdk.data.feedback.EventFeedback;
import com.gallevo.sdk.data.feedback.TripFeedback;
import com.gallevo.sdk.manager.SettingsManager;
import com.gallevo.sdk.receiver.SetupReceiver;
import com.gallevo.sdk.services.TripService;
import com.gallevo.sdk.utilities.Clocks;
import com.gallevo.sdk.utilities.HTTPHelperFunctions;

import com.gallevo.sdk.utilities.ExceptionMessages;
import com.gallevo.sdk.utilities.GallevoUtil;
import drive.feedback.DriveCategory;
import drive.model.ConfigurationHolder;
import drive.model.DetectedEvent;
import drive.model.DriveEvent;
import drive.model.ErrorCode;
import drive.model.EventRecord;
import drive.model.NotificationContainer;
import drive.model.NotificationProvider;
import drive.model.OperationResult;
import drive.model.PublicApiUtility;
import drive.model.ResultCallback;
import drive.model.DriverAttributes;
import drive.model.WarningReportListener;
import drive.model.DriveBroadcastReceiver;
import app.sensor.BackgroundHandlers;
import app.sensor.DriveState;
import app.sensor.LocalBroadcastHelper;
import app.sensor.RecognizedActivityHolder;
import app.sensor.SdkConfig;
import app.sensor.SdkKey;
import app.sensor.StartupTask;
import app.sensor.TripDataStore;
import app.sensor.UserActivityManager;
import app.sensor.GallevoSharedPreferences;
import app.collision.CollisionManager;
import app.collision.DiagnosticsRecorder;
import app.collision.DriveHolder;
import app.collision.LocationPermissionMonitor;
import app.collision.TimeSource;
import app.collision.GeofenceManager;
import app.collision.TripManager;
import app.core.AuthenticateResponse;
import app.core.DataTypeRegistry;
import app.core.ErrorLogger;
import app.core.FileUploadCoroutine;
import app.core.FileUploaderTask;
import app.core.LogLevel;
import app.core.PermissionUtils;
import app.core.SdkStatus;
import app.core.UploadResultLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.sdk.data.SensorAvailability;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import kotlin.jvm.internal.Ref;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses provide the runtime behind the abstract methods at the bottom. The static API reaches
 * them through instance or getInstance, so calls that need an instance fail with SDK_NOT_SETUP
 * while none can be created.
 */
public abstract class GallevoBase {
    public static final Object startLock = new Object();

    public static final Object stopLock = new Object();

    public static final Object sessionLock = new Object();

    public static final Object driveLock = new Object();

    /**
     * Process-wide singleton. getInstance fills it lazily and sets it to null whenever the store
     * reports that setup has not run internally. currentInstance, getActiveDriveInfo and getState
     * read it directly without that check, so they can see null.
     */
    public static GallevoBase instance;

    /**
     * Queues setupInternal on the worker handler, so the caller's thread is never blocked. The
     * callback, if one is given, receives the result on the main handler, and all setup work uses
     * the application context.
     */
    public static void setup(final Context context, final DetectedEvent config, final Class<? extends DriveBroadcastReceiver> receiverClass, final Class<? extends NotificationProvider> providerClass, ConfigurationHolder callback) {

        runOnHandler(new HandlerTask(callback) {

            @Override
            public OperationResult execute() {
                return setupInternal(context.getApplicationContext(), config, receiverClass, providerClass);
            }
        });
    }

    /**
     * Checks isSetup itself before calling stopPeriod. An SDK that is not set up therefore fails
     * with SDK_NOT_SETUP without touching the instance and without recording the stopPeriod
     * metric.
     */
    public static void stopInsurancePeriodAsync(final Context context, ConfigurationHolder callback) {

        runOnHandler(new HandlerTask(callback) {
            @Override
            public OperationResult execute() {

                if (!GallevoBase.isSetup(context)) {
                    OperationResult result = OperationResult.failure(ErrorCode.SDK_NOT_SETUP, "Cannot call stopInsurancePeriod before setup.");
                    // The failure is written to the user log and also returned, so the callback
                    // receives the same result.
                    GallevoUtil.logUserResult(result);
                    return result;
                }

                PublicApiMetric.broadcastMethodName(context, "stopPeriod");
                return stopPeriod(context);
            }
        });
    }

    /**
     * Runs stopPeriodInternal on the calling thread. Its only setup check is the instance lookup
     * inside stopPeriodInternal, not isSetup.
     */
    public static OperationResult stopPeriod(Context context) {
        return stopPeriodInternal(context);
    }

    /**
     * Reads the singleton without getInstance, so it returns null until something else has created
     * the instance. The metric broadcast is posted to a background handler and does not delay the
     * return.
     */
    public static EventRecord getActiveDriveInfo(final Context context) {
        GallevoBase gallevo = instance;
        if (gallevo == null) {
            return null;
        } else {
            BackgroundHandlers.post(context, new Runnable() {
                @Override
                public void run() {
                    PublicApiMetric.broadcastMethodName(context, "getActiveDriveInfo");
                }
            });
            return gallevo.getActiveDrive();
        }
    }

    /**
     * Synchronized on the class, so two threads cannot both create an instance. The mock flag
     * chooses between MockDriveManager and GallevoImpl only at creation time; changing the flag
     * later keeps the existing instance until the internal setup flag is cleared.
     */
    public static synchronized GallevoBase getInstance(Context applicationContext) {
        if (GallevoSharedPreferences.getInstance(applicationContext).isSdkSetupInternally()) {
            if (instance == null) {
                if (GallevoUtil.isMockDriveEnabled(applicationContext)) instance = MockDriveManager.create(applicationContext);
                else instance = GallevoImpl.createInstance(applicationContext);
            }
        } else {
            instance = null;
        }
        return instance;
    }

    public static GallevoSharedPreferences getStore(Context context) {
        return GallevoSharedPreferences.getInstance(context);
    }

    /**
     * Returns null when the SDK is not set up or no configuration is stored. Otherwise it returns
     * a new DriveEvent whose enabled flag is true only when the singleton exists and reports an
     * active drive; the other DriveEvent fields keep their defaults.
     */
    public static DriveEvent getState(Context context) {
        if (!isSetup(context)) {
            return null;
        }
        DriveEvent event = new DriveEvent();
        GallevoSharedPreferences store = GallevoSharedPreferences.getInstance(context);
        if ((store == null ? null : store.getGallevoConfiguration()) == null) {
            return null;
        }
        if (GallevoSharedPreferences.getInstance(context) == null) {
            return null;
        }
        boolean tripServiceRunning = TripService.isRunning;
        GallevoBase current = instance;
        event.enabled = current != null && current.getActiveDrive() != null;
        return event;
    }

    /**
     * The posted work does nothing unless isSetup holds. When it does, it makes sure an instance
     * exists before starting CollisionManager and logging the power-saver status.
     */
    public static void refreshStateAsync(final Context context) {
        BackgroundHandlers.post(context, new Runnable() {
            @Override
            public void run() {
                if (GallevoBase.isSetup(context)) {
                    if (instance == null) {
                        GallevoUtil.createInstance(context);
                    }
                    // CollisionManager is started again on every refresh while setup holds.
                    CollisionManager.getInstance().start(context);
                    GallevoUtil.logPowerSaverStatus(context);
                }
            }
        });
    }

    /**
     * All four stored flags must hold. Setup sets the internal flag before it builds the instance
     * and the external flag last, so this stays false while a setup is in progress. The store
     * returned by getInstance is dereferenced without a null check.
     */
    public static boolean isReadyToRun(Context context) {
        GallevoSharedPreferences store = GallevoSharedPreferences.getInstance(context);
        return store.isSdkSetupInternally() && GallevoUtil.isStoreValid(store) && store.isAppIntentServiceMissing() && store.isSdkSetupExternally();
    }

    /**
     * In mock mode only MockDriveManager decides. Otherwise the stored flags must hold and a
     * PendingIntent for SetupReceiver with request code 0 must already exist; if either is
     * missing, the SDK counts as not set up.
     */
    public static boolean isSetup(Context context) {
        if (GallevoUtil.isMockDriveEnabled(context)) {
            return MockDriveManager.isMockActive(context);
        } else {
            if (isReadyToRun(context)) {
                Context applicationContext = context.getApplicationContext();
                // FLAG_NO_CREATE only looks up an existing broadcast
                return PendingIntent.getBroadcast(applicationContext, 0,
                        new Intent(applicationContext, SetupReceiver.class), PendingIntent.FLAG_NO_CREATE) != null;
            }
            return false;
        }
    }

    /**
     * Checks setup and stores the request timestamp on the calling thread, then returns success at
     * once. The upload runs later on a background handler, and its outcome is not reported to the
     * caller; if no instance exists by then, nothing is uploaded.
     */
    public static OperationResult sendDebugReport(final Context context) {
        GallevoUtil.logVerbose("GallevoImpl", "sendDebugReport", "GallevoImpl: sendDebugReport");
        // The timestamp is taken before the setup check but is stored only when setup holds.
        long timestamp = Clocks.now();
        GallevoSharedPreferences gallevoSharedPreferences = GallevoSharedPreferences.getInstance(context);

        if (!isSetup(context) || gallevoSharedPreferences == null) {
            OperationResult result = OperationResult.failure(ErrorCode.SDK_NOT_SETUP, "Cannot call send debug report before setup.");
            return result;
        }
        gallevoSharedPreferences.setDebugTimestamp(Long.valueOf(timestamp));

        BackgroundHandlers.post(context, new Runnable() {
            @Override
            public void run() {
                GallevoBase base = getInstance(context);
                if (base != null) {
                    PublicApiMetric.broadcastMethodName(context, "uploadAllDebugDataAndLogs");
                    GallevoUtil.uploadFile(context, base.getUploadService());
                }
            }
        });
        return OperationResult.success();
    }

    /**
     * The order matters. Detection is first switched to AUTO_OFF, and a failure there is returned
     * unchanged. Next, an active drive that has a stored tracking id is stopped as a manual drive.
     * Last, stopDriveInternal supplies the result. Example: with an active drive and tracking id
     * "t1", a failing stopManualDrive returns its failure and stopDriveInternal never runs; with
     * no active drive, only AUTO_OFF and stopDriveInternal run.
     */
    public static OperationResult stopPeriodInternal(Context context) {
        GallevoBase gallevo = getInstance(context);
        if (gallevo == null) {
            OperationResult operationResult = OperationResult.failure(ErrorCode.SDK_NOT_SETUP, "Cannot call stopInsurancePeriod before setup.");
            GallevoUtil.logUserResult(operationResult);
            return operationResult;
        }

        OperationResult monitoringState = gallevo.setDriveDetectionMode(context, GallevoDriveDetectionMode.AUTO_OFF);
        if (!monitoringState.isSuccess()) {
            GallevoUtil.logUserResult(monitoringState);
            return monitoringState;
        }
        GallevoSharedPreferences store = GallevoSharedPreferences.getInstance(context);
        DriveEvent state = getState(context);
        // state.enabled needs both an instance and an active drive, so a stored tracking id alone
        // does not trigger stopManualDrive.
        if (state != null && state.enabled && store.getTrackingId() != null) {
            OperationResult operationResult = gallevo.stopManualDrive(context);
            if (!operationResult.isSuccess()) {
                return operationResult;
            }
        }
        return gallevo.stopDriveInternal();
    }

    /**
     * Clears the session on the calling thread; only the metric broadcast is posted. The store's
     * session id is cleared in every mode, and in mock mode the mock instance's copy is cleared as
     * well.
     */
    public static OperationResult stopSession(final Context context) {
        GallevoSharedPreferences store = GallevoSharedPreferences.getInstance(context);
        if (!isSetup(context) || store == null) {
            OperationResult result = OperationResult.failure(ErrorCode.SDK_NOT_SETUP, "Cannot call stopSession before setup.");
            GallevoUtil.logUserResult(result);
            return result;
        } else {
            GallevoUtil.logVerbose("GallevoImpl", "stopSession", "Stopping session");
            BackgroundHandlers.post(context, new Runnable() {
                @Override
                public void run() {
                    PublicApiMetric.broadcastMethodName(context, "stopSession");
                }
            });

            store.setSessionId((String)null);
            if (GallevoUtil.isMockDriveEnabled(context)) {
                GallevoBase gallevo = getInstance(context);
                if (gallevo != null) {
                    gallevo.setSessionId((String)null);
                }
            }
            return OperationResult.success();
        }
    }

    /**
     * Plain read of the singleton. It creates nothing and makes no setup check.
     */
    public static GallevoBase currentInstance() {
        return instance;
    }

    /**
     * Runs on the worker handler through setup. Every exit inside the setupTask block assigns
     * outcome before it breaks, so the code after the block handles success and failure in one
     * place. Failures tear down a live instance there.
     */
    public static OperationResult setupInternal(Context context, DetectedEvent config, Class appIntentServiceClass,
                                                Class notificationProviderClass) {
        GallevoUtil.checkOnMainThread();
        PermissionUtils.isSupported();

        OperationResult result;
        // A notification provider is required only when foreground mode is enabled. With
        // foreground mode off, a null provider class is accepted and later stored.
        boolean errorConditionExists = (notificationProviderClass == null) && GallevoUtil.isForegroundEnabled(context);
        if (errorConditionExists) {
            result = OperationResult.failure(ErrorCode.NOTIFICATION_PROVIDER_ERROR,
                    "Notification Provider is required for Gallevo SDK setup");
        } else {
            result = null;
        }

        if (result != null) {
            GallevoUtil.logUserResult(result);
            return result;
        }

        GallevoUtil.logVerbose("GallevoImpl", "setup", "Setup running on thread %s", Thread.currentThread()
                .getName());

        // Captured before anything is written, so isRegionAvailable later learns whether the SDK
        // was already set up before this call.
        boolean alreadySetup = GallevoBase.isSetup(context);

        SetupOutcome outcome;
        setupTask:
        {
            // Any non-zero result from the Play services check ends setup, because 0 is the
            // library's success code.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context,
                    GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) != 0) {
                OperationResult playServicesResult;
                // 2: the installed Google Play services version needs an update
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context,
                        GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 2) {
                    playServicesResult = OperationResult.failure(ErrorCode.GOOGLE_PLAY_SERVICES_UPDATE_REQUIRED,
                            "Cannot setup gallevo SDK as Google Play Services version installed on device needs to be updated.");
                } else {
                    playServicesResult = OperationResult.failure(ErrorCode.GOOGLE_PLAY_SERVICES_UNAVAILABLE,
                            "Cannot setup Gallevo SDK as Google Play services is not available on this device.");
                }
                GallevoUtil.logUserResult(playServicesResult);
                outcome = new SetupOutcome(playServicesResult);
                // break setupTask skips the rest of the labeled block and goes straight to the
                // shared result handling after it.
                break setupTask;
            }

            // The checks run in order and the first failure wins. Example: a null driverId fails
            // as INVALID_DRIVER_ID before sdkKey is inspected, and a 65-character id with valid
            // characters fails only on the length rule. A missing sdkKey is rejected here, before
            // any network call.
            OperationResult validation;
            if (config == null) {
                validation = OperationResult.failure(ErrorCode.GALLEVO_CONFIGURATION_ERROR,
                        "Cannot perform this operation as GallevoConfiguration is null");
            } else if (config.driverId == null || "".equals(config.driverId)) {
                validation = OperationResult.failure(ErrorCode.INVALID_DRIVER_ID,
                        "Invalid value supplied for driver id. It should be a non null, non empty string which uniquely identifies this driver for this application");
            } else if (!GallevoUtil.isValidValue(config.driverId)) {
                validation = OperationResult.failure(ErrorCode.INVALID_DRIVER_ID,
                        "Not a valid driver Id, cannot continue. Please look at Gallevo.isValidInputParameter(String) for list of disallowed characters in driverId");
            } else if (config.driverId.length() > 64) {
                validation = OperationResult.failure(ErrorCode.INVALID_DRIVER_ID, "driverId cannot be longer than 64 characters.");
            } else if (config.sdkKey == null || "".equals(config.sdkKey)) {
                validation = OperationResult.failure(ErrorCode.INVALID_SDK_KEY,
                        "Not a valid sdk key, cannot continue. To get your key, please sign up at https://developers.sdk-vendor.example..  If you have already signed up, ensure that you are using the SDK key from your account and not the Analytics API key for SDK setup.");
            } else if (config.region == null) {
                validation = OperationResult.failure(ErrorCode.REGION_UNSUPPORTED,
                        "Not a supported region. Please contact support@sdk-vendor.example.");
            } else {
                validation = OperationResult.success();
            }

            if (!validation.isSuccess()) {
                GallevoUtil.logUserResult(validation);
                outcome = new SetupOutcome(validation);
                break setupTask;
            }

            // Region lock. The new region is compared with the stored configuration or, when none
            // is stored, with the region number saved in regionName.json in the com.gallevo.sdk
            // directory under filesDir.
            GallevoSharedPreferences store = GallevoSharedPreferences.getInstance(context);
            DetectedEvent storedConfig = store.getGallevoConfiguration();
            if (storedConfig == null) {
                // a region saved by an earlier setup may not be switched
                File sdkDir = new File(context.getFilesDir(), "com.gallevo.sdk");
                File regionFile = new File(sdkDir, "regionName.json");
                if (regionFile.exists()) {
                    try {
                        String regionJson = GallevoUtil.readStream(new FileInputStream(regionFile));
                        // The saved integer is compared with config.region.getValue(). Any
                        // difference stops setup with REGION_SWITCH_ERROR.
                        if (new JSONObject(regionJson).getInt("region") != config.region.getValue()) {
                            outcome = new SetupOutcome(OperationResult.failure(ErrorCode.REGION_SWITCH_ERROR,
                                    "Changing region is not allowed. Please contact support@sdk-vendor.example."));
                            break setupTask;
                        }
                    } catch (IOException | JSONException e) {
                        // an unreadable region file does not block setup
                    }
                }
            } else if (storedConfig.region != config.region) {
                outcome = new SetupOutcome(OperationResult.failure(ErrorCode.REGION_SWITCH_ERROR,
                        "Changing region is not allowed. Please contact support@sdk-vendor.example."));
                break setupTask;
            }

            // When the same driver is already set up, only the service classes, the detection mode
            // and the driver attributes are refreshed, and there is no new authentication. A
            // failed mode change skips the attribute update and onSetupComplete. Its failure
            // becomes the setup result, which then triggers teardown below.
            if (isReadyToRun(context) && storedConfig != null && GallevoUtil.isSameDriverSetup(storedConfig, config)) {
                GallevoUtil.logInfo("GallevoImpl", "setupInBackgroundThread",
                        "Gallevo is already setup for this driver Id.");
                store.setAppIntentServiceClass(appIntentServiceClass);
                store.setNotificationProviderClass(notificationProviderClass);
                GallevoBase gallevo = getInstance(context);
                GallevoBase current = instance;
                GallevoDriveDetectionMode detectionMode = config.driveDetectionMode;
                OperationResult updateResult;
                // applyChanges is an inner labeled block. Breaking it skips only the remaining
                // updates, not the result handling that follows.
                applyChanges:
                {
                    // The mode is compared with the stored configuration. An unchanged mode makes
                    // no call and leaves updateResult null until it is set to success below.
                    if (detectionMode != storedConfig.driveDetectionMode) {
                        updateResult = current.setDriveDetectionMode(context, detectionMode);
                        if (!updateResult.isSuccess()) {
                            break applyChanges;
                        }
                    } else {
                        updateResult = null;
                    }
                    // driverAttributes is dereferenced here, so on this path the new configuration
                    // must carry non-null attributes.
                    if (!config.driverAttributes.equals(storedConfig.driverAttributes)) {
                        current.setSettings(config.driverAttributes);
                    }
                    if (updateResult == null) {
                        updateResult = OperationResult.success();
                    }
                }
                if (updateResult.isSuccess()) {
                    gallevo.onSetupComplete();
                }
                outcome = new SetupOutcome(updateResult);
                break setupTask;
            }

            // A different configuration on an SDK that is already set up tears the old instance
            // down first, then falls through to a full setup. If there is no instance, only the
            // logs are flushed.
            if (isReadyToRun(context) && storedConfig != null && !config.equals(storedConfig)) {
                GallevoUtil.logInfo("GallevoImpl", "setupInBackgroundThread",
                        "Gallevo is setup already with a different configuration. Tearing it down and re-initializing");
                GallevoBase gallevo = getInstance(context);
                if (gallevo != null) {
                    GallevoUtil.logVerbose("GallevoImpl", "setupInBackgroundThread",
                            "Setup called with a different configuration");
                    gallevo.teardown(context);
                } else {
                    GallevoUtil.flushAllLogs();
                }
            }

            // In mock mode the client id stays empty and no key is fetched, so setupDriver later
            // receives a null key.
            String clientId = "";
            SdkKey sdkKey;
            if (!GallevoUtil.isMockDriveEnabled(context)) {
                // The Android ID from Settings.Secure is sent with authentication and is also
                // mixed into the driver id hash below.
                clientId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                AuthenticateResponse response = AuthenticateResponse.create(context, store, config, clientId);
                // A null response is treated like a rejected key. The remaining statuses are
                // checked in order: unsupported region, then deprovisioned user. Any other status
                // that is not OK is reported as a network problem.
                if (response == null || response.authStatus == SdkStatus.INVALID_SDK_KEY) {
                    OperationResult keyResult = OperationResult.failure(ErrorCode.INVALID_SDK_KEY,
                            "Not a valid sdk key, cannot continue. To get your key, please sign up at https://developers.sdk-vendor.example..  If you have already signed up, ensure that you are using the SDK key from your account and not the Analytics API key for SDK setup.");
                    GallevoUtil.logUserResult(keyResult);
                    outcome = new SetupOutcome(keyResult);
                    break setupTask;
                }
                SdkStatus status = response.authStatus;
                if (status == SdkStatus.REGION_UNSUPPORTED) {
                    OperationResult regionResult = OperationResult.failure(ErrorCode.REGION_UNSUPPORTED,
                            "Not a supported region. Please contact support@sdk-vendor.example.");
                    GallevoUtil.logUserResult(regionResult);
                    outcome = new SetupOutcome(regionResult);
                    break setupTask;
                }
                if (status == SdkStatus.USER_DEPROVISIONED) {
                    OperationResult deprovisionedResult = OperationResult.failure(ErrorCode.USER_DEPROVISIONED,
                            "The user has been deprovisioned from using the Gallevo SDK.");
                    GallevoUtil.logUserResult(deprovisionedResult);
                    outcome = new SetupOutcome(deprovisionedResult);
                    break setupTask;
                }
                if (status != SdkStatus.OK) {
                    OperationResult networkResult = OperationResult.failure(ErrorCode.NETWORK_NOT_AVAILABLE,
                            "Cannot setup on device as network connectivity is unavailable or is flaky. Gallevo setup requires network connectivity. Try again after connecting the device to a reliable network. Contact support@sdk-vendor.example if problem persists.");
                    GallevoUtil.logUserResult(networkResult);
                    outcome = new SetupOutcome(networkResult);
                    break setupTask;
                }

                // Every field of the parsed config must be present and its encoded key must parse;
                // otherwise setup fails with GALLEVO_SDK_ERROR.
                SdkConfig sdkConfig = GallevoUtil.parseSdkConfig(response.sdkConfig);
                if (sdkConfig == null || sdkConfig.keyVersion == null || sdkConfig.signature == null
                        || sdkConfig.keyType == null || sdkConfig.issuer == null || sdkConfig.encodedKey == null
                        || GallevoUtil.parseSdkKey(sdkConfig.encodedKey) == null) {
                    outcome = new SetupOutcome(OperationResult.failure(ErrorCode.GALLEVO_SDK_ERROR,
                            "Unable to parse binary network response. Please contact support@sdk-vendor.example if issue persists."));
                    break setupTask;
                }

                sdkKey = GallevoUtil.parseSdkKey(sdkConfig.encodedKey);
                if (sdkKey == null) {
                    OperationResult parseResult = OperationResult.failure(ErrorCode.INVALID_SDK_KEY,
                            "Unable to parse SDK key. Please contact support@sdk-vendor.example if issue persists.");
                    GallevoUtil.logUserResult(parseResult);
                    outcome = new SetupOutcome(parseResult);
                    break setupTask;
                }

                // The stored driver id is a SHA-1 over the key, driver id, client id, package name
                // and region suffix, each as UTF-8 and fed in that order; changing any input or
                // the order gives a different id for the same driver. Only the first 9 of the 20
                // digest bytes are encoded, which yields exactly 12 URL-safe Base64 characters.
                String packageName = context.getPackageName();
                String keyValue = sdkKey.key;
                String driverId = config.driverId;
                GallevoRegion region = config.region;
                String computedId;
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA1");
                    digest.update(keyValue.getBytes(StandardCharsets.UTF_8));
                    digest.update(driverId.getBytes(StandardCharsets.UTF_8));
                    digest.update(clientId.getBytes(StandardCharsets.UTF_8));
                    digest.update(packageName.getBytes(StandardCharsets.UTF_8));
                    // The region suffix depends on the enum's declaration position. Position 0
                    // adds an empty string and position 1 adds "eu". Any other position throws
                    // IllegalStateException, which the catch below does not handle, so the
                    // exception leaves setupInternal.
                    int ordinal = region.ordinal();
                    String regionSuffix;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new IllegalStateException("Unexpected value: " + region);
                        }
                        regionSuffix = "eu";
                    } else {
                        regionSuffix = "";
                    }
                    digest.update(regionSuffix.getBytes(StandardCharsets.UTF_8));
                    // flags 10: URL_SAFE | NO_WRAP over the first 9 bytes of the digest
                    computedId = Base64.encodeToString(digest.digest(), 0, 9, 10).replaceAll("=", "-");
                } catch (NoSuchAlgorithmException e) {
                    GallevoUtil.logVerbose("PublicAPIUtility", "computeDriverId",
                            ExceptionMessages.build(PublicApiUtility.class, new StringBuilder(),
                                    ":Invalid algorithm for computing digest"), e);
                    computedId = null;
                }

                // A null or empty id stops setup here, before anything about this driver is
                // written to the store.
                if (computedId == null || "".equals(computedId)) {
                    OperationResult idResult = OperationResult.failure(ErrorCode.GALLEVO_SDK_ERROR,
                            GallevoUtil.newStringBuilder("Driver Id could not be computed. Driver id: ")
                                    .append(config.driverId).toString());
                    GallevoUtil.logUserResult(idResult);
                    outcome = new SetupOutcome(idResult);
                    break setupTask;
                }
                GallevoUtil.logVerbose("GallevoImpl", "setupInBackgroundThread", "Created new id : " + computedId);
                // The computed id, not the caller's driverId, is stored as the driver id, and the
                // authentication result is stored after it.
                store.setDriverId(computedId);
                store.handleAuthenticationResult(response);
            } else {
                sdkKey = null;
            }

            // From this point the store is written. The internal setup flag must be set before
            // getInstance is called, because getInstance returns null and clears the singleton
            // while that flag is false.
            store.setAppIntentServiceClass(appIntentServiceClass);
            store.setNotificationProviderClass(notificationProviderClass);
            store.setGallevoConfiguration(config);
            if (instance != null && !store.isSdkSetupInternally()) {
                GallevoUtil.logVerbose("GallevoImpl", "setupInBackgroundThread",
                        "Gallevo instance is not null even though this is a new setup call");
            }
            store.setSdkSetupInternally(true);
            GallevoBase gallevo = getInstance(context);
            // The value of SensorAvailability.detect(context) at setup time is passed to the
            // instance together with the key, configuration and client id.
            gallevo.setupDriver(sdkKey == null ? null : sdkKey.key, config, clientId, SensorAvailability.detect(context));
            gallevo.onSetupComplete();
            // The external flag is set last, after setupDriver and onSetupComplete, so
            // isReadyToRun and isSetup stay false until the instance is fully prepared.
            store.setSdkSetupExternally(true);
            GallevoUtil.logInfo("GallevoImpl", "setupInBackgroundThread", "Gallevo is setup.");
            outcome = new SetupOutcome(OperationResult.success());
        }

        // With a live instance, the failure details are logged and the instance is torn down;
        // without one, the logs are flushed. The switch chooses what to log by the error code's
        // ordinal position, so reordering ErrorCode changes which detail gets logged.
        if (!outcome.result.isSuccess()) {
            GallevoBase gallevo = getInstance(context);
            if (gallevo != null) {
                switch (outcome.result.error.ordinal()) {
                    case 3:
                        GallevoUtil.logVerbose("GallevoImpl", "setup",
                                "Passed sdkKey: " + config.sdkKey);
                        break;
                    case 4:
                        GallevoUtil.logVerbose("GallevoImpl", "setup",
                                "Passed userId: " + config.driverId);
                        break;
                    case 18:
                        GallevoUtil.logVerbose("GallevoImpl", "setup",
                                "NotificationProvider: " + (notificationProviderClass == null
                                        ?
                                        "null"
                                        :
                                        notificationProviderClass.getName())
                        );
                        break;
                    default:
                        GallevoUtil.logVerbose("GallevoImpl", "setup",
                                "Setup task failed with error code: " + outcome.result.error);
                        break;
                }

                GallevoUtil.logVerbose("GallevoImpl", "setup",
                        "Setup failed: " + outcome.result.message);

                gallevo.teardown(context);
            } else {
                GallevoUtil.flushAllLogs();
            }
        } else {
            // The state change is announced only when the SDK is enabled. After that, the region
            // check can still turn the result into GALLEVO_SDK_ERROR. That return happens before
            // the broadcasts and StartupTask, and no teardown takes place.
            if (GallevoUtil.isSdkEnabled()) {
                getInstance(context).notifyStateChange(context, 5);
            }

            if (!instance.isRegionAvailable(context, config.region, alreadySetup)) {
                result = OperationResult.failure(ErrorCode.GALLEVO_SDK_ERROR,
                        "Something bad happened. Gallevo SDK is in inconsistent state. Contact support@sdk-vendor.example if problem persists.");
                GallevoUtil.logVerbose("GallevoImpl", "setup", "Setup failed: " + result.message);
                return result;
            }

            // Two local broadcasts announce location settings and location permission. StartupTask
            // is then queued on a background handler, and setup's result does not wait for it.
            LocalBroadcastHelper broadcastHelper = LocalBroadcastHelper.getInstance(context);
            broadcastHelper.sendBroadcast(new Intent("com.gallevo.sdk.LOCATION_SETTINGS"));
            broadcastHelper.sendBroadcast(new Intent("com.gallevo.sdk.LOCATION_PERMISSION"));

            PublicApiMetric.broadcastMethodName(context, "setup");
            BackgroundHandlers.post(
                    context, new StartupTask(context)
            );
        }

        return outcome.result;
    }

    /**
     * Runs on the calling thread. The metric is posted before the id is validated, so rejected ids
     * are still counted. Valid ids longer than 64 characters are cut: a 70-character id is stored
     * as its first 64 characters.
     */
    public static OperationResult startSession(final Context context, String sessionId) {
        GallevoSharedPreferences store = GallevoSharedPreferences.getInstance(context);
        if (!isSetup(context) || store == null) {
            OperationResult result = OperationResult.failure(ErrorCode.SDK_NOT_SETUP, "Cannot call startSession before setup.");
            GallevoUtil.logUserResult(result);
            return result;
        } else {
            BackgroundHandlers.post(context, new Runnable() {
                @Override
                public void run() {
                    PublicApiMetric.broadcastMethodName(context, "startSession");
                }
            });
            if (sessionId == null || "".equals(sessionId)) {
                OperationResult result = OperationResult.failure(ErrorCode.INVALID_SESSION_ID, "Session id cannot be null or empty.");
                GallevoUtil.logUserResult(result);
                return result;
            } else if (!GallevoUtil.isValidValue(sessionId)) {
                OperationResult result = OperationResult.failure(ErrorCode.INVALID_SESSION_ID, "Not a valid session id. Please look at Gallevo.isValidInputParameter(String) for list of disallowed characters in session id.");
                GallevoUtil.logUserResult(result);
                return result;
            } else {
                sessionId = sessionId.substring(0, Math.min(sessionId.length(), 64));

                GallevoUtil.logVerbose("GallevoImpl", "startSession", "Starting session with id : " + sessionId);

                store.setSessionId(sessionId);
                if (GallevoUtil.isMockDriveEnabled(context)) {
                    GallevoBase gallevo = getInstance(context);
                    if (gallevo != null) {
                        gallevo.setSessionId(sessionId);
                    }
                }
                return OperationResult.success();
            }
        }
    }

    /**
     * With no instance there is nothing to tear down, so success is reported.
     */
    public static void teardownAsync(final Context context, ConfigurationHolder callback) {
        runOnHandler(new HandlerTask(callback) {

            @Override
            public OperationResult execute() {
                GallevoBase gallevo = getInstance(context);
                GallevoUtil.logVerbose("GallevoImpl$2", "doOnHandler",
                        "Gallevo: Calling teardown as external message on handler");

                if (gallevo != null) {
                    return gallevo.teardown(context.getApplicationContext());
                } else {
                    return OperationResult.success();
                }
            }
        });
    }

    /**
     * Before teardown, a one-element JSON array describing a single teardown call is posted with
     * the stored SDK key, but only when the network is available. The post is issued before
     * teardown starts. A JSON error skips the post but still tears down, and a missing
     * configuration also skips it.
     */
    public static void teardownWithInstrumentation(final Context context, ConfigurationHolder callback) {
        runOnHandler(new HandlerTask(callback) {

            @Override
            public OperationResult execute() {
                GallevoBase gallevo = getInstance(context);
                GallevoUtil.logVerbose("GallevoImpl$3", "doOnHandler",
                        "Gallevo: Calling teardown on handler from public api");

                if (gallevo != null) {
                    GallevoSharedPreferences store = GallevoSharedPreferences.getInstance(context);
                    DetectedEvent config = store.getGallevoConfiguration();
                    if (config == null) {
                        GallevoUtil.logVerbose("GallevoImpl", "instrumentTeardownApi",
                                "Skipping teardown instrumentation. Gallevo configuration is null.");
                    } else {
                        String sdkKey = config.sdkKey;
                        JSONArray metrics = new JSONArray();
                        try {
                            long timestamp = Clocks.now();
                            // The metadata's start time and end time are both set to the same
                            // timestamp.
                            JSONObject metricKey = DiagnosticsRecorder.createMetadata((SdkPreferences) store, timestamp, timestamp);
                            metricKey.put("metricType", MetricType.PublicApiInstrumentation.code);
                            JSONObject metricValue = new JSONObject();
                            JSONObject teardownCount = new JSONObject();
                            teardownCount.put("total", 1);
                            metricValue.put("teardown", teardownCount);
                            // Each metric object has type SdkMetric, a key made from the store
                            // metadata plus the instrumentation metric type, and the value
                            // {"teardown":{"total":1}}.
                            JSONObject metric = new JSONObject();
                            metric.put("type", "SdkMetric");
                            metric.put("key", metricKey);
                            metric.put("value", metricValue);
                            metrics.put(metric);
                        } catch (JSONException e) {
                            ErrorLogger.onError();
                            GallevoUtil.logVerbose("GallevoImpl", "instrumentTeardownApi",
                                    "Skipping teardown instrumentation. Unable to create json: %s", e.getMessage());
                            return gallevo.teardown(context.getApplicationContext());
                        }
                        if (GallevoUtil.isNetworkAvailable(context)) {
                            MetricType metricType = MetricType.PublicApiInstrumentation;
                            ((HTTPHelperFunctions.SdkHttpFunctionProvider) HTTPHelperFunctions.provider).post("p", context,
                                    "/v1/debug_data?encoding_format=json", metrics, sdkKey, 5000);
                        }
                    }
                    return gallevo.teardown(context.getApplicationContext());
                } else {
                    return OperationResult.success();
                }
            }
        });
    }

    /**
     * Refused while isSetup is true, so callers must tear down first. Otherwise it clears the
     * preferences, the SDK-prefixed databases, every LogLevel listener list, the collected
     * metrics, the SDK directory and the transit files in filesDir.
     */
    public static void wipeOutAsync(final Context context, ConfigurationHolder callback) {
        runOnHandler(new HandlerTask(callback) {

            @Override
            public OperationResult execute() {
                if (isSetup(context)) {
                    GallevoUtil.logVerbose("GallevoImpl$17", "doOnHandler",
                            "Wipe out request denied since SDK is setup");
                    return OperationResult.failure(ErrorCode.GALLEVO_SDK_NOT_TORN_DOWN,
                            "Cannot wipe out while sdk is running.");
                } else {
                    GallevoSharedPreferences.getInstance(context).clearPreferences();
                    String[] dbList = context.databaseList();

                    // Only databases whose names start with com.gallevo.sdk.db. are deleted; other
                    // databases of the app are kept.
                    for (String db : dbList) {
                        if (db.startsWith("com.gallevo.sdk.db.")) {
                            context.deleteDatabase(db);
                        }
                    }

                    LogLevel[] vals = LogLevel.values();
                    for (LogLevel v : vals) {
                        // Enum constants live as long as their class, so listeners registered on
                        // them would outlast the wipe unless they are cleared here.
                        v.listeners.clear();
                    }

                    MetricsCollector.clearAll(context);

                    File sdkDir = GallevoUtil.getSdkDirectory(context);
                    GallevoUtil.deleteRecursively(sdkDir);

                    File filesDir = context.getFilesDir();
                    TransitGridStore.getTransitFilePrefix();
                    // Removes files directly in filesDir whose names start with gallevo_transit_;
                    // the SDK directory was already deleted recursively above.
                    GallevoUtil.deleteFilesWithPrefix(filesDir, "gallevo_transit_");

                    return OperationResult.success();
                }
            }
        });
    }

    /**
     * The task has no callback, so its result is dropped, including a bad driveId or an SDK that
     * is not set up. driveId must be a decimal long: "12345" parses, while "abc" returns
     * GALLEVO_SDK_ERROR before the setup check runs.
     */
    public static void addDriveCategoryFeedback(final Context context, final String driveId,
                                                final DriveCategory transportMode) {

        runOnHandler(new HandlerTask(null) {

            @Override
            public OperationResult execute() {
                TripFeedback tripFeedback = new TripFeedback();
                tripFeedback.timestamp = Clocks.now();

                try {
                    // The drive id is parsed as a decimal long into tripTimestamp, which ties the
                    // feedback to that trip.
                    tripFeedback.tripTimestamp = Long.parseLong(driveId);
                } catch (NumberFormatException e) {
                    return OperationResult.failure(ErrorCode.GALLEVO_SDK_ERROR,
                            GallevoUtil.newStringBuilder("Invalid driveId: ").append(driveId).append(
                                    ". Feedback ignored").toString());
                }

                applyTransportMode(tripFeedback, transportMode);

                GallevoBase gallevo = getInstance(context);
                if (gallevo == null) {
                    return OperationResult.failure(ErrorCode.SDK_NOT_SETUP, "Cannot call addDriveCategoryFeedback before setup.");
                } else {
                    PublicApiMetric.broadcastMethodName(context, "addDriveCategory");
                    return gallevo.addDriveCategoryFeedbackRecord(tripFeedback);
                }
            }
        });
    }

    /**
     * Maps each category by its enum declaration position, so reordering DriveCategory changes the
     * mapping. falseTrip is reset first. Position 10 only marks a false trip and leaves the
     * transport mode unset, and positions 1 and 2 also set the seat. Any position above 12 throws
     * UnsupportedOperationException, and a null category throws NullPointerException, both on the
     * worker thread.
     */
    public static void applyTransportMode(TripFeedback tripFeedback, DriveCategory transportMode) {
        tripFeedback.falseTrip = false;
        switch (transportMode.ordinal()) {
            case 0:
                tripFeedback.transportationMode = TransportMode.Car;
                break;
            case 1:
                tripFeedback.travelerMode = SeatPosition.Driver;
                tripFeedback.transportationMode = TransportMode.Car;
                break;
            case 2:
                tripFeedback.travelerMode = SeatPosition.Passenger;
                tripFeedback.transportationMode = TransportMode.Car;
                break;
            case 3:
                tripFeedback.transportationMode = TransportMode.Train;
                break;
            case 4:
                tripFeedback.transportationMode = TransportMode.Bus;
                break;
            case 5:
                tripFeedback.transportationMode = TransportMode.Bicycle;
                break;
            case 6:
                tripFeedback.transportationMode = TransportMode.OnFoot;
                break;
            case 7:
                tripFeedback.transportationMode = TransportMode.Motorcycle;
                break;
            case 8:
                tripFeedback.transportationMode = TransportMode.Transit;
                break;
            case 9:
                tripFeedback.transportationMode = TransportMode.Flight;
                break;
            case 10:
                tripFeedback.falseTrip = true;
                break;
            case 11:
                tripFeedback.transportationMode = TransportMode.NotCar;
                break;
            case 12:
                tripFeedback.transportationMode = TransportMode.Other;
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Uses the same driveId rule as category feedback and also drops its result. isTrue is stored
     * inverted as falseEvent, so isTrue=false records the event as false. The public event type is
     * converted through DataTypeRegistry.
     */
    public static void addEventFeedback(final Context context, final String driveId,
                                        final long eventTimestamp, final GallevoEventType eventType,
                                        final boolean isTrue) {

        runOnHandler(new HandlerTask(null) {

            @Override
            public OperationResult execute() {
                EventFeedback eventFeedback = new EventFeedback();
                eventFeedback.timestamp = Clocks.now();

                try {
                    eventFeedback.tripTimestamp = Long.parseLong(driveId);
                } catch (NumberFormatException e) {
                    return OperationResult.failure(ErrorCode.GALLEVO_SDK_ERROR,
                            GallevoUtil.newStringBuilder("Invalid driveId: ").append(driveId).append(
                                    ". Feedback ignored.").toString());
                }
                eventFeedback.eventTimestamp = eventTimestamp;
                eventFeedback.falseEvent = !isTrue;
                eventFeedback.eventType = DataTypeRegistry.toEventType(eventType);

                GallevoBase gallevo = getInstance(context);
                if (gallevo == null) {
                    return OperationResult.failure(ErrorCode.SDK_NOT_SETUP,
                            "Cannot call addEventFeedback before setup.");
                } else {
                    PublicApiMetric.broadcastMethodName(context, "addEventOccurrence");
                    return gallevo.addEventFeedback(eventFeedback);
                }
            }
        });
    }

    /**
     * Wraps the listener before the work is posted, then runs the settings check on a background
     * handler. With no instance, the check never runs and the listener is never called.
     */
    public static void getGallevoSettings(final Context context,
                                           final WarningReportListener listener)
    {
        final MainThreadListener mainListener = new MainThreadListener(listener);
        BackgroundHandlers.post(context, new Runnable()
        {
            @Override
            public void run()
            {
                GallevoBase base = getInstance(context);
                if (base != null)
                {
                    PublicApiMetric.broadcastMethodName(context, "getGallevoSettings");
                    base.getDriveManager().maybeRunSettingsCheck(context, mainListener);
                }
            }
        });
    }

    /**
     * Needs only an instance, not isSetup. Both the not-set-up failure and the result of the mode
     * change reach the callback on the main handler.
     */
    public static void setDriveDetectionModeAsync(final Context context,
                                                  final GallevoDriveDetectionMode monitoringState,
                                                  ConfigurationHolder callback)
    {

        runOnHandler(new HandlerTask(callback)
        {
            @Override
            public OperationResult execute()
            {
                GallevoBase gallevo = getInstance(context);
                if (gallevo == null)
                {
                    OperationResult result = OperationResult.failure(ErrorCode.SDK_NOT_SETUP,
                                                                   "Cannot call setGallevoDriveDetectionMode before setup.");
                    GallevoUtil.logUserResult(result);
                    return result;
                }
                else
                {
                    PublicApiMetric.broadcastMethodName(context,
                                                        "setGallevoDriveDetectionMode");
                    return gallevo.setDriveDetectionMode(context, monitoringState);
                }
            }
        });
    }

    /**
     * Asking for the period that is already stored returns success without restarting it. Any
     * other period goes through startInsurancePeriod with no tracking id, which for Period1 also
     * turns detection back to AUTO_ON.
     */
    public static void startPeriodAsync(final Context context, final JobPeriod period,
                                        ConfigurationHolder callback) {

        runOnHandler(new HandlerTask(callback) {
            @Override
            public OperationResult execute() {

                if (!GallevoBase.isSetup(context)) {
                    OperationResult result =
                            OperationResult.failure(ErrorCode.SDK_NOT_SETUP, "Cannot call startInsurancePeriod before setup.");
                    GallevoUtil.logUserResult(result);
                    return result;
                }

                PublicApiMetric.broadcastMethodName(context, "startPeriod1");
                GallevoSharedPreferences store = GallevoSharedPreferences.getInstance(context);
                if (store.getInsurancePeriod() == period) {
                    return OperationResult.success();
                } else {
                    return startInsurancePeriod(context, period, null);
                }
            }
        });
    }

    /**
     * Metrics are recorded per period for ordinals 1 to 3; other ordinals send none. The tracking
     * id must be non-empty and contain only valid characters. If the stored period matches and the
     * stored tracking id equals the first 64 characters of this one, the call succeeds without
     * doing anything; otherwise the period restarts and then a drive starts.
     */
    public static void startDriveWithInsurance(final Context context,
                                               final String trackingId, final JobPeriod period,
                                               ConfigurationHolder callback) {

        runOnHandler(new HandlerTask(callback) {
            @Override
            public OperationResult execute() {
                GallevoUtil.logVerbose("GallevoImpl$10", "doOnHandler",
                        "Calling startDriveWithInsurance%s with %s", period.name(), trackingId);

                if (!GallevoBase.isSetup(context)) {
                    OperationResult result =
                            OperationResult.failure(ErrorCode.SDK_NOT_SETUP, "Cannot call startInsurancePeriod before setup.");
                    GallevoUtil.logUserResult(result);
                    return result;
                }

                switch (period.ordinal()) {
                    case 1:
                        PublicApiMetric.broadcastMethodName(context, "startDriveWithPeriod1");
                        break;
                    case 2:
                        PublicApiMetric.broadcastMethodName(context, "startDriveWithPeriod2");
                        break;
                    case 3:
                        PublicApiMetric.broadcastMethodName(context, "startDriveWithPeriod3");
                        break;
                }

                if (trackingId == null || "".equals(trackingId)) {
                    OperationResult result = OperationResult.failure(ErrorCode.INVALID_TRACKING_ID,
                            "Tracking id of a drive cannot be null or empty.");
                    GallevoUtil.logUserResult(result);
                    return result;
                } else if (!GallevoUtil.isValidValue(trackingId)) {
                    OperationResult result = OperationResult.failure(ErrorCode.INVALID_TRACKING_ID,
                            "Not a valid tracking id. Please look at Gallevo.isValidInputParameter(String) for list of disallowed characters in tracking id.");
                    GallevoUtil.logUserResult(result);
                    return result;
                }

                GallevoSharedPreferences store = GallevoSharedPreferences.getInstance(context);
                String validatedTrackingId = trackingId.substring(0, Math.min(trackingId.length(), 64));
                if (store != null && store.getInsurancePeriod() == period && validatedTrackingId.equals(store.getTrackingId())) {
                    return OperationResult.success();
                } else {
                    OperationResult result = startInsurancePeriod(context, period, trackingId);
                    if (!result.isSuccess()) {
                        return result;
                    } else {
                        GallevoBase gallevo = GallevoBase.getInstance(context);
                        if (gallevo != null) {
                            return gallevo.startDrive(context, trackingId);
                        } else {
                            result = OperationResult.failure(ErrorCode.SDK_NOT_SETUP, "Cannot call startInsurancePeriod before setup.");
                            GallevoUtil.logUserResult(result);
                            return result;
                        }
                    }
                }
            }
        });
    }

    /**
     * A null tracking id is replaced with a fixed internal id string, and the id is passed to
     * startDrive without any emptiness, character or length check.
     */
    public static void startDriveAsync(final Context context, final String trackingId,
                                       ConfigurationHolder callback) {

        runOnHandler(new HandlerTask(callback) {
            @Override
            public OperationResult execute() {
                final String tripTrackingId;
                if (trackingId == null) {
                    tripTrackingId = "com.gallevo.sdk.internal";
                } else {
                    tripTrackingId = trackingId;
                }

                GallevoUtil.logVerbose("GallevoImpl$12", "doOnHandler", "Calling startDrive with %s",
                        tripTrackingId);

                GallevoBase gallevo = getInstance(context);
                if (gallevo == null) {
                    OperationResult result =
                            OperationResult.failure(ErrorCode.SDK_NOT_SETUP, "Cannot call startDrive before setup.");
                    GallevoUtil.logUserResult(result);
                    return result;
                } else {
                    PublicApiMetric.broadcastMethodName(context, "startDrive");
                    return gallevo.startDrive(context, tripTrackingId);
                }
            }
        });
    }

    public static void stopManualDriveAsync(final Context context, ConfigurationHolder callback) {

        runOnHandler(new HandlerTask(callback) {
            @Override
            public OperationResult execute() {
                GallevoUtil.logVerbose("GallevoImpl$13", "doOnHandler", "Calling stopManualDrive");
                GallevoBase gallevo = getInstance(context);
                if (gallevo == null) {
                    OperationResult result =
                            OperationResult.failure(ErrorCode.SDK_NOT_SETUP, "Cannot call stopManualDrive before setup.");
                    GallevoUtil.logUserResult(result);
                    return result;
                } else {
                    PublicApiMetric.broadcastMethodName(context, "stopManualDrive");
                    return gallevo.stopManualDrive(context);
                }
            }
        });
    }

    /**
     * Called by stopPeriodInternal when an active drive has a tracking id; a failure here aborts
     * stopping the period.
     */
    public abstract OperationResult stopManualDrive(Context context);

    /**
     * Receives the tracking id as given, or the internal id supplied by startDriveAsync.
     */
    public abstract OperationResult startDrive(Context context, String tripTrackingId);

    public abstract OperationResult triggerMockAccident(
            Context context, GallevoAccidentConfidence accidentConfidence);

    /**
     * When an instance exists, it always stops the current period first through
     * stopPeriodInternal, which sets AUTO_OFF; only Period1 without a tracking id switches
     * detection back to AUTO_ON. Example: startPeriodAsync(Period1) ends with AUTO_ON, while
     * startDriveWithInsurance(Period2, "x") leaves AUTO_OFF and depends on the drive started
     * afterwards. The new period is then stored, a Start event is queued and the trip store is
     * flushed.
     */
    public static OperationResult startInsurancePeriod(Context context, JobPeriod period, String trackingId) {

        GallevoBase gallevo = getInstance(context);
        if (gallevo == null) {
            OperationResult result =
                    OperationResult.failure(ErrorCode.SDK_NOT_SETUP, "Cannot call startInsurancePeriod before setup.");
            GallevoUtil.logUserResult(result);
            return result;
        } else {
            OperationResult result = stopPeriodInternal(context);
            if (result.isSuccess()) {
                boolean isDefaultPeriod = period == JobPeriod.Period1 && trackingId == null;
                if (isDefaultPeriod) {
                    result = gallevo.setDriveDetectionMode(context, GallevoDriveDetectionMode.AUTO_ON);
                    if (!result.isSuccess()) {
                        return result;
                    }
                }

                gallevo.getConfig().setInsurancePeriod(period);

                GallevoUtil.logVerbose("GallevoImpl", "startInsurancePeriod",
                        "Starting insurance period with id : " + period.name());


                gallevo.getTripConfig().queueDataPoint(new InsurancePeriodEvent(
                        period, Clocks.now(), EventBoundary.Start));

                gallevo.getTripConfig().flush(true);
                result = OperationResult.success();
            }

            return result;
        }
    }

    /**
     * Unit of work for runOnHandler: execute runs on the worker handler and notifyResult runs on
     * the main handler. The callback is optional; when it is null, the result is dropped.
     */
    public abstract static class HandlerTask
    {
        public ConfigurationHolder callback;

        public HandlerTask(final ConfigurationHolder callback)
        {
            this.callback = callback;
        }

        public void notifyResult(OperationResult result)
        {
            if (this.callback != null)
            {
                this.callback.onCompletion(result);
            }
        }

        public abstract OperationResult execute();
    }

    /**
     * Needs only an instance, and the confidence value is passed through unchanged to
     * triggerMockAccident.
     */
    public static void triggerMockAccidentAsync(final Context context,
                                                final GallevoAccidentConfidence accidentConfidence,
                                                ConfigurationHolder callback)
    {

        runOnHandler(new HandlerTask(callback)
        {
            @Override
            public OperationResult execute()
            {
                GallevoUtil.logVerbose("GallevoImpl$18", "doOnHandler", "Triggering mock accident with %s",
                                        accidentConfidence.name());

                GallevoBase gallevo = getInstance(context);
                if (gallevo == null)
                {
                    OperationResult result = OperationResult.failure(ErrorCode.SDK_NOT_SETUP,
                                                                   "Cannot trigger mock accident before setup.");
                    GallevoUtil.logUserResult(result);
                    return result;
                }
                else
                {
                    PublicApiMetric.broadcastMethodName(context, "triggerMockAccident");
                    return gallevo.triggerMockAccident(context, accidentConfidence);
                }
            }
        });
    }

    /**
     * getState runs on the worker handler, and its result, which may be null, is delivered on the
     * main handler. The callback is invoked without a null check, so it must not be null. The
     * metric is posted separately through BackgroundHandlers.
     */
    public static void getStateAsync(final Context context, final ResultCallback callback)
    {
        final Handler handler = GallevoUtil.getMainHandler();
        Runnable getStateRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                final DriveEvent state = getState(context);
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        callback.onEvent(state);
                    }
                });
            }
        };

        // Message.obtain with a Runnable makes it the message callback, so the worker handler's
        // looper runs it directly.
        Message msg = Message.obtain(BackgroundHandlers.workerHandler, getStateRunnable);
        msg.sendToTarget();

        BackgroundHandlers.post(context, new Runnable()
        {
            @Override
            public void run()
            {
                PublicApiMetric.broadcastMethodName(context, "getGallevoState");
            }
        });
    }

    /**
     * Core dispatch for the async APIs. The task runs on BackgroundHandlers.workerHandler, then
     * its result is posted to the main handler for notifyResult. Handler.post returns false when
     * the target looper is exiting; in that case the result is only logged and the callback never
     * fires.
     */
    public static void runOnHandler(final HandlerTask handlerTask)
    {
        final Handler handler = GallevoUtil.getMainHandler();
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // An exception thrown by execute escapes on the worker thread, and then no result
                // is posted.
                final OperationResult result = handlerTask.execute();
                final boolean success = handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        handlerTask.notifyResult(result);
                    }
                });

                if (!success)
                {
                    GallevoUtil.logVerbose("GallevoImpl$21", "run",
                                            "Failed to post result to app handler %s",
                                            handler.getLooper().getThread().getName());
                }
            }
        };
        Message msg = Message.obtain(BackgroundHandlers.workerHandler, runnable);
        msg.sendToTarget();
    }

    /**
     * Runs on the calling thread. A null configuration or container fails at once through the
     * callback, which must then be non-null. Otherwise a notification with id 1 is posted, the
     * upload coroutine is launched and its completion handler reports the result.
     */
    public static void uploadDebugData(final Context context,
                                       final DetectedEvent gallevoConfiguration,
                                       final NotificationContainer notificationContainer,
                                       ConfigurationHolder callback)
    {
        if (gallevoConfiguration == null)
        {
            callback.onCompletion(OperationResult.failure(ErrorCode.GALLEVO_CONFIGURATION_ERROR,
                                                        "Cannot perform this operation as GallevoConfiguration is null"));
            return;
        }

        if (notificationContainer == null)
        {
            callback.onCompletion(OperationResult.failure(ErrorCode.GALLEVO_DEBUG_UPLOAD_ERROR,
                                                        "Cannot upload GallevoData on device as GallevoNotificationContainer is null."));
            return;
        }

        FileUploaderTask task = new FileUploaderTask(context.getApplicationContext(),
                                                     gallevoConfiguration, notificationContainer, callback);
        // Ref.BooleanRef is the Kotlin runtime's mutable boolean box. The same box, starting at
        // false, is handed to both the coroutine and its completion handler, so both see one
        // shared flag.
        Ref.BooleanRef handled = new Ref.BooleanRef();
        handled.element = false;
        GallevoUtil.postNotification(task.appContext, 1, task.notificationContainer);
        // the upload runs as a coroutine; the completion handler reports the result
        new FileUploadCoroutine(task, handled).launch()
                .invokeOnCompletion(new UploadResultLambda(task, handled));
    }

    /**
     * Used by setup, stopPeriodInternal and startInsurancePeriod; a failed result stops each of
     * those flows.
     */
    public abstract OperationResult setDriveDetectionMode(Context context,
                                                          GallevoDriveDetectionMode mode);

    public abstract OperationResult addEventFeedback(EventFeedback eventFeedback);

    public abstract OperationResult addDriveCategoryFeedbackRecord(TripFeedback tripFeedback);

    public abstract List<String> getTripIds(String tripTrackingId);

    public abstract void refreshState();

    public abstract void sendMessage(int messageId, DriveState driveState, String transitionReason,
                                     RecognizedActivityHolder activityHolder);

    public abstract void notifyStateChange(Context context, int event);

    public abstract void registerListener(DriveHolder driveHolder);

    /**
     * Called by setup when the driver attributes differ from the stored ones.
     */
    public abstract void setSettings(DriverAttributes settings);

    /**
     * sdkKey is null in mock mode, and clientId is then empty.
     */
    public abstract void setupDriver(String sdkKey, DetectedEvent config, String clientId,
                                     SensorAvailability sensorAvailability);

    /**
     * alreadySetup tells whether isSetup held before the current setup call. A false return makes
     * setup fail with GALLEVO_SDK_ERROR.
     */
    public abstract boolean isRegionAvailable(
            Context context, GallevoRegion gallevoRegion, boolean alreadySetup);

    /**
     * null means no active drive; getState and getActiveDriveInfo rely on that.
     */
    public abstract EventRecord getActiveDrive();

    /**
     * Called when setup fails, when setup is repeated with a different configuration, and by both
     * teardown APIs.
     */
    public abstract OperationResult teardown(final Context context);

    public abstract void setSessionId(String sessionId);

    public abstract DriveHolder getTripCollector();

    public abstract Context getContext();

    /**
     * startInsurancePeriod queues and flushes the period start event through this store.
     */
    public abstract TripDataStore getTripConfig();

    public abstract DiagnosticsRecorder getEventLogger();

    public abstract GeofenceManager getHandler();

    public abstract LocationPermissionMonitor getLocationProvider();

    public abstract NoPowerLocationUpdateManager getSensorManager();

    /**
     * sendDebugReport passes this to GallevoUtil.uploadFile.
     */
    public abstract TimeSource getUploadService();

    /**
     * startInsurancePeriod stores the new period through this store.
     */
    public abstract GallevoSharedPreferences getConfig();

    public abstract TripManager getPeriodManager();

    public abstract UserActivityManager getSessionStore();

    /**
     * getGallevoSettings runs its settings check through this manager.
     */
    public abstract SettingsManager getDriveManager();

    public abstract void shutdown();

    public abstract boolean isRunning();

    /**
     * Called after setupDriver during a full setup, and after a successful refresh when the same
     * driver sets up again.
     */
    public abstract void onSetupComplete();

    public abstract void startMonitoring();

    public abstract void stopMonitoring();

    public abstract void resumeMonitoring();

    /**
     * Last step of stopPeriodInternal; its result becomes the result of stopping the period.
     */
    public abstract OperationResult stopDriveInternal();

    public abstract void pauseMonitoring();

    /**
     * Holds the setup result, so every break out of the setupTask block leaves exactly one
     * assigned value for the shared handling after the block.
     */
    public static class SetupOutcome
    {

        public OperationResult result;

        public SetupOutcome(OperationResult result)
        {
            this.result = result;
        }
    }
}
