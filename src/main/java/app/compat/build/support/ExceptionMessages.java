package app.compat.build.support;

import android.widget.EditText;

import app.util.SchedulerProvider;
import io.reactivex.Completable;

/** Text and scheduling helpers for the flavour's account screens. */
public final class ExceptionMessages {

    private ExceptionMessages() {
    }

    public static String textOf(EditText editText) {
        return editText.getText().toString();
    }

    public static Completable observeOnUi(SchedulerProvider schedulerProvider, Completable completable, String expression) {
        if (completable == null) {
            throw new NullPointerException(expression + " must not be null");
        }
        return completable.observeOn(schedulerProvider.ui());
    }
}
