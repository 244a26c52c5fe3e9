/*
 * Supplies a Glide RequestManager bound to the Application rather than to an activity or fragment,
 * so its requests follow the application's lifetime and are not paused or cleared along with any
 * screen.
 */
package app.di.factory;

import javax.inject.Provider;

import android.app.Application;

import app.util.GallevoUtil;

import com.bumptech.glide.Glide;

import dagger.internal.Factory;

public final class ImageLoaderProvider implements Factory {
    public final Provider<Application> applicationProvider;

    public ImageLoaderProvider(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        return (com.bumptech.glide.RequestManager) GallevoUtil.requireNonNull(Glide.with(this.applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
