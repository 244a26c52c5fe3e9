package app.core;

import android.content.Context;

import com.gallevo.sdk.utilities.GallevoUtil;

public final class NativeLibLoader {
    public static final NativeLibLoader INSTANCE = new NativeLibLoader();

    public Context appContext;

    public void init(Context context) {
        if (context != null) {
            if (this.appContext == null) {
                this.appContext = context.getApplicationContext();
            }
        }
        loadLibraries("zdcd");
    }

    public final synchronized void loadLibraries(String... libraries) {
        try {
            Context context = this.appContext;
            if (context != null) {
                LibraryLoaderImpl logger = new LibraryLoaderImpl();
                i.i.a.f_2 loader = new i.i.a.f_2();
                loader.d = logger;
                for (String library : libraries) {
                    loader.a(context, library);
                }
            } else {
                for (String library : libraries) {
                    System.loadLibrary(library);
                }
            }
        } catch (UnsatisfiedLinkError error) {
            GallevoUtil.logError("JniLoader", "loadLibraries", GallevoUtil.newStringBuilder("Native code library failed to load.\n %s: ").append(error.getMessage()).toString());
            ErrorLogger.onError();
            throw error;
        }
    }
}
