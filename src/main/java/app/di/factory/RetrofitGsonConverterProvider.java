package app.di.factory;

import com.dallenia.safepath.family.core.gson.DeviceListDeserializer;
import com.dallenia.safepath.family.core.gson.RequestErrorDeserializer;
import com.dallenia.safepath.family.core.gson.SafeZoneListDeserializer;

import app.network.error.RequestError;
import app.util.GallevoUtil;

import i.k.e.Gson;
import i.k.e.GsonBuilder;

import j.b.d;

public final class RetrofitGsonConverterProvider implements d {
    public final m.a.a<Gson> gsonProvider;

    public RetrofitGsonConverterProvider(m.a.a<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object get() {
        Gson gson = this.gsonProvider.get();
        if (gson == null) {
            throw null;
        }
        GsonBuilder builder = new GsonBuilder(gson);
        builder.registerTypeAdapter(new DeviceListType().getType(), new DeviceListDeserializer());
        builder.registerTypeAdapter(new SafeZoneListType().getType(), new SafeZoneListDeserializer());
        builder.registerTypeAdapter(RequestError.class, new RequestErrorDeserializer());
        return (t.i0.a.a) GallevoUtil.requireNonNull(t.i0.a.a.a(builder.create()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
