/*
 * Stand-in for Firebase Crashlytics' component registrar: hands the Crashlytics stand-in to
 * FirebaseApp.get(FirebaseCrashlytics.class). Named in the manifest's ComponentDiscoveryService.
 */
package com.google.firebase.crashlytics;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.Collections;
import java.util.List;

public class CrashlyticsRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseCrashlytics.class)
                .factory(container -> new FirebaseCrashlytics()).build());
    }
}
