/*
 * A stateless Tasks OnFailureListener singleton that passes each failure's exception straight to
 * a.d.b with no other handling.
 */
package app.map;

import com.google.android.gms.tasks.OnFailureListener;

import u.a.a;
public final class LocationFailureListener implements OnFailureListener {
    public static final LocationFailureListener INSTANCE = new LocationFailureListener();

    private LocationFailureListener() {
    }

    @Override
    public final void onFailure(Exception exc) {
        a.d.b(exc);
    }
}
