package app.family.ui.history;

import g.b.k.f_2;

import l.d.i_2;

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

    i_2<Class<? extends f_2>> getScreenClasses();
}
