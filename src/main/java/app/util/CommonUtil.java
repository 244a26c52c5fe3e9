package app.util;

/** The driving SDK's callers name its helpers CommonUtil: the SDK helper class's static members. */
public class CommonUtil extends com.gallevo.sdk.utilities.GallevoUtil {
}
