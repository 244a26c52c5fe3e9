/*
 * Forwards log calls at four levels to GallevoUtil and puts the module name in brackets before
 * each message; for example, format("net", "timeout") gives "[net] timeout".
 */
package com.gallevo.sdk.utilities;

import com.gallevo.sdk.cdetectorlib.CLoggerSinkIf;

import com.gallevo.sdk.utilities.GallevoUtil;

public class JLoggerSink extends CLoggerSinkIf {
    /**
     * One shared sink; it holds no state, so every caller can use it.
     */
    public static final JLoggerSink instance = new JLoggerSink();

    public static String format(String module, String message) {
        return "[" + module + "] " + message;
    }

    @Override
    public void logDebug(String module, String message) {
        GallevoUtil.logDebug("JLoggerSink", "logDebug", format(module, message));
    }

    @Override
    public void logError(String module, String message) {
        GallevoUtil.logError("JLoggerSink", "logError", format(module, message));
    }

    @Override
    public void logInfo(String module, String message) {
        GallevoUtil.logInfo("JLoggerSink", "logInfo", format(module, message));
    }

    @Override
    public void logWarn(String module, String message) {
        GallevoUtil.logWarning("JLoggerSink", "logWarn", format(module, message));
    }
}
