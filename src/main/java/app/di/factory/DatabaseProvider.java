/*
 * Builds the app's Room database for the application context under the name "sp-android-db"; the
 * factory holds no instance, so each get() builds a new database object.
 */
package app.di.factory;

import javax.inject.Provider;

import android.app.Application;

import com.dallenia.safepath.family.core.data.database.SafePathAndroidDatabase;

import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class DatabaseProvider implements Factory {
    public final Provider<Application> applicationProvider;

    public DatabaseProvider(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        // The name is the database file name, so changing it opens a different file and leaves
        // existing data in the old one.
        return (SafePathAndroidDatabase) GallevoUtil.requireNonNull(androidx.room.Room.databaseBuilder(this.applicationProvider.get(), SafePathAndroidDatabase.class, "sp-android-db").build(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
