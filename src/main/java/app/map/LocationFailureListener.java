package app.map;

import i.k.a.b.o.d;

import u.a.a;

public final class LocationFailureListener implements d {
    public static final LocationFailureListener INSTANCE = new LocationFailureListener();

    private LocationFailureListener() {
    }

    @Override
    public final void onFailure(Exception exc) {
        a.d.b(exc);
    }
}
