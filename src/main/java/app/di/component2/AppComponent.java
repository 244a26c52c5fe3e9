package app.di.component2;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.RequestManager;
import com.dallenia.maps.mapbox.MapProvider;
import com.dallenia.safepath.family.core.drive.DriveManager;
import com.evernote.android.job.Job;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import api.ApiClient;
import app.access.DeviceLockController;
import app.access.PermissionChecker;
import app.access.PermissionCheckerFactory;
import app.access.RingtoneAlarm;
import app.access.UrlFilterHandler;
import app.alarm.ui.AlarmServiceFactory;
import app.analytics.AnalyticsManager;
import app.analytics.AnalyticsManagerFactory;
import app.analytics.UserPropertiesRefresherFactory;
import app.block.AppBlocker;
import app.contacts.DeviceLoader;
import app.contacts2.ContactPhoneResolver;
import app.data.cache.AccountRepositoryFactory;
import app.data.cache.AvatarRepositoryFactory;
import app.data.cache.ClientConfigurationRepositoryFactory;
import app.data.cache.DeviceProvisionGroupRepositoryFactory;
import app.data.cache.DeviceUrlFilterRepositoryFactory;
import app.data.cache.EventRepositoryFactory;
import app.data.cache.InviteRepositoryFactory;
import app.data.cache.LegalDocumentRepositoryFactory;
import app.data.cache.LinkedAccountRepositoryFactory;
import app.data.cache.Repository;
import app.data.cache.SafeZoneRepositoryFactory;
import app.data.cache.UserPropertiesRepositoryFactory;
import app.data.cache.WhiteListAppsRepositoryFactory;
import app.data.repository.LocaleSyncRepositoryFactory;
import app.data.repository.PasswordResetRepositoryFactory;
import app.data.repository.SprintAccountRepository;
import app.device.edit.TrackerConfigHelper;
import app.devices.LocationNameResolver;
import app.devices.TripHistoryLoader;
import app.devices2.LoginScreenFactory;
import app.di.component.ActivityComponent;
import app.di.component.JobServiceComponent;
import app.di.component.ReceiverComponent;
import app.di.component.ServiceComponent;
import app.di.component.WidgetComponent;
import app.di.component.WorkerComponent;
import app.di.factory.*;
import app.di.provision.ProvisionModelFactory;
import app.dialog.BatteryOptimizationDialogsFactory;
import app.dialog.DeviceInviteDialogsFactory;
import app.dialog.PromptCoordinatorFactory;
import app.dialog.RateAppDialogController;
import app.drive.di.DriveManagerFactory;
import app.family.adapter.ContactListAdapter;
import app.family.adapter.ParentalTabsPagerAdapter;
import app.family.repository.*;
import app.family.ui.history.ComponentProvider;
import app.family.ui.history.DeviceLocationChecker;
import app.family.ui.history.DeviceLocationCheckerProvider;
import app.family.ui.history.DeviceTracker;
import app.family.ui.history.HistoryHelperFactory;
import app.family.ui.history.ScreenDependencies;
import app.family.ui.history.ScreenDependenciesFactory;
import app.firstrun.FirstRunChecker;
import app.geofence.GeofenceManagerFactory;
import app.gson.CustomAdapterFactoryProvider;
import app.history.HistoryBuilder;
import app.location.LocationHelper;
import app.location.LocationHelperFactory;
import app.location.LocationPermissionHandlerFactory;
import app.migration.MigrationRunner;
import app.migration.MigrationRunnerFactory;
import app.network.converter.EmptyBodyConverterFactory;
import app.network.interceptor.ResourceIdInterceptor;
import app.network.interceptor.ResponseErrorInterceptor;
import app.network.interceptor.ServerTimeInterceptor;
import app.network.interceptor.UserAgentInterceptor;
import app.parentalcontrols.ui.DeviceDataSource;
import app.parentalcontrols.ui.ParentalControlsDevicesAdapter;
import app.plans.SharedSecretPresenterFactory;
import app.providers.AccountServiceFactory;
import app.providers.BoundServiceFactory;
import app.providers.DeviceServiceFactory;
import app.resources2.SafeApp;
import app.resources4.SubscribeFactory;
import app.safezone.locate.DeviceLocator_Factory;
import app.safezone.provision.upload.AvatarUploader_Factory;
import app.ui.signout.SignOutPresenter;
import app.util.SchedulerProvider;
import app.util.SchedulerProviderFactory;
import apptentive.ApptentiveTracker;
import apptentive.ApptentiveTrackerFactory;
import auth.TokenRefreshInterceptorFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import lib.location.map.provider.AnalyticsTracker;

/**
 * The object graph: builds the app's objects through the factories beside their types. Objects of the
 * application scope are made once; the sub-components (activity, fragment, service, receiver, job service,
 * job, worker) make the objects of their own scope and set the targets' injected fields.
 */
public class AppComponent implements ApplicationInjector {

    public final Application application;
    private final Map<Object, Object> scoped = new HashMap<>();

    public AppComponent(Application application, Object module) {
        this.application = application;
    }

    /** Application scope: the factory's object is made on the first call and kept. */
    @SuppressWarnings("unchecked")
    private synchronized <T> T one(Object key, Factory factory) {
        Object value = scoped.get(key);
        if (value == null) {
            value = factory.get();
            scoped.put(key, value);
        }
        return (T) value;
    }

    @SuppressWarnings("unchecked")
    private static <T> T make(Factory factory) {
        return (T) factory.get();
    }

    /** A shared object under the type that a screen's field names it by (a join the screen's owner makes). */
    @SuppressWarnings("unchecked")
    private static <T> T as(Object value) {
        return (T) value;
    }

    private Context context() {
        return application;
    }

    private Application application() {
        return application;
    }

    // ---- platform, serialisation and network

    public SharedPreferences getSharedPreferences() {
        return one("prefs", new app.di.factory.SharedPreferencesProvider(this::context));
    }

    public String getAppVersion() {
        return one("udid", new DeviceIdProvider(this::application));
    }

    public EventBus getEventBus() {
        return one("bus", new app.di.providers.SingletonProvider());
    }

    public Gson getJsonParser() {
        return one("gson", new GsonBuilderProvider(this::customAdapterFactory, this::getAppConfiguration));
    }

    private com.dallenia.safepath.family.core.gson.CustomAdapterFactory customAdapterFactory() {
        return one("adapters", CustomAdapterFactoryProvider.SingletonHolder.instance);
    }

    private SchedulerProvider schedulers() {
        return one("schedulers", SchedulerProviderFactory.InstanceHolder.INSTANCE);
    }

    private okhttp3.logging.HttpLoggingInterceptor httpLogger() {
        return one("httpLogger", new RetrofitLoggingInterceptorProvider(this::context));
    }

    public okhttp3.OkHttpClient getHttpClient() {
        return one("http", new AuthenticatedHttpClientFactory(this::context,
                () -> make(TokenRefreshInterceptorFactory.Holder.INSTANCE), ResponseErrorInterceptor::new,
                ResourceIdInterceptor::new, ServerTimeInterceptor::new, this::httpLogger, UserAgentInterceptor::new));
    }

    public retrofit2.converter.gson.GsonConverterFactory getNavigator() {
        return one("gsonConverter", new RetrofitGsonConverterProvider(this::getJsonParser));
    }

    public retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory getWorkManager() {
        return one("callAdapter", new ObserveSchedulerFactory(this::schedulers));
    }

    public EmptyBodyConverterFactory getEmptyBodyConverterFactory() {
        return one("emptyBody", new DefaultConfigProvider());
    }

    private ApiClient apiClient() {
        return one("apiClient", new ComponentFactoryProvider());
    }

    private retrofit2.Retrofit retrofit() {
        return one("retrofit", new OkHttpClientProvider(this::apiClient));
    }

    private <T> T api(Class<T> type, Factory factory) {
        return one(type, factory);
    }

    // ---- caches (app.data.cache)

    private Repository accountCache() {
        return one("accountCache", new AccountRepositoryFactory(this::getJsonParser,
                () -> api(app.api.AccountApi.class, new AccountApiFactory(this::apiClient)), this::getSharedPreferences));
    }

    private app.data.cache.DeviceRepository deviceCache() {
        return one("deviceCache", () -> new app.data.cache.DeviceRepository(api(app.api.DeviceApi.class,
                new DeviceApiFactory(this::apiClient))));
    }

    private com.dallenia.safepath.family.core.data.database.SafePathAndroidDatabase database() {
        return one("database", new DatabaseProvider(this::application));
    }

    /** The trip store: the trips the drive receiver saves until SendTripsWorker sends them. */
    public app.data.cache.TripRepository getDeviceStore() {
        return one("trips", () -> new app.data.cache.TripRepository(database().tripDao()));
    }

    private app.data.cache.DeviceUrlFilterRepository urlFilterCache() {
        return one("urlFilterCache", new DeviceUrlFilterRepositoryFactory(() -> api(app.api.DeviceApi.class,
                new DeviceApiFactory(this::apiClient)), this::getSharedPreferences, this::getJsonParser));
    }

    private Repository whiteListCache() {
        return one("whiteListCache", new WhiteListAppsRepositoryFactory(this::parentalControlApi,
                this::getSharedPreferences, this::getJsonParser));
    }

    private Repository clientConfigurationCache() {
        return one("configCache", new ClientConfigurationRepositoryFactory(this::getJsonParser,
                () -> api(app.api.ClientConfigurationApi.class, new ClientConfigurationApiFactory(this::apiClient)),
                this::getSharedPreferences));
    }

    private app.data.cache.AvatarRepository avatarCache() {
        return one("avatarCache", new AvatarRepositoryFactory(this::getJsonParser, this::getAppConfiguration,
                () -> api(app.api.AvatarApi.class, new ServiceCreatorFactory(this::apiClient, this::getAppConfiguration,
                        this::getHttpClient)), this::getSharedPreferences));
    }

