package unnamed;

import android.view.View;

import com.dallenia.safepath.family.core.activities.permissions.ActivityRecognitionPermissionActivity;

import app.shared.core.base.common.permissions.RuntimePermissionsManager;
import app.shared.core.base.common.ui.permissions.PermissionResultConsumer;
import i.v.a.f_2;

import o.n.c.i_2;

public final class ActivityRecognitionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    public ActivityRecognitionClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // mode 0 requests the permission, mode 1 defers it
        if (this.mode != 0) {
            if (this.mode != 1) {
                throw null;
            }
            ActivityRecognitionPermissionActivity.onSetLaterClicked((ActivityRecognitionPermissionActivity) this.activity);
            return;
        }
        ActivityRecognitionPermissionActivity onLaterClicked = (ActivityRecognitionPermissionActivity) this.activity;
        l.d.x.a compositeDisposable = onLaterClicked.disposables;
        RuntimePermissionsManager manager = onLaterClicked.runtimePermissionsManager;
        if (manager == null) {
            i_2.b("runtimePermissionsManager");
            throw null;
        }
        j.a<f_2> rxPermissions = onLaterClicked.rxPermissions;
        if (rxPermissions != null) {
            compositeDisposable.c(manager.requestActivityRecognitionPermission(rxPermissions.get()).a(new PermissionResultConsumer(onLaterClicked)));
        } else {
            i_2.b("rxPermissions");
            throw null;
        }
    }
}
