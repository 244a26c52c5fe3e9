package app.core;

import com.getkeepsafe.relinker.ReLinker;

import com.gallevo.sdk.utilities.GallevoUtil;

/** ReLinker's logger for the SDK's native library loads. */
public class LibraryLoaderImpl implements ReLinker.Logger {
    @Override
    public void log(String message) {
        GallevoUtil.logVerbose("JniLoader", "relinker", message);
    }
}