    private Repository safeZoneCache() {
        return one("safeZoneCache", new SafeZoneRepositoryFactory(this::safeZoneApi));
    }

    private Repository legalDocumentCache() {
        return one("legalCache", new LegalDocumentRepositoryFactory(this::legalDocumentApi, this::getSharedPreferences,
                this::getJsonParser));
    }

    private Repository inviteCache() {
        return one("inviteCache", new InviteRepositoryFactory(this::invitationApi));
    }

    private Repository userPropertiesCache() {
        return one("userPropertiesCache", new UserPropertiesRepositoryFactory(this::getJsonParser, this::getSharedPreferences));
    }

    private Repository familyEventCache() {
        return one("eventCache", new EventRepositoryFactory(
                () -> api(app.api.FamilyEventApi.class, new FamilyEventApiFactory(this::apiClient)), this::getJsonParser,
                this::geocoder));
    }

    private app.data.cache.LinkedAccountRepository linkedAccounts() {
        return one("linkedAccounts", new LinkedAccountRepositoryFactory(
                () -> api(app.api.LinkedAccountApi.class, new ContactServiceProvider(this::apiClient)), this::retrofit));
    }

    private app.api.SafeZoneApi safeZoneApi() {
        return api(app.api.SafeZoneApi.class, new SafeZoneApiFactory(this::apiClient));
    }

    private app.api.LegalDocumentApi legalDocumentApi() {
        return api(app.api.LegalDocumentApi.class, new ProfileServiceProvider(this::apiClient));
    }

    private app.api.InvitationApi invitationApi() {
        return api(app.api.InvitationApi.class, new DeviceServiceProvider(this::apiClient));
    }

    private app.api.ParentalControlApi parentalControlApi() {
        return api(app.api.ParentalControlApi.class, new AlertServiceProvider(this::apiClient));
    }

    private app.sprint.api.LocalizationApi localizationApi() {
        return api(app.sprint.api.LocalizationApi.class, new DeviceServiceFactory(this::apiClient));
    }

    // ---- repositories and services (application scope)

    public AppConfiguration getAppConfiguration() {
        return one("appConfiguration", new ClientConfigRepositoryProvider(this::clientConfigurationCache, this::avatarRepository));
    }

    public AppConfiguration getCacheStore() {
        return getAppConfiguration();
    }

    public AppConfiguration getCache() {
        return getAppConfiguration();
    }

    public DeviceRepository getDeviceRepository() {
        return one("devices", new DeviceRepositoryFactory(this::accountCache, this::deviceCache, this::urlFilterCache,
                () -> api(app.api.DeviceApi.class, new DeviceApiFactory(this::apiClient)), this::getEventBus,
                this::getAppVersion, this::geocoder, this::getAppConfiguration, this::deviceInfoCollector));
    }

    public AccountRepository getAccountRepository() {
        return one("accounts", new AccountRepositoryImplFactory(this::accountCache, this::getDeviceRepository,
                this::getEventBus, this::userPropertiesRefresher, this::getDriveManager));
    }

    public PricePlanGateway getPricePlanGateway() {
        return one("pricePlans", new EntitlementRepositoryImplFactory(this::accountCache,
                () -> api(app.api.PricePlanApi.class, new LocationServiceProvider(this::apiClient))));
    }

    private FamilyControlService familyControlService() {
        return one("restrictions", new ServiceFactory(this::context, this::getDeviceRepository, this::whiteListCache,
                this::urlFilterCache, this::parentalControlApi, this::getAnalyticsManager, this::apptentiveTracker,
                this::getAppVersion));
    }

    private SafeZoneRepository safeZoneRepository() {
        return one("safeZones", new SafeZoneRepositoryImplFactory(this::context, this::accountCache, this::safeZoneCache,
                this::getAppConfiguration, this::safeZoneApi, this::getAppVersion, this::geocoder, this::getEventBus));
    }

    private LegalDocumentRepository legalDocumentRepository() {
        return one("legalDocuments", new LegalDocumentRepositoryProvider(this::legalDocumentCache, this::legalDocumentApi));
    }

    private InvitationRepository invitationRepository() {
        return one("invitations", new InvitationRepositoryProvider(this::inviteCache, this::invitationApi));
    }

    public FamilyEventRepository getFamilyEventRepository() {
        return familyEventRepository();
    }

    private FamilyEventRepository familyEventRepository() {
        return one("familyEvents", new FamilyEventRepositoryFactory(this::familyEventCache,
                () -> api(app.api.FamilyEventApi.class, new FamilyEventApiFactory(this::apiClient))));
    }

    /** The per-day summaries of the family events (api/familyevent/summary). */
    private app.data.cache.FamilyEventRepository familyEventSummaries() {
        return one("eventSummaries", () -> new app.data.cache.FamilyEventRepository(
                api(app.api.FamilyEventApi.class, new FamilyEventApiFactory(this::apiClient))));
    }

    private app.data.cache.InAppSubscriptionRepository inAppSubscriptions() {
        return one("inAppSubscriptions", () -> new app.data.cache.InAppSubscriptionRepository(
                api(app.api.InAppSubscriptionApi.class, () -> apiClient().createService(app.api.InAppSubscriptionApi.class)),
                getSharedPreferences(), getJsonParser()));
    }

    private AuthRepository authRepository() {
        return one("auth", () -> new AuthRepositoryImpl(api(app.api.AuthApi.class, new AuthApiFactory(this::apiClient))));
    }

    private DeviceRegistration deviceRegistration() {
        return one("featurePhones", () -> new DeviceRegistrationImpl(
                api(app.api.FeaturePhoneApi.class, () -> apiClient().createService(app.api.FeaturePhoneApi.class))));
    }

    private app.family.repository.AvatarRepository avatarRepository() {
        return one("avatars", () -> new AvatarRepositoryImpl((Repository) avatarCache(), getEventBus()));
    }

    private ImageUploader imageUploader() {
        return one("images", () -> new ImageUploaderImpl(
                api(app.api.FileApi.class, new FileApiFactory(this::apiClient))));
    }

    private DeviceProvisionGroupSource deviceProvisionGroups() {
        return one("provisionGroups", new DeviceProvisionGroupSourceProvider(() -> one("provisionGroupCache",
                new DeviceProvisionGroupRepositoryFactory(() -> api(app.api.DeviceProvisionApi.class,
                        new DeviceProvisionApiFactory(this::apiClient))))));
    }

    private AccountRepositoryImpl2 linkedAccountRepository() {
        return one("linkedAccountRepository", new app.family.repository.ModelFactory(this::linkedAccounts,
                () -> (app.data.cache.AccountRepository) accountCache()));
    }

    private app.account.android.data.repository.AccountRepository carrierAccountRepository() {
        return new app.account.android.data.repository.AccountRepository(sprintAccountRepository(), schedulers(),
                getAccountRepository(), deviceSetupHelper());
    }

    private app.client.shared.family.core.ui.provision.credentials.UsernamePasswordProvisionPresenter usernamePasswordPresenter() {
        return new app.client.shared.family.core.ui.provision.credentials.UsernamePasswordProvisionPresenter(
                linkedAccountRepository(), getDeviceRepository(), schedulers(), getAccountRepository());
    }

    /** The device settings' preferences (the file DeviceSettings keeps), for the parts that read them injected. */
    private SharedPreferences deviceSettings() {
        return one("deviceSettings", new app.di.providers.SharedPreferencesProvider(this::context));
    }

    private SprintAccountRepository sprintAccountRepository() {
        return one("carrierAccounts", new app.data.repository.AccountRepositoryFactory(
                () -> api(app.sprint.api.SprintAccountApi.class, new AccountServiceFactory(this::apiClient)),
                this::getAppVersion, this::deviceSettings));
    }

    private app.data.repository.PasswordResetSource passwordReset() {
        return one("passwordReset", new PasswordResetRepositoryFactory(
                () -> api(app.sprint.api.SprintOtpApi.class, new BoundServiceFactory(this::apiClient))));
    }

    private app.data.repository.LocaleSyncSource localeSync() {
        return one("localeSync", new LocaleSyncRepositoryFactory(this::localizationApi, this::localizationApi));
    }

    private app.analytics.UserPropertiesRefresher userPropertiesRefresher() {
        return one("userProperties", new UserPropertiesRefresherFactory(this::getDeviceRepository,
                this::familyControlService, this::userPropertiesCache, this::getAppVersion, this::getAnalyticsManager,
                this::getAnalyticsTracker, this::getPermissionChecker, this::deviceSettings, this::apptentiveTracker));
    }

    public AnalyticsManager getAnalyticsManager() {
        return one("analytics", new AnalyticsManagerFactory(this::context, this::getAppConfiguration));
    }

    /** The map provider that the manifest's map_provider_implementation_class names (MapProviderHolder makes it). */
    public AnalyticsTracker getAnalyticsTracker() {
        return one("maps", app.di.providers.ConfigProvider.InstanceHolder.INSTANCE);
    }

    private ApptentiveTracker apptentiveTracker() {
        return one("apptentive", new ApptentiveTrackerFactory(this::getAppVersion, this::getAppConfiguration,
                this::getPricePlanGateway));
    }

    private lib.location.geo.geocoding.DeviceStateCalculator geocoder() {
        return one("geocoder", new SdkProvider(this::context));
    }

    private app.location.LocationPermissionHandler locationPermissionHandler() {
        return one("locationPermissionHandler", new LocationPermissionHandlerFactory(this::context,
                this::networkStatusNotifier));
    }

    private app.access.NetworkStatusNotifier networkStatusNotifier() {
        return one("networkStatus", () -> new app.access.NetworkStatusNotifier(application));
    }

    public PermissionChecker getPermissionChecker() {
        return one("permissions", new PermissionCheckerFactory(this::context, this::getAnalyticsManager,
                this::locationPermissionHandler));
    }

