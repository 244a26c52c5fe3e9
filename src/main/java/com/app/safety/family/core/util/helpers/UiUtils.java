package com.app.safety.family.core.util.helpers;

import app.di.factory.AppHelper;

/** The details screens name the app's static helpers UiUtils: AppHelper's (and so LogPrinter's) static members. */
public abstract class UiUtils extends AppHelper {
}
