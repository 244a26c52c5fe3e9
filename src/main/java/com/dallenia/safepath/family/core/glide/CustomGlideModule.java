/*
 * Hands two factories to Glide's Registry in registerComponents: SafeZoneMapLoader.Factory is
 * passed with UISafeZone and InputStream, and AppIconLoader.Factory with WhiteListApp and
 * InputStream, both through registry.a_5.a. New factories are created on each call, and the
 * Context and Glide arguments are not used.
 */
package com.dallenia.safepath.family.core.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.dallenia.safepath.family.core.data.model.UISafeZone;
import com.dallenia.safepath.family.core.data.model.WhiteListApp;

import app.imageloader.glide.AppIconLoader;
import app.imageloader.glide.SafeZoneMapLoader;
import i.e.a.r.a;

import java.io.InputStream;

public class CustomGlideModule extends a {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        SafeZoneMapLoader.Factory safeZoneFactory = new SafeZoneMapLoader.Factory();
        registry.a_5.a(UISafeZone.class, InputStream.class, safeZoneFactory);
        AppIconLoader.Factory appIconLoader = new AppIconLoader.Factory();
        registry.a_5.a(WhiteListApp.class, InputStream.class, appIconLoader);
    }
}
