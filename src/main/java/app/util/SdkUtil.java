package app.util;

/** The driving SDK's callers name its helpers SdkUtil: the SDK helper class's static members. */
public class SdkUtil extends com.gallevo.sdk.utilities.GallevoUtil {
}
