package app.account.android.di.component;

import app.di.component2.ActivityInjector;

/**
 * The activity component under the name the flavour's number screen casts it to
 * (app.di.component2.AppComponent's activity scope implements it).
 */
public interface AppComponent extends ActivityInjector {
}
