/*
 * Chains four prompts so each runs only after the previous one reports done: location settings, a
 * mobile data warning, a third permission check, then the autostart prompt. Each prompt object is
 * created lazily and kept, so rerunning a step reuses it. When the last prompt reports done, reset
 * drops all four so the next showFirstPrompt starts with fresh objects, then notifies
 * pendingPrompt if one is set.
 */
package app.dialog;

import androidx.appcompat.app.AppCompatActivity;

import app.access.PermissionChecker;

public class PromptCoordinator {

    public AppCompatActivity activity;
    public PermissionChecker settings;
    public LocationSettingsCheck firstPrompt;
    public MobileDataWarning secondPrompt;
    public HuaweiAppsPermissionCheck thirdPrompt;
    public AutoStartPermissionDialog autoStartPrompt;

    /**
     * Optional listener told when the whole chain has finished; null is allowed and simply
     * skipped.
     */
    public DismissListener pendingPrompt;

    public PromptCoordinator(AppCompatActivity activity, PermissionChecker settings) {
        this.activity = activity;
        this.settings = settings;
    }

    public void showFirstPrompt() {
        if (firstPrompt == null) {
            firstPrompt = new LocationSettingsCheck(
                    activity,
                    this::showSecondPrompt,
                    settings.getLocationPermission());
        }
        firstPrompt.runFlow();
    }

    public final void showSecondPrompt() {
        if (secondPrompt == null) {
            secondPrompt = new MobileDataWarning(activity, this::showThirdPrompt);
        }
        secondPrompt.runFlow();
    }

    public final void showThirdPrompt() {
        if (thirdPrompt == null) {
            thirdPrompt = new HuaweiAppsPermissionCheck(activity, this::showAutoStartPrompt);
        }
        thirdPrompt.runFlow();
    }

    public final void showAutoStartPrompt() {
        if (autoStartPrompt == null) {
            autoStartPrompt = new AutoStartPermissionDialog(activity, this::reset);
        }
        autoStartPrompt.runFlow();
    }

    public final void reset() {
        u.a.a.d.a("CleanUp", new Object[0]);
        firstPrompt = null;
        secondPrompt = null;
        thirdPrompt = null;
        autoStartPrompt = null;

        if(pendingPrompt != null) {
            pendingPrompt.onDismissed();
        }
    }

}