    public LocationHelper getLocationHelper() {
        return one("locationHelper", new LocationHelperFactory(this::context, this::getSharedPreferences,
                this::getJsonParser, this::getPermissionChecker));
    }

    public DeviceLocationChecker getDeviceLocationChecker() {
        return one("locationChecker", new DeviceLocationCheckerProvider(this::getPermissionChecker, this::getAppVersion));
    }

    private app.family.ui.history.DeviceInfoCollector deviceInfoCollector() {
        return one("deviceInfo", new ComponentProvider(this::context, this::getPricePlanGateway, this::getLocationHelper,
                this::getPermissionChecker, this::getDeviceLocationChecker));
    }

    private app.family.ui.history.HistoryHelper historyHelper() {
        return one("historyHelper", new HistoryHelperFactory(this::context, this::getDeviceRepository));
    }

    private DeviceTracker deviceTracker() {
        return one("deviceTracker", () -> new DeviceTracker(getSharedPreferences(), getDeviceRepository(),
                getPricePlanGateway(), getAppConfiguration(), getDeviceLocationChecker(), getAnalyticsManager()));
    }

    private app.geofence.GeofenceManager geofenceManager() {
        return one("geofences", new GeofenceManagerFactory(this::context, this::getSharedPreferences, this::getJsonParser,
                this::getDeviceRepository, this::safeZoneRepository, this::getPricePlanGateway,
                this::getDeviceLocationChecker));
    }

    public DriveManager getDriveManager() {
        return one("drive", new DriveManagerFactory(this::context, this::getSharedPreferences, this::getAppConfiguration,
                this::getAppVersion, this::getPricePlanGateway));
    }

    public RequestManager getImageLoader() {
        return one("glide", new ImageLoaderProvider(this::application));
    }

    public RequestManager imageLoader() {
        return getImageLoader();
    }

    public AppBlocker getAppBlocker() {
        return one("appBlocker", new RepositoryProvider(this::application, this::getDeviceRepository,
                this::familyControlService, this::schedulers, this::getAppVersion, this::getAppConfiguration));
    }

    public UrlFilterHandler getUrlFilterHandler() {
        return one("urlFilter", new StorageProvider(this::application, this::getAppConfiguration,
                this::familyControlService, this::schedulers));
    }

    public RingtoneAlarm getRingtoneAlarm() {
        return one("ringtone", new SettingsRepositoryProvider(this::application, this::getAppConfiguration));
    }

    public DeviceLockController getDeviceLockController() {
        return one("deviceLock", () -> new DeviceLockController(application));
    }

    private app.access.ApptentiveInitializer apptentiveInitializer() {
        return one("apptentiveInitializer", () -> new app.access.ApptentiveInitializer(application, getAppConfiguration(),
                getAccountRepository()));
    }

    private LocalizationRepository localizationRepository() {
        return one("localization", () -> new LocalizationRepositoryImpl(getEventBus()));
    }

    public MigrationRunner getMigrationRunner() {
        return one("migrations", new MigrationRunnerFactory(this::customAdapterFactory, this::getSharedPreferences,
                this::getJsonParser, this::accountCache));
    }

    // ---- unscoped helpers shared by several screens

    private app.devices2.DeviceRegistrationChecker deviceRegistrationChecker() {
        return make(new LoginScreenFactory(this::getDeviceRepository, this::sprintAccountRepository, this::schedulers,
                this::getAccountRepository));
    }

    private app.di.provision.DeviceSetupHelper deviceSetupHelper() {
        return make(new ProvisionModelFactory(this::schedulers, this::getDeviceRepository, this::sprintAccountRepository,
                this::passwordReset, this::getAccountRepository, this::getAppConfiguration));
    }

    private app.plans.AccountPlanHelper accountPlanHelper() {
        return make(new SharedSecretPresenterFactory(this::schedulers, this::getPricePlanGateway, this::getDeviceRepository,
                this::getAccountRepository, this::sprintAccountRepository, this::deviceProvisionGroups));
    }

    private app.alarm.ui.AlarmService alarmService() {
        return make(new AlarmServiceFactory(this::getDeviceRepository, this::getAppConfiguration));
    }

    private HistoryBuilder historyBuilder() {
        return new HistoryBuilder(familyEventRepository(), getDeviceRepository(), getPricePlanGateway(), schedulers(),
                historyHelper());
    }

    // ---- application injector

    @Override
    public void inject(SafeApp app) {
        // the map provider is made on the main thread, at the start
        lib.location.map.provider.MapProviderHolder.init(application, getSharedPreferences());
        app.buildInfo = getMigrationRunner();
        app.locationHelper = getPermissionChecker();
        app.deviceReceiverHelper = one("deviceReceivers", () -> new app.access.DeviceReceiverHelper(application));
        app.activityCallbacks = apptentiveTracker();
        app.sharedPreferences = getSharedPreferences();
        app.syncManager = one("sync", () -> new app.access.SyncManager(getAppConfiguration()));
    }

    @Override
    public ActivityInjector.ActivityInjectorBuilder getActivityBuilder() {
        return new ActivityBuilder();
    }

    @Override
    public JobServiceComponent.JobServiceComponentBuilder getJobServiceBuilder() {
        return new JobServiceBuilder();
    }

    @Override
    public ReceiverComponent.ReceiverComponentBuilder getReceiverBuilder() {
        return new ReceiverBuilder();
    }

    @Override
    public ServiceComponent.ServiceComponentBuilder getServiceBuilder() {
        return new ServiceBuilder();
    }

    @Override
    public WidgetComponent.WidgetComponentBuilder getWidgetBuilder() {
        return new JobBuilder();
    }

    @Override
    public WorkerComponent.WorkerComponentBuilder getWorkerBuilder() {
        return new WorkerComponent.WorkerComponentBuilder() {
        };
    }

    // ---- sub-component builders

    private final class ActivityBuilder implements ActivityInjector.ActivityInjectorBuilder {
        private AppCompatActivity activity;

        public ActivityBuilder activity(AppCompatActivity activity) {
            this.activity = activity;
            return this;
        }

        public ActivityInjector build() {
            return new ActivityScope(activity);
        }
    }

    private final class JobServiceBuilder implements JobServiceComponent.JobServiceComponentBuilder {
        public JobServiceBuilder service(JobIntentService service) {
            return this;
        }

        public JobServiceComponent build() {
            return new JobServiceScope();
        }
    }

    private final class ReceiverBuilder implements ReceiverComponent.ReceiverComponentBuilder {
        public ReceiverBuilder receiver(BroadcastReceiver receiver) {
            return this;
        }

        public ReceiverComponent build() {
            return new ReceiverScope();
        }
    }

    private final class ServiceBuilder implements ServiceComponent.ServiceComponentBuilder {
        public ServiceBuilder service(Service service) {
            return this;
        }

        public ServiceComponent build() {
            return new ServiceScope();
        }
    }

    private final class JobBuilder implements WidgetComponent.WidgetComponentBuilder {
        public JobBuilder job(Job job) {
            return this;
        }

        public WidgetComponent build() {
            return new JobScope();
        }
    }

    // ---- sub-components

    private final class ActivityScope implements app.account.android.di.component.AppComponent {
        private final AppCompatActivity activity;

        ActivityScope(AppCompatActivity activity) {
            this.activity = activity;
        }

        private AppCompatActivity activity() {
            return activity;
        }

        private RequestManager requestManager() {
            return make(new ActivityRequestManagerFactory(this::activity));
        }

        private RxPermissions rxPermissions() {
            return RxPermissionsStaticFactory.provideRxPermissions(activity);
        }

        private app.family.ui.history.ScreenController screenController() {
            return new FirstRunChecker(activity, getAccountRepository(), getDeviceRepository(), safeZoneRepository(),
                    getAppConfiguration(), getPermissionChecker(), sprintAccountRepository(), schedulers(),
                    getPricePlanGateway(), rxPermissions());
        }

        private app.map.annotation.LocationAnnotationFactory locationAnnotationFactory() {
            return new app.map.annotation.LocationAnnotationFactory(activity, requestManager(), getAnalyticsTracker(),
                    getAppConfiguration(), getLocationHelper());
        }

        private app.map.annotation.SafeZoneAnnotationManager safeZoneAnnotationManager() {
            return new app.map.annotation.SafeZoneAnnotationManager(activity, requestManager(), getAnalyticsTracker(),
                    getAppConfiguration(), getLocationHelper());
        }

        private app.devices.DeviceConfigController deviceConfigController() {
            return make(new app.devices.DeviceConfigControllerFactory(AppComponent.this::getAnalyticsTracker,
                    AppComponent.this::getAppConfiguration, AppComponent.this::getLocationHelper,
                    () -> make(new app.map.annotation.LineAnnotationManagerFactory(AppComponent.this::context,
                            this::requestManager, AppComponent.this::getAnalyticsTracker, AppComponent.this::getAppConfiguration,
                            AppComponent.this::getLocationHelper)),
                    AppComponent.this::context,
                    () -> make(new ControllerFactory(this::activity, this::requestManager, AppComponent.this::getAnalyticsTracker,
                            AppComponent.this::getAppConfiguration, AppComponent.this::getLocationHelper, AppComponent.this::geocoder)),
                    () -> make(new app.di.factory.ModelFactory(this::activity, this::requestManager,
                            AppComponent.this::getAnalyticsTracker, AppComponent.this::getAppConfiguration,
                            AppComponent.this::getLocationHelper))));
        }

        @Override
        public ScreenDependencies getDependencies() {
            return make(new ScreenDependenciesFactory(this::activity, AppComponent.this::getDeviceRepository,
                    this::rxPermissions, AppComponent.this::getPermissionChecker, AppComponent.this::locationPermissionHandler));
        }

