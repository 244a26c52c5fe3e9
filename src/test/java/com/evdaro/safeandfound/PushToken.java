package com.evdaro.safeandfound;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Test stand-in for the push service's instance id: on a device Google Play services hands Firebase the push
 * token, and the host has no Play services. This gives the app one token for its install (robolectric.properties
 * names it).
 */
@Implements(FirebaseInstanceId.class)
public class PushToken {

    private static final String TOKEN = "push-" + UUID.randomUUID();

    @Implementation
    protected static FirebaseInstanceId getInstance() {
        return Shadow.newInstanceOf(FirebaseInstanceId.class);
    }

    @Implementation
    protected Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return TOKEN.substring(5, 16);
            }

            @Override
            public String getToken() {
                return TOKEN;
            }
        });
    }
}
