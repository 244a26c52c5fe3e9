package com.evdaro.safeandfound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.function.Supplier;

import org.robolectric.shadows.ShadowDialog;

/** Test helper: waits for the app's background work, and finds what a screen shows. */
final class Screens {

    static final String EMAIL = "parent@example.com";
    static final String PASSWORD = "Secret-123";

    private Screens() {
    }

    /** A parent's account, with this phone signed in and registered to it. */
    static void signIn(backend.BackendStub stub) {
        backend.StubServices.signInThisDevice(stub, EMAIL, PASSWORD, "Parent's phone");
    }

    /** Runs the main looper until the value is there (not null, not false). */
    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(25);
        }
        throw new AssertionError("nothing came in time");
    }

    /** The screen's fragment of that class, or null. */
    static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) return type.cast(fragment);
        }
        return null;
    }

    /** The list's row at a position, laid out as on a phone's screen. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Presses the positive button of the dialog on top. */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