        @Override
        public FragmentInjector.FragmentInjectorBuilder fragmentBuilder() {
            return new FragmentInjector.FragmentInjectorBuilder() {
                private Fragment fragment;

                public FragmentInjector.FragmentInjectorBuilder fragment(Fragment fragment) {
                    this.fragment = fragment;
                    return this;
                }

                public FragmentInjector build() {
                    return new FragmentScope(activity, fragment);
                }
            };
        }

        @Override public void inject(com.dallenia.safepath.family.core.activities.AboutActivity target) {
            target.ratingPrompt = new RateAppDialogController(activity(), getAppConfiguration(), getDeviceRepository(), getAnalyticsManager());
            target.udid = getAppVersion();
            target.helpUrls = getAppConfiguration();
            target.legalUrls = legalDocumentRepository();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.ChangePricePlanActivity target) {
            target.imageLoader = requestManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.ExpiredAccountActivity target) {
            target.accountService = getAppConfiguration();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.LegalDocumentActivity target) {
            target.legalService = legalDocumentRepository();
            target.analytics = getAnalyticsManager();
            target.schedulers = schedulers();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.PresentationActivity target) {
            target.analyticsTracker = getAnalyticsManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.RegisterDeviceActivity target) {
            target.analyticsTracker = getAnalyticsManager();
            target.deviceManager = getPermissionChecker();
            target.eventTracker = apptentiveTracker();
            target.imageLoader = requestManager();
            target.services = schedulers();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.UpsellingActivity target) {
            target.analyticsTracker = getAnalyticsManager();
            target.pricePlanProvider = getAppConfiguration();
        }
        @Override public void inject(app.debug.DebugActivity target) {
            target.retrofitConfig = httpLogger();
            target.appComponent = getPermissionChecker();
        }
        @Override public void inject(com.dallenia.safepath.family.core.debug.billing.InAppSubscriptionActivity target) {
            target.inAppSubscriptionManager = new com.app.main.family.core.billing.InAppSubscriptionManager(
                    new com.app.main.family.core.billing.BillingManager(activity), inAppSubscriptions(), getPricePlanGateway());
            target.pricePlanService = getPricePlanGateway();
            target.schedulerProvider = schedulers();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.WelcomeActivity target) {
            target.eventBus = getEventBus();
            target.eventTracker = apptentiveTracker();
            target.accountInfo = getAppConfiguration();
            target.legalLinks = legalDocumentRepository();
            target.analyticsTracker = getAnalyticsManager();
            target.deviceInfo = getDeviceRepository();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.alarms.AlarmsManagementActivity target) {
            target.alarmsManager = getDeviceRepository();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.alert.FamilyAlertActivity target) {
            target.presenter = make(new ui.sos.SosInteractorFactory(AppComponent.this::getDeviceRepository, AppComponent.this::deviceInfoCollector, AppComponent.this::schedulers, AppComponent.this::getAppVersion));
            target.settings = getAppConfiguration();
            target.analytics = getAnalyticsManager();
            target.tracker = apptentiveTracker();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.auth.ForgotPasswordActivity target) {
            target.usernameSettings = getAppConfiguration();
            target.authService = schedulers();
            target.accountStore = getAccountRepository();
            target.resetService = authRepository();
            target.sessionManager = getPermissionChecker();
            target.analytics = getAnalyticsManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.auth.LoginActivity target) { }
        @Override public void inject(com.dallenia.safepath.family.core.activities.auth.MasterPasswordActivity target) {
            target.deviceRegistrar = authRepository();
            target.registrationRequest = getDeviceRepository();
            target.passwordPolicy = getAppConfiguration();
            target.schedulers = schedulers();
            target.eventBus = getEventBus();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.auth.changepassword.ChangePasswordActivity target) {
            Map<Class<? extends androidx.lifecycle.ViewModel>, Provider<androidx.lifecycle.ViewModel>> viewModels = new HashMap<>();
            viewModels.put(com.dallenia.safepath.family.core.activities.auth.changepassword.ChangePasswordViewModel.class, () -> new com.dallenia.safepath.family.core.activities.auth.changepassword.ChangePasswordViewModel(getAccountRepository(), authRepository(), getAppConfiguration(), getAnalyticsManager(), schedulers()));
            target.viewModelFactory = make(new app.viewmodel.ProviderMapFactory(() -> viewModels));
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.checkin.CheckInActivity target) {
            target.locationRequestHelper = getAnalyticsTracker();
            target.checkInPresenter = make(new app.location2.LocationTrackerFactory(AppComponent.this::getDeviceRepository, AppComponent.this::getAppConfiguration, AppComponent.this::getPermissionChecker, this::rxPermissions, AppComponent.this::getLocationHelper, AppComponent.this::geocoder, AppComponent.this::schedulers, AppComponent.this::getAppVersion));
            target.deviceProvider = getDeviceRepository();
            target.activityTracker = apptentiveTracker();
            target.avatarLoader = requestManager();
            target.passwordPolicy = getAppConfiguration();
            target.analytics = getAnalyticsManager();
            target.mapController = locationAnnotationFactory();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.createaccount.CreateAccountActivity target) { }
        @Override public void inject(com.dallenia.safepath.family.core.activities.createaccount.CreateAccountAskNumberActivity target) { }
        @Override public void inject(com.dallenia.safepath.family.core.activities.details.DeviceDetailsActivity target) {
            target.mapUtils = mapProvider();
            target.schedulers = schedulers();
            target.imageLoader = requestManager();
            target.wipeAuthenticator = new SignOutPresenter(activity, getAnalyticsManager(), authRepository(), getAppConfiguration(), schedulers(), apptentiveTracker());
            target.dataEncoder = getJsonParser();
            target.geofenceProvider = safeZoneRepository();
            target.removeMemberDialogBuilder = make(new DeviceInviteDialogsFactory(this::activity, AppComponent.this::getAnalyticsManager, AppComponent.this::invitationRepository, AppComponent.this::getDeviceRepository, AppComponent.this::schedulers));
            target.analytics = getAnalyticsManager();
            target.eventBus = getEventBus();
            target.statusHelper = new app.family.client.mobile.core.dialogs.StatusHelper(activity);
            target.mapPresenter = make(new app.devices.DeviceDetailsPresenterFactory(AppComponent.this::getAnalyticsTracker, AppComponent.this::getAppConfiguration,
                    AppComponent.this::getLocationHelper, this::safeZoneAnnotationManager, () -> new app.map.annotation.DeviceAnnotationFactory(activity, requestManager(),
                    getAnalyticsTracker(), getAppConfiguration(), getLocationHelper(), deviceTracker())));
            target.deviceManager = make(new app.devices.HistoryPresenterFactory(AppComponent.this::getDeviceRepository, AppComponent.this::familyEventRepository,
                    AppComponent.this::getAppConfiguration, AppComponent.this::getPricePlanGateway, AppComponent.this::getDeviceLocationChecker,
                    AppComponent.this::historyHelper, AppComponent.this::deviceTracker));
            target.locationUpdateManager = new app.locate.LocateNowController(activity, getDeviceRepository(), getAnalyticsManager(), apptentiveTracker(), schedulers());
            target.pricePlanConfig = getAppConfiguration();
            target.eventLogger = new app.shared.common.family.core.reporting.EventReporter(apptentiveTracker().apiKey, getAppConfiguration(), getPricePlanGateway());
            target.historyAdapter = new com.dallenia.safepath.family.core.adapters.HistoryAdapter(requestManager(), historyHelper());
            target.mapViewProvider = DoubleCheck.lazy(this::rxPermissions);
            target.ringViewContainer = new com.dallenia.safepath.family.core.activities.details.RingViewContainer(activity,
                    new app.devices.DeviceFilter(getDeviceRepository(), getPricePlanGateway(), getAppConfiguration()), getEventBus(), getAnalyticsManager(), apptentiveTracker(), schedulers());
            target.wipeViewContainer = new com.dallenia.safepath.family.core.activities.details.WipeViewContainer(activity, target.removeMemberDialogBuilder,
                    target.wipeAuthenticator, getAnalyticsManager(), schedulers(), new app.devices.SmartPhoneFilter(getDeviceRepository(), getPricePlanGateway()), getEventBus());
            target.parentalControlsViewContainer = new com.dallenia.safepath.family.core.activities.details.ParentalControlsViewContainer(activity, familyControlService(),
                    getAppConfiguration(), schedulers(), getAnalyticsManager(), new app.devices.DeviceDataHolder(getPricePlanGateway(), getDeviceRepository(), getAppConfiguration()), getEventBus());
            target.stepCounterViewContainer = new com.dallenia.safepath.family.core.activities.details.StepCounterViewContainer(activity, getEventBus(),
                    new app.devices.StepCountCalculator(getPricePlanGateway(), getDeviceRepository()), schedulers());
            target.contactActionsViewContainer = new com.dallenia.safepath.family.core.activities.details.ContactActionsViewContainer(activity, getEventBus(),
                    new app.devices.DeviceDetailsParams(getPricePlanGateway(), getDeviceRepository()));
            target.tripsViewContainer = new com.dallenia.safepath.family.core.activities.details.TripsViewContainer(activity, requestManager(), getAnalyticsTracker(), tripHistoryLoader());
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.details.TripDetailsActivity target) {
            target.mapHelper = as(getAnalyticsTracker());
            target.activity = activity;
            target.mapPresenter = deviceConfigController();
            target.tripLocationResolver = new LocationNameResolver(geocoder(), schedulers(), safeZoneRepository());
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.details.contactlist.AddContactActivity target) {
            target.permissionChecker = getPermissionChecker();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.details.contactlist.ContactDetailsActivity target) {
            target.contactRepository = new DeviceLoader(getDeviceRepository(), getAppConfiguration(), imageUploader(), schedulers());
            target.requestManager = requestManager();
            target.phoneRegionSource = getAppConfiguration();
            target.schedulers = schedulers();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.details.contactlist.ContactListActivity target) {
            target.contactListViewModel = new DeviceLoader(getDeviceRepository(), getAppConfiguration(), imageUploader(), schedulers());
            target.runtimePermissionsManager = getPermissionChecker();
            target.rxPermissions = DoubleCheck.lazy(this::rxPermissions);
            target.requestManager = requestManager();
            target.contactListAdapter = new ContactListAdapter(requestManager());
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.editlocationupdates.EditLocationUpdatesActivity target) {
            target.updatePeriodHelper = new app.timeutil.TimeUnitResolver(getAppConfiguration());
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.firstrun.FirstRunInviteContactsActivity target) {
            target.analyticsTracker = getAnalyticsManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.firstrun.FirstRunInviteInfoActivity target) {
            target.onboardingState = screenController();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.firstrun.FirstRunPermissionsInfoActivity target) {
            target.onboardingState = screenController();
            target.analyticsTracker = getAnalyticsManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.firstrun.FirstRunSafeZoneInfoActivity target) {
            target.onboardingState = screenController();
            target.analyticsTracker = getAnalyticsManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.firstrun.FirstRunSafeZoneManagementActivity target) {
            target.onboardingState = screenController();
            target.successTracker = apptentiveTracker();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.history.FamilyHistoryActivity target) {
            target.analytics = getAnalyticsManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.history.LocationHistoryActivity target) {
            target.mapFactory = as(getAnalyticsTracker());
            target.imageLoader = as(requestManager());
            target.jsonConverter = as(getJsonParser());
            target.analytics = getAnalyticsManager();
            target.apptentiveTracker = apptentiveTracker();
            target.configBundle = make(new app.history.callbacks.ConfigBundleFactory(AppComponent.this::getDeviceRepository, AppComponent.this::safeZoneRepository));
            target.daySelectorViewContainer = new com.dallenia.safepath.family.core.activities.history.DaySelectorViewContainer(activity, getAnalyticsManager());
            target.syncController = make(new app.history.callbacks.SyncControllerFactory(AppComponent.this::getAnalyticsTracker, AppComponent.this::getAppConfiguration, AppComponent.this::historyHelper, AppComponent.this::getLocationHelper, this::safeZoneAnnotationManager, this::locationAnnotationFactory, () -> new app.map.annotation.HistoryLineFactory(activity, requestManager(), getAnalyticsTracker(), historyHelper(), getAppConfiguration(), getLocationHelper())));
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.history.TripHistoryActivity target) {
            target.familyEventSummaryService = new app.family.core.shared.base.data.service.FamilyEventSummaryService(familyEventSummaries());
            target.tripHistoryAdapter = new app.family.adapter.TripHistoryAdapter(requestManager(), mapProvider(), tripHistoryLoader());
            target.daySelectorViewContainer = new com.dallenia.safepath.family.core.activities.history.DaySelectorViewContainer(activity, getAnalyticsManager());
            target.tripDataRepository = historyHelper();
            target.tripsViewModel = tripHistoryLoader();
            target.schedulerProvider = schedulers();
            target.appCompatActivity = activity;
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.invite.ChooseAvatarActivity target) {
            target.presenter = new app.family.client.android.core.ui.AvatarPresenter(activity, requestManager());
            target.eventBus = getEventBus();
            target.analyticsTracker = getAnalyticsManager();
            target.actionTracker = apptentiveTracker();
            target.glideRequests = requestManager();
            target.schedulerProvider = schedulers();
            target.avatarRepository = avatarRepository();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.invite.FeaturePhoneConfirmCodeActivity target) {
            target.analyticsTracker = getAnalyticsManager();
            target.phoneRepository = deviceRegistration();
            target.deviceRepository = getDeviceRepository();
            target.schedulerProvider = schedulers();
            target.imageLoader = requestManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.invite.FeaturePhoneInviteContactActivity target) {
            injectFeaturePhoneInvite(target);
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.invite.InviteContactActivity target) {
            target.invitePresenter = new i.s.c.a.a.ui.tabs.ServiceBundle(invitationRepository(), schedulers());
            target.imageRequestManager = requestManager();
            target.appConfig = getAppConfiguration();
            target.analytics = getAnalyticsManager();
            target.activityTracker = apptentiveTracker();
            target.deviceManager = getPricePlanGateway();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.invite.InviteContactsListActivity target) {
            target.analytics = getAnalyticsManager();
            target.sessionManager = getPermissionChecker();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.invite.InviteDevicesActivity target) {
            target.firstRunHelper = new app.safety.family.mobile.core.util.FirstRunHelper(activity, getAccountRepository(),
                    getDeviceRepository(), safeZoneRepository(), getAppConfiguration(), getPermissionChecker(),
                    sprintAccountRepository(), schedulers(), getPricePlanGateway(), rxPermissions());
            target.imageLoader = requestManager();
            target.pricePlanChecker = getPricePlanGateway();
            target.analyticsTracker = getAnalyticsManager();
            target.permissionsProvider = DoubleCheck.lazy(this::rxPermissions);
            target.permissionChecker = getPermissionChecker();
            target.deviceGroupsViewModel = new app.safety.family.mobile.core.ui.viewmodel.DeviceGroupsViewModel(deviceProvisionGroups(), schedulers());
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.invite.PreInviteActivity target) {
            target.profileProvider = getDeviceRepository();
            target.analyticsTracker = getAnalyticsManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.invite.SmartPhoneOrFeaturePhoneActivity target) {
            target.pricePlanChecker = getPricePlanGateway();
            target.analyticsTracker = getAnalyticsManager();
            target.contactsRepository = getPermissionChecker();
            target.contactsProvider = DoubleCheck.lazy(this::rxPermissions);
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.main.MainActivity target) {
            target.locationSettingsHelper = new RateAppDialogController(activity(), getAppConfiguration(), getDeviceRepository(), getAnalyticsManager());
            target.navigationHelper = make(new DeviceInviteDialogsFactory(this::activity, AppComponent.this::getAnalyticsManager, AppComponent.this::invitationRepository, AppComponent.this::getDeviceRepository, AppComponent.this::schedulers));
            target.navigationManager = make(new PromptCoordinatorFactory(this::activity, AppComponent.this::getPermissionChecker));
            target.permissionController = make(new BatteryOptimizationDialogsFactory(this::activity, AppComponent.this::getSharedPreferences, AppComponent.this::getAnalyticsManager, AppComponent.this::getDeviceRepository, AppComponent.this::getDeviceLocationChecker, AppComponent.this::getPricePlanGateway));
            target.locationRequestHelper = new SignOutPresenter(application, getAnalyticsManager(), authRepository(), getAppConfiguration(), schedulers(), apptentiveTracker());
            target.analyticsTracker = getAnalyticsManager();
            target.navigationTracker = apptentiveTracker();
            target.mainPresenter = make(new DeviceLocator_Factory(AppComponent.this::getAppConfiguration, AppComponent.this::getAccountRepository, AppComponent.this::getPricePlanGateway, AppComponent.this::schedulers, AppComponent.this::getDeviceRepository, AppComponent.this::getDeviceLocationChecker, AppComponent.this::getAppVersion));
            target.dataRepository = screenController();
            target.pagerAdapter = new ParentalTabsPagerAdapter(activity.getSupportFragmentManager(), getPricePlanGateway());
            target.deviceHolder = getDeviceRepository();
            target.homeViewPreferences = getAppConfiguration();
            target.schedulerProvider = schedulers();
            target.imageLoader = requestManager();
            target.eventBus = getEventBus();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.parentalcontrols.BlockAppDialogActivity target) {
            target.authService = familyControlService();
            target.browserRepository = getAppConfiguration();
            target.imageLoader = requestManager();
            target.schedulers = schedulers();
            target.analytics = getAnalyticsManager();
            target.udid = getAppVersion();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.parentalcontrols.ParentalControlsManagementActivity target) {
            target.deviceRepository = getDeviceRepository();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.permissions.ActivityRecognitionPermissionActivity target) {
            target.rxPermissions = DoubleCheck.lazy(this::rxPermissions);
            target.runtimePermissionsManager = getPermissionChecker();
            target.onboardingRouter = screenController();
            target.driveManager = getDriveManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.permissions.BackgroundLocationPermissionActivity target) {
            target.runtimePermissionsManager = getPermissionChecker();
            target.onboardingRouter = screenController();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.permissions.DeviceAdminPermissionActivity target) {
            target.permissionsProvider = DoubleCheck.lazy(this::rxPermissions);
            target.permissionHelper = getPermissionChecker();
            target.helpUrlProvider = getAppConfiguration();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.permissions.DrivePermissionsActivity target) {
            target.runtimePermissionsManager = getPermissionChecker();
            target.rxPermissions = rxPermissions();
            target.ignoreBatteryOptimizationsDialog = make(new BatteryOptimizationDialogsFactory(this::activity, AppComponent.this::getSharedPreferences, AppComponent.this::getAnalyticsManager, AppComponent.this::getDeviceRepository, AppComponent.this::getDeviceLocationChecker, AppComponent.this::getPricePlanGateway));
            target.driveManager = getDriveManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.permissions.LocationPermissionActivity target) {
            target.permissionsProvider = DoubleCheck.lazy(this::rxPermissions);
            target.locationPermissionSettings = getPermissionChecker();
            target.driveManager = getDriveManager();
            target.permissionNavigator = screenController();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.permissions.LocationPermissionDeniedActivity target) {
            target.locationPermissionSettings = getPermissionChecker();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.permissions.OverlayPermissionActivity target) {
            target.rxPermissions = DoubleCheck.lazy(this::rxPermissions);
            target.runtimePermissionsManager = getPermissionChecker();
            target.onboardingRouter = screenController();
            target.driveManager = getDriveManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.phonesecurity.LockActivity target) {
            target.deviceRepository = getDeviceRepository();
            target.schedulers = schedulers();
            target.requestManager = requestManager();
            target.analytics = getAnalyticsManager();
            target.analyticsTracker = apptentiveTracker();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.profile.EditProfileActivity target) {
            target.analytics = getAnalyticsManager();
            target.deviceRepository = getDeviceRepository();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.provision.SharedSecretProvisionScannerActivity target) {
            target.contextHolder = new app.product.client.family.core.context.ContextHolder(application);
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.provision.SharedSecretProvisionSuccessActivity target) {
            target.imageLoader = requestManager();
            target.analytics = getAnalyticsManager();
            target.deviceRepository = getDeviceRepository();
            target.schedulers = schedulers();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.provision.usernamepassword.UsernamePasswordProvisionActivity target) {
            target.interactor = usernamePasswordPresenter();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity target) {
            target.mapHelper = getAnalyticsTracker();
            target.mapController = safeZoneAnnotationManager();
            target.presenter = make(new app.safezone.ui.SafeZoneLocationTracker_Factory(AppComponent.this::getAppConfiguration, AppComponent.this::safeZoneRepository, AppComponent.this::getLocationHelper, AppComponent.this::getPermissionChecker, this::rxPermissions, AppComponent.this::geocoder, AppComponent.this::schedulers));
            target.placesPresenter = new app.location.GeocoderHelper(geocoder(), schedulers());
            target.screenTracker = apptentiveTracker();
            target.analytics = getAnalyticsManager();
            target.locationProvider = getLocationHelper();
        }
        @Override public void inject(com.dallenia.safepath.family.core.activities.safezone.SafeZonesActivity target) {
            target.eventBus = getEventBus();
            target.schedulers = schedulers();
            target.requestManager = requestManager();
            target.safeZoneRepository = safeZoneRepository();
            target.deviceFlagReader = getPricePlanGateway();
            target.deviceRepository = getDeviceRepository();
            target.accountRepository = getAccountRepository();
            target.deviceEligibility = getDeviceLocationChecker();
            target.analytics = getAnalyticsManager();
            target.mapStyleProvider = getAnalyticsTracker();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.tabs.GroupedMarkersDialogFragment target) {
            target.imageLoader = requestManager();
            target.deviceRepository = getDeviceRepository();
        }
        @Override public void inject(app.setup.SetupActivityBase target) {
            target.settingsSource = getAppConfiguration();
            target.permissionSource = legalDocumentRepository();
            target.schedulerProvider = schedulers();
            target.screenController = screenController();
            target.apptentiveInitializer = apptentiveInitializer();
        }
        @Override public void inject(com.evdaro.safeandfound.activities.SprintForgotPasswordActivity target) {
            target.usernameHelper = getAccountRepository();
        }
        @Override public void inject(com.evdaro.safeandfound.activities.SprintInviteDevicesActivity target) {
            target.analyticsTracker = getAnalyticsManager();
            target.accountManager = accountPlanHelper();
        }
        @Override public void inject(com.evdaro.safeandfound.activities.SprintOnboardingActivity target) {
            target.analyticsTracker = getAnalyticsManager();
            target.accountManager = deviceSetupHelper();
        }
        @Override public void inject(com.evdaro.safeandfound.activities.SprintVerificationCodeActivity target) {
            target.analytics = getAnalyticsManager();
            target.eventBus = getEventBus();
            target.accountManager = deviceRegistrationChecker();
            target.sessionStore = deviceSetupHelper();
        }
        @Override public void inject(com.evdaro.safeandfound.activities.changepassword.SprintChangePasswordActivity target) {
            target.authService = make(new app.di.verification.OtpPresenterFactory(AppComponent.this::schedulers, AppComponent.this::authRepository, AppComponent.this::getAppConfiguration));
            target.analyticsTracker = getAnalyticsManager();
        }
        @Override public void inject(com.evdaro.safeandfound.activities.createaccount.SprintCreateAccountActivity target) {
            target.accountService = make(new app.di.login.LoginPresenterFactory(AppComponent.this::schedulers, AppComponent.this::sprintAccountRepository, AppComponent.this::passwordReset));
            target.passwordPolicy = getAppConfiguration();
            target.createAccountConfig = legalDocumentRepository();
            target.analyticsTracker = getAnalyticsManager();
        }
        @Override public void inject(com.evdaro.safeandfound.activities.featurephoneinvitecontact.SprintFeaturePhoneInviteContactActivity target) {
            injectFeaturePhoneInvite(target);
        }
        private void injectFeaturePhoneInvite(com.evdaro.safeandfound.activities.featurephoneinvitecontact.SprintFeaturePhoneInviteContactActivity target) {
            target.presenter = new ContactPhoneResolver(schedulers(), sprintAccountRepository(), getAppConfiguration(), deviceRegistration());
            target.tracker = apptentiveTracker();
            target.analytics = getAnalyticsManager();
        }
        @Override public void inject(com.evdaro.safeandfound.activities.firstrun.SprintFirstRunInviteInfoActivity target) {
            target.analytics = getAnalyticsManager();
            target.inviteRepository = deviceSetupHelper();
        }
        @Override public void inject(com.evdaro.safeandfound.activities.login.SprintLoginActivity target) {
            target.eventBus = getEventBus();
            target.deviceManager = deviceRegistrationChecker();
            target.analytics = getAnalyticsManager();
        }
        @Override public void inject(com.evdaro.safeandfound.activities.msisdn.SprintMsisdnActivity target) {
            target.phoneConfig = getAppConfiguration();
            target.accountRepository = carrierAccountRepository();
            target.analyticsTracker = new app.platform.client.android.core.analytics.AnalyticsTracker(application, getAppConfiguration());
        }
        @Override public void inject(com.evdaro.safeandfound.activities.otp.SprintOtpActivity target) {
            target.accountManager = carrierAccountRepository();
            target.analyticsTracker = getAnalyticsManager();
            target.eventBus = getEventBus();
        }
        @Override public void inject(com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionAlreadyInUseActivity target) {
            target.tracker = getAnalyticsManager();
        }
        @Override public void inject(com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionInfoActivity target) {
            target.presenter = accountPlanHelper();
            target.tracker = getAnalyticsManager();
        }
        @Override public void inject(com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionPairingActivity target) {
            target.tracker = getAnalyticsManager();
            target.serviceProvider = DoubleCheck.lazy(this::rxPermissions);
            target.trackerManager = getPermissionChecker();
            target.provisionManager = accountPlanHelper();
            target.sharedSecretStore = schedulers();
            target.deviceRepository = requestManager();
            target.pairingPresenter = linkedAccountRepository();
            target.pairingInteractor = getDeviceRepository();
        }
        @Override public void inject(com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionSuccessActivity target) {
            target.imageLoader = requestManager();
            target.analyticsTracker = getAnalyticsManager();
            target.navigator = apptentiveTracker();
            target.deviceManager = accountPlanHelper();
        }
        @Override public void inject(com.evdaro.safeandfound.activities.smartphoneorfeaturephone.SprintSmartPhoneOrFeaturePhoneActivity target) {
            target.permissionsHelper = make(new app.di.devicecheck.DeviceCheckPresenterFactory(AppComponent.this::getAccountRepository, AppComponent.this::getPricePlanGateway, AppComponent.this::getPermissionChecker, this::rxPermissions));
        }
        @Override public void inject(com.evdaro.safeandfound.activities.subscribefamily.SprintSubscribeActivity target) {
            target.subscriptionService = deviceSetupHelper();
            target.resourceRepository = make(new SubscribeFactory(AppComponent.this::schedulers, AppComponent.this::localeSync));
            target.termsProvider = legalDocumentRepository();
            target.analyticsTracker = getAnalyticsManager();
        }
        @Override public void inject(com.evdaro.safeandfound.activities.subscribefamily.SprintSubscribeFamilyActivity target) {
            target.termsProvider = legalDocumentRepository();
            target.subscriptionService = localeSync();
            target.schedulerProvider = schedulers();
        }
        @Override public void inject(com.evdaro.safeandfound.activities.upsellfamily.SprintUpsellFamilyActivity target) {
            target.analyticsLogger = getAnalyticsManager();
            target.accountRepository = getAccountRepository();
            target.upgradeInteractor = new app.client.main.features.upgrade.UpgradeInteractor(schedulers(), authRepository(), sprintAccountRepository());
        }
        @Override public void inject(com.evdaro.safeandfound.activities.upsellfamily.SprintUpsellingActivity target) {
            target.subscription = new app.shared.common.family.core.managers.subscription.SubscriptionManager(getAccountRepository());
        }
        @Override public void inject(com.evdaro.safeandfound.activities.welcome.SprintWelcomeActivity target) {
            target.analyticsLogger = getAnalyticsManager();
            target.welcomeInteractor = new app.client.main.features.welcome.WelcomeInteractor(getDeviceRepository(), getAccountRepository());
            target.eventReporter = new app.shared.common.family.core.reporting.EventReporter(apptentiveTracker().apiKey, getAppConfiguration(), getPricePlanGateway());
            target.eventBus = getEventBus();
        }
    }

