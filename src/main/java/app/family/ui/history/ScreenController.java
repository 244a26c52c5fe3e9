/*
 * Declares start, stop, reset, show and hide calls, state flags, setActive, and a Maybe that emits
 * at most one activity class.
 */
package app.family.ui.history;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.Maybe;

public interface ScreenController {

    void start();

    void stop();

    void reset();

    void hide();

    void show();

    boolean setActive(boolean active);

    boolean isConnected();

    boolean isChecked();

    boolean isReady();

    boolean isVisible();

    boolean isLoading();

    boolean isActive();

    Maybe<Class<? extends AppCompatActivity>> getScreenClasses();
}
