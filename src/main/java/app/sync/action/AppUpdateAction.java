package app.sync.action;

import com.dallenia.safepath.family.core.data.model.App;

import i.r.a.a.g.j.h_2;

public final class AppUpdateAction implements i.r.a.a.g.j.l.e_2.d {
    public static final AppUpdateAction INSTANCE = new AppUpdateAction();

    @Override
    public final void a(Object obj, h_2 databaseWrapper) {
        ((App) obj).update();
    }

    private AppUpdateAction() {
    }
}