    private final class FragmentScope implements FragmentInjector {
        private final AppCompatActivity activity;
        private final Fragment fragment;

        FragmentScope(AppCompatActivity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        private AppCompatActivity activity() {
            return activity;
        }

        private Fragment fragment() {
            return fragment;
        }

        private RequestManager requestManager() {
            return make(new FragmentRequestManagerFactory(this::fragment));
        }

        private RxPermissions rxPermissions() {
            return make(new RxPermissionsFactory(this::fragment));
        }

        private app.map.annotation.LocationAnnotationFactory locationAnnotationFactory() {
            return make(new ActivityPresenterFactory(this::fragment, this::requestManager, AppComponent.this::getAnalyticsTracker,
                    AppComponent.this::getAppConfiguration, AppComponent.this::getLocationHelper));
        }

        private app.map.MapPresenter mapPresenter() {
            return make(new app.map.MapPresenterFactory(AppComponent.this::getAnalyticsTracker,
                    AppComponent.this::getAppConfiguration, AppComponent.this::getLocationHelper,
                    () -> make(new FragmentPresenterProvider(this::fragment, this::requestManager,
                            AppComponent.this::getAnalyticsTracker, AppComponent.this::getAppConfiguration,
                            AppComponent.this::getLocationHelper, AppComponent.this::getPricePlanGateway,
                            AppComponent.this::getDeviceLocationChecker, AppComponent.this::getAppVersion,
                            AppComponent.this::deviceTracker)),
                    () -> make(new FragmentInteractorFactory(this::fragment, this::requestManager,
                            AppComponent.this::getAnalyticsTracker, AppComponent.this::getAppConfiguration,
                            AppComponent.this::getLocationHelper)),
                    this::locationAnnotationFactory));
        }

        private app.map.LocationTracker mapLocationTracker() {
            return make(new app.map.LocationTrackerFactory(AppComponent.this::getDeviceRepository,
                    AppComponent.this::safeZoneRepository, AppComponent.this::getPricePlanGateway,
                    AppComponent.this::getPermissionChecker, this::rxPermissions, AppComponent.this::getLocationHelper,
                    AppComponent.this::deviceTracker));
        }

        /** The page-view tracker of the fragments on TrackedFragment (read in its onResume). */
        private void tracked(app.base.ui.TrackedFragment target) {
            target.tracker = getAnalyticsManager();
        }

        /** What each device edit screen (on EditProfileFragment) has injected. */
        private void editProfile(app.device.edit.EditProfileFragment target) {
            target.avatarHelper = new SignOutPresenter(application, getAnalyticsManager(), authRepository(), getAppConfiguration(), schedulers(), apptentiveTracker());
            target.trackerHelper = new TrackerConfigHelper(getDeviceRepository(), getPricePlanGateway(), schedulers(), getAppConfiguration(), getAppVersion());
            target.settings = getAppConfiguration();
            target.imageLoader = requestManager();
            target.analytics = getAnalyticsManager();
        }

        @Override public void injectAlarmDetailsFragment(com.dallenia.safepath.family.core.fragments.alarms.AlarmDetailsFragment target) {
            target.dataManager = alarmService();
            target.schedulers = schedulers();
        }
        @Override public void injectAlarmsManagementFragment(com.dallenia.safepath.family.core.fragments.alarms.AlarmsManagementFragment target) {
            target.schedulers = schedulers();
            target.dataManager = alarmService();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.contacts.ContactsListFragment target) {
            tracked(target);
            target.imageLoader = requestManager();
            target.permissionChecker = getPermissionChecker();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.device.EditFeaturePhoneFragment target) {
            editProfile(target);
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.device.EditSmartPhoneFragment target) {
            editProfile(target);
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.device.EditTrackerFragment target) {
            editProfile(target);
            target.eventBus = getEventBus();
            target.appConfiguration = getAppConfiguration();
            target.apptentiveTracker = apptentiveTracker();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.device.EditWearableDeviceFragment target) {
            editProfile(target);
            target.deviceRepository2 = new TrackerConfigHelper(getDeviceRepository(), getPricePlanGateway(), schedulers(), getAppConfiguration(), getAppVersion());
            target.dataProvider = getAppConfiguration();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.parentalcontrols.ParentalControlsManageIosAppsFragment target) {
            target.schedulers = schedulers();
            target.appsService = familyControlService();
            target.analytics = getAnalyticsManager();
            target.trackerHelper = apptentiveTracker();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.parentalcontrols.permissions.ParentalControlsRequestPermissionFragment target) {
            target.schedulers = schedulers();
            target.deviceSetupService = familyControlService();
            target.deviceRepository = getDeviceRepository();
            target.imageRequestManager = requestManager();
            target.analytics = getAnalyticsManager();
            target.currentDeviceUdid = getAppVersion();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.parentalcontrols.permissions.ParentalControlsSentPermissionNotificationFragment target) {
            target.deviceRepository = getDeviceRepository();
            target.analytics = getAnalyticsManager();
            target.imageRequestManager = requestManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter.ParentalControlsBrowserNotInstalledFragment target) {
            target.imageLoader = as(requestManager());
            target.urlFilterApi = familyControlService();
            target.schedulers = schedulers();
            target.deviceHolder = getDeviceRepository();
            target.appConfiguration = getAppConfiguration();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter.ParentalControlsManageAndroidUrlFilterCategoriesFragment target) {
            target.urlFilterApi = familyControlService();
            target.deviceUrlFilterRepository = getDeviceRepository();
            target.categoryRepository = getAppConfiguration();
            target.analytics = getAnalyticsManager();
            target.schedulers = schedulers();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter.ParentalControlsManageAndroidUrlFilterFragment target) {
            target.imageRequestManager = requestManager();
            target.schedulers = schedulers();
            target.webRestrictionManager = familyControlService();
            target.deviceManager = getDeviceRepository();
            target.androidDataManager = getAppConfiguration();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter.ParentalControlsManageAndroidUrlFilterManagingFragment target) {
            target.schedulers = schedulers();
            target.analytics = getAnalyticsManager();
            target.deviceManager = getDeviceRepository();
            target.urlFilterService = familyControlService();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.phonenumber.ChangePhoneNumberFragment target) {
            target.clientFactory = getAppConfiguration();
            target.defaultDeviceUdid = getAppVersion();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.provision.SharedSecretProvisionInfoFragment target) { }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.provision.SharedSecretProvisionPairingFragment target) {
            target.provisioner = new app.safezone.provision.DeviceProvisioner(getDeviceRepository(), linkedAccountRepository(), schedulers(), DoubleCheck.lazy(this::rxPermissions), getPermissionChecker());
            target.actionTracker = new app.client.family.android.core.tracking.EventTracker(apptentiveTracker().apiKey, getAppConfiguration(), getPricePlanGateway());
            target.imageLoader = requestManager();
            target.analytics = getAnalyticsManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.provision.SharedSecretProvisionStartFragment target) {
            target.requestManager = requestManager();
            target.tracker = getAnalyticsManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionAccountListFragment target) {
            target.presenter = make(new AvatarUploader_Factory(AppComponent.this::linkedAccountRepository, AppComponent.this::getDeviceRepository, AppComponent.this::schedulers));
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionAddDeviceFragment target) {
            target.presenter = activity instanceof com.dallenia.safepath.family.core.activities.provision.usernamepassword.UsernamePasswordProvisionActivity
                    ? ((com.dallenia.safepath.family.core.activities.provision.usernamepassword.UsernamePasswordProvisionActivity) activity).interactor : usernamePasswordPresenter();
            target.requestManager = requestManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionDeviceListFragment target) {
            target.presenter = activity instanceof com.dallenia.safepath.family.core.activities.provision.usernamepassword.UsernamePasswordProvisionActivity
                    ? ((com.dallenia.safepath.family.core.activities.provision.usernamepassword.UsernamePasswordProvisionActivity) activity).interactor : usernamePasswordPresenter();
            target.requestManager = requestManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionLoginFragment target) {
            target.presenter = activity instanceof com.dallenia.safepath.family.core.activities.provision.usernamepassword.UsernamePasswordProvisionActivity
                    ? ((com.dallenia.safepath.family.core.activities.provision.usernamepassword.UsernamePasswordProvisionActivity) activity).interactor : usernamePasswordPresenter();
            target.requestManager = requestManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionResultFragment target) {
            target.fragmentComponent = requestManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.tabs.AvatarFragment target) {
            tracked(target);
            target.imageLoader = requestManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.tabs.family.FamilyFragment target) {
            tracked(target);
            target.presenter = new app.device.select.DeviceSelector(getDeviceRepository(), getAccountRepository(), getPricePlanGateway(), schedulers());
            target.imageLoader = requestManager();
            target.dialogFactory = make(new DeviceInviteDialogsFactory(this::activity, AppComponent.this::getAnalyticsManager, AppComponent.this::invitationRepository, AppComponent.this::getDeviceRepository, AppComponent.this::schedulers));
            target.eventBus = getEventBus();
            target.deviceStore = getDeviceRepository();
            target.sessionManager = getAppConfiguration();
            target.pricePlanGateway = getPricePlanGateway();
            target.analytics = apptentiveTracker();
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.tabs.history.FamilyHistoryFragment target) {
            tracked(target);
            target.historyBuilder = historyBuilder();
            target.jsonConverter = getJsonParser();
            target.imageLoader = requestManager();
            target.historyAdapter = new com.dallenia.safepath.family.core.adapters.HistoryAdapter(requestManager(), historyHelper());
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.tabs.map.MapFragment target) {
            tracked(target);
            target.eventBus = getEventBus();
            target.analytics = apptentiveTracker();
            target.presenter = mapLocationTracker();
            target.mapManager = mapPresenter();
            target.mapFragmentLoader = mapProvider();
            target.schedulers = schedulers();
            target.sessionManager = new RateAppDialogController(activity(), getAppConfiguration(), getDeviceRepository(), getAnalyticsManager());
        }
        @Override public void inject(com.dallenia.safepath.family.core.fragments.tabs.parentalcontrols.ParentalControlsFragment target) {
            tracked(target);
            target.presenter = new DeviceDataSource(getDeviceRepository(), familyControlService(), schedulers());
            target.deviceAdapter = new ParentalControlsDevicesAdapter(familyControlService(), schedulers(), getAnalyticsManager(), getAppConfiguration());
            target.configuration = requestManager();
            target.schedulerProvider = schedulers();
        }
        @Override public void inject(app.parental.controls.WhiteListPeriodFragment target) {
            target.whiteListRepository = familyControlService();
            target.schedulers = schedulers();
        }
        @Override public void inject(app.parental.controls.InstallIosProfileFragment target) {
            target.deviceRepository = getDeviceRepository();
            target.analytics = getAnalyticsManager();
            target.imageLoader = requestManager();
        }
        @Override public void inject(app.parental.controls.IosEnrollmentSuccessFragment target) {
            target.deviceRepository = getDeviceRepository();
            target.imageLoader = requestManager();
        }
        @Override public void inject(app.parental.controls.ManageAppsFragment target) {
            target.appIconLoader = requestManager();
            target.analyticsHelper = apptentiveTracker();
            target.schedulers = schedulers();
            target.whiteListService = familyControlService();
            target.analytics = getAnalyticsManager();
        }
        @Override public void inject(app.parental.controls.ManageSingleAppFragment target) {
            target.whiteListRepository = familyControlService();
            target.analytics = getAnalyticsManager();
            target.injectedHelper = schedulers();
            target.imageLoader = requestManager();
        }
        @Override public void inject(app.parental.controls.BlockPeriodicallyFragment target) {
            target.viewModelFactory = familyControlService();
            target.injectedHelper = schedulers();
        }
        @Override public void inject(com.evdaro.safeandfound.fragments.SprintNonSubscriberFragment target) {
            target.analytics = getAnalyticsManager();
        }
        @Override public void inject(com.evdaro.safeandfound.fragments.SprintSharedSecretProvisionStartFragment target) {
            target.analytics = getAnalyticsManager();
            target.provisionRepository = sprintAccountRepository();
            target.schedulerProvider = schedulers();
            target.deviceRepository = getPricePlanGateway();
            target.accountRepository = getAccountRepository();
        }
        @Override public void inject(com.evdaro.safeandfound.fragments.SprintUpsellingFragment target) {
            target.analytics = getAnalyticsManager();
        }
    }

