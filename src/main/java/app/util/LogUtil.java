package app.util;

/** The driving SDK's callers name its helpers LogUtil: the SDK helper class's static members. */
public class LogUtil extends com.gallevo.sdk.utilities.GallevoUtil {
}
