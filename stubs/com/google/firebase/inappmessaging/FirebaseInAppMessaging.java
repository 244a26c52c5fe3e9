// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging, not served by Maven
// Central): no campaigns are fetched, so the registered impression listeners are only kept.
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();
    private final List<FirebaseInAppMessagingImpressionListener> impressionListeners = new ArrayList<>();

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized void addImpressionListener(FirebaseInAppMessagingImpressionListener listener) {
        impressionListeners.add(listener);
    }
}