    private final class JobServiceScope implements JobServiceComponent {
        @Override public void inject(com.dallenia.safepath.family.core.geofence.GeofenceJobIntentService target) {
            target.currentDevice = getDeviceRepository();
            target.safeZoneRepository = safeZoneRepository();
            target.trackingPolicy = getDeviceLocationChecker();
            target.locationServicesFeature = getPricePlanGateway();
            target.locationProvider = getLocationHelper();
            target.geofenceManager = geofenceManager();
        }
        @Override public void inject(com.dallenia.safepath.family.core.jobintentservices.DeviceJobIntentService target) {
            target.deviceRepository = getDeviceRepository();
        }
        @Override public void inject(com.dallenia.safepath.family.core.jobintentservices.FeedbackJobIntentService target) {
            target.feedbackRepository = new app.data.cache.FeedbackRepository(api(app.api.FeedbackApi.class, () -> apiClient().createService(app.api.FeedbackApi.class)));
        }
        @Override public void inject(com.dallenia.safepath.family.core.jobintentservices.RegisterJobIntentService target) {
            target.deviceStore = getDeviceRepository();
            target.deviceValidator = getDeviceLocationChecker();
            target.permissionChecker = getPricePlanGateway();
            target.locationTracker = apptentiveInitializer();
            target.locationPermissionHandler = networkStatusNotifier();
            target.eventBus = getEventBus();
            target.deviceSaver = getAccountRepository();
            target.imageLoader = getImageLoader();
        }
        @Override public void inject(com.dallenia.safepath.family.core.jobintentservices.SendInvitationImagesJobIntentService target) {
            target.imageUploader = invitationRepository();
            target.imageRequestManager = getImageLoader();
        }
        @Override public void inject(com.dallenia.safepath.family.core.jobintentservices.authentication.AuthJobIntentService target) {
            target.authRepository = authRepository();
            target.accountRepository = getAccountRepository();
            target.eventBus = getEventBus();
        }
        @Override public void inject(com.dallenia.safepath.family.core.jobintentservices.authentication.LogoutJobIntentService target) {
            target.authRepository = authRepository();
        }
        @Override public void inject(com.dallenia.safepath.family.core.jobintentservices.parentalcontrols.LocalizationJobIntentService target) {
            target.localizationRepository = localizationRepository();
        }
        @Override public void inject(com.dallenia.safepath.family.core.jobintentservices.parentalcontrols.ParentalControlsJobIntentService target) {
            target.familyControlService = familyControlService();
            target.deviceRepository = getDeviceRepository();
        }
        @Override public void inject(com.dallenia.safepath.family.core.jobintentservices.status.PatchDataJobIntentService target) {
            target.deviceService = getDeviceRepository();
        }
        @Override public void inject(com.dallenia.safepath.family.core.wear.intentservices.WearReverseGeocodingJobIntentService target) {
            target.geocoder = geocoder();
            target.deviceRepository = getDeviceRepository();
        }
    }

