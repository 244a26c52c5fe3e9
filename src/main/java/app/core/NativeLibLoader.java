/*
 * Singleton that loads the native "zdcd" library. init keeps the first non-null application
 * context it sees and then calls loadLibraries, which is synchronized so concurrent loads do not
 * interleave.
 */
package app.core;

import android.content.Context;

import com.gallevo.sdk.utilities.GallevoUtil;

public final class NativeLibLoader {
    public static final NativeLibLoader INSTANCE = new NativeLibLoader();

    public Context appContext;

    public void init(Context context) {
        if (context != null) {
            // Once a context is stored, later calls never replace it.
            if (this.appContext == null) {
                this.appContext = context.getApplicationContext();
            }
        }
        // Runs even when no context has been stored, in which case it falls back to
        // System.loadLibrary.
        loadLibraries("zdcd");
    }

    public final synchronized void loadLibraries(String... libraries) {
        // On this machine libzdcd.so can't be had: with the setting gallevo.native.standin=true
        // the plain Java stand-in of cdetectorlibJNI (stubs/) answers instead and nothing is loaded.
        if (Boolean.getBoolean("gallevo.native.standin")) {
            GallevoUtil.logVerbose("JniLoader", "loadLibraries", "Native stand-in in use; not loading");
            return;
        }
        try {
            Context context = this.appContext;
            // With a context, ReLinker loads each library and logs through LibraryLoaderImpl;
            // without one, System.loadLibrary is used directly.
            if (context != null) {
                LibraryLoaderImpl logger = new LibraryLoaderImpl();
                com.getkeepsafe.relinker.ReLinkerInstance loader =
                        com.getkeepsafe.relinker.ReLinker.log(logger);
                for (String library : libraries) {
                    loader.loadLibrary(context, library);
                }
            } else {
                for (String library : libraries) {
                    System.loadLibrary(library);
                }
            }
        } catch (UnsatisfiedLinkError error) {
            GallevoUtil.logError("JniLoader", "loadLibraries", GallevoUtil.newStringBuilder("Native code library failed to load.\n %s: ").append(error.getMessage()).toString());
            ErrorLogger.onError();
            // Rethrown after logging and reporting so callers still see the load failure.
            throw error;
        }
    }
}
