package app.util;

/** The driving SDK's callers name its helpers SdkUtils: the SDK helper class's static members. */
public class SdkUtils extends com.gallevo.sdk.utilities.GallevoUtil {
}
