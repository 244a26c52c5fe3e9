package com.dallenia.safepath.family.core.helpers.error;

import android.app.Activity;

import app.di.factory.AppHelper;
import app.network.error.ErrorKind;

/** The error and keyboard helpers of the account screens, as the Kotlin screens name them. */
public final class ErrorHelper {

    private ErrorHelper() {
    }

    public static void hideKeyboardForActivity(Activity activity) {
        AppHelper.hideKeyboardForActivity(activity);
    }

    public static ErrorKind getErrorType(Throwable error) {
        return AppHelper.mapErrorToType(error);
    }
}