    private final class ReceiverScope implements ReceiverComponent {
        @Override public void inject(com.dallenia.safepath.family.core.broadcasts.BackgroundLocationRequiredReceiver target) {
            target.locationRequiredHandler = locationPermissionHandler();
        }
        @Override public void inject(com.dallenia.safepath.family.core.broadcasts.BootReceiver target) {
            target.locationService = locationPermissionHandler();
            target.permissionManager = getPermissionChecker();
        }
        @Override public void inject(com.dallenia.safepath.family.core.broadcasts.LocaleChangedReceiver target) {
            target.legalDocumentSource = legalDocumentRepository();
            target.localizationSource = localizationRepository();
        }
        @Override public void inject(com.dallenia.safepath.family.core.broadcasts.PackageChangeReceiver target) {
            target.clientConfigRefresher = getAppConfiguration();
            target.accountRefresher = getAccountRepository();
            target.geofenceController = apptentiveInitializer();
        }
        @Override public void inject(com.dallenia.safepath.family.core.broadcasts.PowerSaveModeChangedReceiver target) {
            target.permissionManager = getPermissionChecker();
        }
        @Override public void inject(com.dallenia.safepath.family.core.broadcasts.RingReceiver target) {
            target.ringPlayer = getRingtoneAlarm();
        }
        @Override public void inject(com.dallenia.safepath.family.core.broadcasts.parentalcontrols.OnDemandBroadcastReceiver target) {
            target.eventLogger = getAnalyticsManager();
            target.onDemandAuthService = familyControlService();
            target.deviceRepository = getDeviceRepository();
        }
        @Override public void inject(com.dallenia.safepath.family.core.geofence.GeofenceAlarmReceiver target) {
            target.safeZoneRepository = safeZoneRepository();
        }
        @Override public void inject(com.dallenia.safepath.family.core.geofence.GeofenceTransitionsBroadcastReceiver target) {
            target.geofenceDataSource = getAppConfiguration();
            target.safeZoneRepository = safeZoneRepository();
            target.currentDevice = getDeviceRepository();
            target.trackingPolicy = getDeviceLocationChecker();
            target.locationServicesFeature = getPricePlanGateway();
        }
        @Override public void inject(app.receiver.WifiStateReceiver target) {
            target.statusReporter = networkStatusNotifier();
            target.permissionChecker = getPermissionChecker();
        }
        @Override public void inject(app.receiver.UserPresentReceiver target) {
            target.userSession = getDeviceLockController();
        }
        @Override public void inject(app.receiver.location.LocationServicesReceiver target) {
            target.dataProvider = getDeviceRepository();
            target.statusReporter = networkStatusNotifier();
            target.permissionChecker = getPermissionChecker();
        }
        @Override public void inject(app.receiver.task.BroadcastTask target) { }
    }

