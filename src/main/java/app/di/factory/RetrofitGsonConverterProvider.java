/*
 * Wraps a Gson derived from the injected one in a Retrofit GsonConverterFactory, adding
 * deserializers for two list types and for RequestError.
 */
package app.di.factory;

import com.dallenia.safepath.family.core.gson.DeviceListDeserializer;
import com.dallenia.safepath.family.core.gson.RequestErrorDeserializer;
import com.dallenia.safepath.family.core.gson.SafeZoneListDeserializer;

import app.network.error.RequestError;
import app.util.GallevoUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.Factory;

import retrofit2.converter.gson.GsonConverterFactory;
import javax.inject.Provider;

public final class RetrofitGsonConverterProvider implements Factory {
    public final Provider<Gson> gsonProvider;

    public RetrofitGsonConverterProvider(Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object get() {
        Gson gson = this.gsonProvider.get();
        if (gson == null) {
            // throw null raises a NullPointerException, so a missing Gson fails here before any
            // builder work is done.
            throw null;
        }
        // newBuilder copies the shared Gson's settings into a new builder, so the additions below
        // reach only this converter and leave the injected Gson unchanged.
        GsonBuilder builder = gson.newBuilder();
        builder.registerTypeAdapter(new DeviceMapType().getType(), new DeviceListDeserializer());
        builder.registerTypeAdapter(new SafeZoneMapType().getType(), new SafeZoneListDeserializer());
        builder.registerTypeAdapter(RequestError.class, new RequestErrorDeserializer());
        return (GsonConverterFactory) GallevoUtil.requireNonNull(GsonConverterFactory.create(builder.create()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
