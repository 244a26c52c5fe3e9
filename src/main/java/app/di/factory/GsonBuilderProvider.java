/*
 * Assembles the app-wide Gson from one adapter per model type that needs custom JSON handling, an
 * injected adapter factory and the FieldMarker exclusion rule. Each get() builds a new GsonBuilder
 * and Gson, so no builder state is shared between calls. The AppConfiguration dependency is
 * wrapped in a Lazy and only the phone number adapter receives it.
 */
package app.di.factory;

import android.location.Location;

import com.dallenia.safepath.family.core.data.model.App;
import com.dallenia.safepath.family.core.data.model.Avatars;
import com.dallenia.safepath.family.core.data.model.DeviceConfiguration;
import com.dallenia.safepath.family.core.data.model.LocalDate;
import com.dallenia.safepath.family.core.data.model.LocalTime;
import com.dallenia.safepath.family.core.data.model.SubDevice;
import com.dallenia.safepath.family.core.data.model.notification.TripEvent;
import com.dallenia.safepath.family.core.gson.AppSerializer;
import com.dallenia.safepath.family.core.gson.AvatarsTypeAdapter;
import com.dallenia.safepath.family.core.gson.CustomAdapterFactory;
import com.dallenia.safepath.family.core.gson.DateTypeAdapter;
import com.dallenia.safepath.family.core.gson.DeviceConfigurationTypeAdapter;
import com.dallenia.safepath.family.core.gson.FamilyEventDeserializer;
import com.dallenia.safepath.family.core.gson.LocalDateTypeAdapter;
import com.dallenia.safepath.family.core.gson.LocalTimeTypeAdapter;
import com.dallenia.safepath.family.core.gson.LocaleTypeAdapter;
import com.dallenia.safepath.family.core.gson.LocationTypeAdapter;
import com.dallenia.safepath.family.core.gson.NotificationDeserializer;
import com.dallenia.safepath.family.core.gson.PhoneNumberAdapter;
import com.dallenia.safepath.family.core.gson.SubDeviceTypeAdapter;
import com.dallenia.safepath.family.core.gson.TripEventTypeAdapter;

import app.family.repository.AppConfiguration;
import app.util.GallevoUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.i18n.phonenumbers.Phonenumber;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.Date;
import java.util.Locale;

public final class GsonBuilderProvider implements Factory {
    public final Provider<CustomAdapterFactory> factoryProvider;
    public final Provider<AppConfiguration> storeProvider;

    public GsonBuilderProvider(Provider<CustomAdapterFactory> factoryProvider, Provider<AppConfiguration> storeProvider) {
        this.factoryProvider = factoryProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public Object get() {
        CustomAdapterFactory customAdapterFactory = this.factoryProvider.get();
        // DoubleCheck.lazy defers asking storeProvider until the phone number adapter first calls
        // get() on it and then reuses that one value, so building Gson does not itself resolve
        // AppConfiguration.
        final dagger.Lazy lazyConfiguration = DoubleCheck.lazy(this.storeProvider);
        final GsonBuilder builder = new GsonBuilder();
        // registerTypeAdapter ties each adapter to its exact type; subclasses of App, Date and the
        // other classes here are not matched and fall back to Gson's other factories.
        builder.registerTypeAdapter(App.class, new AppSerializer());
        // These two register against Type constants rather than classes, so they match only values
        // declared with exactly that Type.
        builder.registerTypeAdapter(NotificationDeserializer.NOTIFICATION_TYPE, new NotificationDeserializer());
        builder.registerTypeAdapter(FamilyEventDeserializer.familyEventType, new FamilyEventDeserializer());
        builder.registerTypeAdapter(Location.class, new LocationTypeAdapter());
        builder.registerTypeAdapter(Date.class, new DateTypeAdapter());
        builder.registerTypeAdapter(Avatars.class, new AvatarsTypeAdapter());
        builder.registerTypeAdapter(SubDevice.class, new SubDeviceTypeAdapter());
        builder.registerTypeAdapter(Phonenumber.PhoneNumber.class, new PhoneNumberAdapter(lazyConfiguration));
        builder.registerTypeAdapter(Locale.class, new LocaleTypeAdapter());
        builder.registerTypeAdapter(LocalTime.class, new LocalTimeTypeAdapter());
        builder.registerTypeAdapter(DeviceConfiguration.class, new DeviceConfigurationTypeAdapter());
        builder.registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter());
        builder.registerTypeAdapter(TripEvent.class, new TripEventTypeAdapter());
        // Gson consults later registrations first, so this factory is asked before the adapters
        // above for any type it handles.
        builder.registerTypeAdapterFactory(customAdapterFactory);
        // fields marked with FieldMarker are left out of serialization and deserialization
        builder.setExclusionStrategies(new AnnotationExclusionStrategy());
        return (Gson) GallevoUtil.requireNonNull(builder.create(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