    private final class ServiceScope implements ServiceComponent {
        @Override public void inject(com.dallenia.safepath.family.core.services.foreground.GeofenceRefineLocationForegroundService target) {
            target.safeZoneRepository = safeZoneRepository();
            target.permissions = getPermissionChecker();
        }
        @Override public void inject(com.dallenia.safepath.family.core.services.foreground.LocateForegroundService target) {
            target.locationHandler = getLocationHelper();
            target.permissions = getPermissionChecker();
        }
        @Override public void inject(com.dallenia.safepath.family.core.services.foreground.StatusLocationForegroundService target) {
            target.locationHandler = getLocationHelper();
            target.permissions = getPermissionChecker();
        }
    }

    private final class JobScope implements WidgetComponent {
        @Override public void inject(app.job.AccountInfoJob target) {
            target.accountInfoRepository = getAccountRepository();
            target.component = getAppConfiguration();
        }
        @Override public void inject(app.job.ClientConfigurationJob target) {
            target.component = getAppConfiguration();
            target.clientConfigurator = apptentiveInitializer();
        }
        @Override public void inject(app.job.LegalDocumentJob target) {
            target.legalDocumentRepository = legalDocumentRepository();
        }
        @Override public void inject(app.job.LocalizationJob target) {
            target.component = getAppConfiguration();
            target.localizationRepository = localizationRepository();
        }
        @Override public void inject(app.job.ParentalControlRefreshJob target) {
            target.component = getAppConfiguration();
        }
        @Override public void inject(app.job.ParentalControlSyncJob target) {
            target.component = getAppConfiguration();
        }
        @Override public void inject(app.jobs.GeofenceRefineJob target) {
            target.locationHelper = getLocationHelper();
            target.eventStore = safeZoneRepository();
        }
        @Override public void inject(app.jobs.PeriodicSendJob target) {
            target.eventStore = safeZoneRepository();
            target.safeZoneStore = getAppConfiguration();
        }
        @Override public void inject(app.jobs.StatusRefreshJob target) {
            target.statusManager = getDeviceRepository();
        }
    }

    private app.devices.TripHistoryLoader tripHistoryLoader() {
        return new TripHistoryLoader(getAppConfiguration(), getDeviceRepository(), getPricePlanGateway(),
                familyEventRepository(), schedulers());
    }

    private RequestManager requestManager() {
        return getImageLoader();
    }

    private MapProvider mapProvider() {
        return (MapProvider) getAnalyticsTracker();
    }
}
