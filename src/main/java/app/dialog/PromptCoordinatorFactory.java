package app.dialog;

import g.b.k.f_2;

import app.access.PermissionChecker;

import m.a.a;

public final class PromptCoordinatorFactory implements j.b.d {

    public final a<f_2> activityProvider;
    public final a<PermissionChecker> settingsProvider;

    public PromptCoordinatorFactory(a<f_2> activityProvider, a<PermissionChecker> settingsProvider) {
        this.activityProvider = activityProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        return new PromptCoordinator(
                activityProvider.get(),
                settingsProvider.get());
    }
}
