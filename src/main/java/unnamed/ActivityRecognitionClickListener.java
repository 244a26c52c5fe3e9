/*
 * A click listener for the activity recognition permission screen, whose behaviour is chosen by an
 * int mode fixed at construction. Mode 0 asks for activity recognition through the screen's
 * permission checker and its lazily provided RxPermissions. The result goes to a
 * PermissionResultConsumer bound to the screen. Mode 1 hands off to the screen's set-later
 * handler. Both injected fields on the screen must be set before a mode 0 click.
 */
package unnamed;

import android.view.View;

import com.dallenia.safepath.family.core.activities.permissions.ActivityRecognitionPermissionActivity;

import app.access.PermissionChecker;
import app.shared.core.base.common.ui.permissions.PermissionResultConsumer;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityRecognitionClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Held as Object and cast on each click, so a wrong type fails only when clicked, with
     * ClassCastException.
     */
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
            ((ActivityRecognitionPermissionActivity) this.activity).onSetLaterClicked((ActivityRecognitionPermissionActivity) this.activity);
            return;
        }
        ActivityRecognitionPermissionActivity onLaterClicked = (ActivityRecognitionPermissionActivity) this.activity;
        CompositeDisposable compositeDisposable = onLaterClicked.getDisposables();
        // Each injected field is checked before use; an unset one raises Kotlin's
        // uninitialized-property exception naming that field.
        PermissionChecker manager = onLaterClicked.runtimePermissionsManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("runtimePermissionsManager");
            throw null;
        }
        dagger.Lazy<RxPermissions> rxPermissions = onLaterClicked.rxPermissions;
        if (rxPermissions != null) {
            // The lazy RxPermissions is resolved only here, and the subscription joins the
            // screen's CompositeDisposable so it can be disposed along with its other
            // subscriptions.
            compositeDisposable.add(manager.requestActivityRecognition(rxPermissions.get()).subscribe(new PermissionResultConsumer(onLaterClicked)));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rxPermissions");
            throw null;
        }
    }
}
