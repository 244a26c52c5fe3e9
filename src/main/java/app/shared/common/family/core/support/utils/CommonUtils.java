/*
 * The error and keyboard helpers of the carrier screens, under the names they call (AppHelper's).
 */
package app.shared.common.family.core.support.utils;

import app.di.factory.AppHelper;
import app.network.error.ErrorKind;

public abstract class CommonUtils extends AppHelper {

    public static ErrorKind getErrorCode(Throwable throwable) {
        return getErrorKind(throwable);
    }
}
