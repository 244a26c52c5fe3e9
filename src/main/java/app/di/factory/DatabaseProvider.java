package app.di.factory;

import android.app.Application;

import com.dallenia.safepath.family.core.data.database.SafePathAndroidDatabase;

import app.util.GallevoUtil;

import j.b.d;

public final class DatabaseProvider implements d {
    public final m.a.a<Application> applicationProvider;

    public DatabaseProvider(m.a.a<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        return (SafePathAndroidDatabase) GallevoUtil.requireNonNull(f.a.a.a.a.a(this.applicationProvider.get(), SafePathAndroidDatabase.class, "sp-android-db").a(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
