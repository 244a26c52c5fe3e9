package app.sync.action;

import com.dallenia.safepath.family.core.data.model.App;

import i.r.a.a.g.j.h_2;

public final class AppDeleteAction implements i.r.a.a.g.j.l.e_2.d {
    public static final AppDeleteAction INSTANCE = new AppDeleteAction();

    @Override
    public final void a(Object obj, h_2 databaseWrapper) {
        ((App) obj).delete();
    }

    private AppDeleteAction() {
    }
}
