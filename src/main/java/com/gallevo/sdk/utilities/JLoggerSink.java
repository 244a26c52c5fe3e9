package com.gallevo.sdk.utilities;

import com.gallevo.sdk.cdetectorlib.CLoggerSinkIf;

import app.shared.core.api.impl.logging.SdkLog;

public class JLoggerSink extends CLoggerSinkIf {
    public static final JLoggerSink instance = new JLoggerSink();

    public static String format(String module, String message) {
        return "[" + module + "] " + message;
    }

    @Override
    public void logDebug(String module, String message) {
        SdkLog.debug("JLoggerSink", "logDebug", format(module, message));
    }

    @Override
    public void logError(String module, String message) {
        SdkLog.error("JLoggerSink", "logError", format(module, message));
    }

    @Override
    public void logInfo(String module, String message) {
        SdkLog.info("JLoggerSink", "logInfo", format(module, message));
    }

    @Override
    public void logWarn(String module, String message) {
        SdkLog.warn("JLoggerSink", "logWarn", format(module, message));
    }
}
