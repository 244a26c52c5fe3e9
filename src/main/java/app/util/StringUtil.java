package app.util;

/** The driving SDK's callers name its helpers StringUtil: the SDK helper class's static members. */
public class StringUtil extends com.gallevo.sdk.utilities.GallevoUtil {
}
