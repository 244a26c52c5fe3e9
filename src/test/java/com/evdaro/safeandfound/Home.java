package com.evdaro.safeandfound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;

import backend.BackendStub;
import backend.StubServices;

import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.evdaro.safeandfound.activities.SprintSplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test helper: the home screen as the app opens it after sign-in, and the screens that its drawer opens. */
final class Home {

    private Home() {
    }

    /** Signs in on the sign-in screen, starts the app past its first run: the home screen. */
    static MainActivity open(BackendStub backend) throws Exception {
        SignedIn.signIn(backend);
        return start();
    }

    /** Signed in, starts the app past its first run: the home screen. */
    static MainActivity start() throws Exception {
        // The map syncs its markers on a background pool and may start two syncs as it opens; two syncs at once can
        // each make a phone's marker (a race in the map's own code), so here they run in turn.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.SERIAL_EXECUTOR);
        AppStart.followToNextScreen(Robolectric.buildActivity(SprintSplashActivity.class).setup().get());
        return (MainActivity) AppStart.followToNextScreen(Robolectric.buildActivity(SprintSplashActivity.class).setup().get());
    }

    /** Sends a request to the backend as the signed-in account: the family's data that other phones made. */
    static void send(BackendStub backend, String method, String path, String json) throws Exception {
        String token = StubServices.login(backend, SignedIn.EMAIL, SignedIn.PASSWORD).headers().get("Authorization");
        okhttp3.Request request = new okhttp3.Request.Builder().url("http://localhost:" + backend.port() + "/" + path)
                .header("Authorization", token)
                .method(method, okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json"))).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) throw new AssertionError(path + ": " + response.code());
        }
    }

    /** Clicks a view of the screen (a drawer entry, a list row) and starts the screen that the app asks for. */
    static Activity click(Activity screen, int viewId) throws Exception {
        screen.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return AppStart.followToNextScreen(screen);
    }
}
