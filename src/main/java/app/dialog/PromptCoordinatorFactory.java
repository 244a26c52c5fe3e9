package app.dialog;

import androidx.appcompat.app.AppCompatActivity;

import app.access.PermissionChecker;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new PromptCoordinator on every get call, pulling the activity and
 * the PermissionChecker from their providers at that moment, so nothing is cached between calls.
 */
public final class PromptCoordinatorFactory implements dagger.internal.Factory {

    public final Provider<AppCompatActivity> activityProvider;
    public final Provider<PermissionChecker> settingsProvider;

    public PromptCoordinatorFactory(Provider<AppCompatActivity> activityProvider, Provider<PermissionChecker> settingsProvider) {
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
