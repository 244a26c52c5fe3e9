/*
 * Binds the check-in screen's views to the activity and handles the check-in button tap. A tap
 * builds a check-in command from the tracker's last address and location and sends it for the
 * tracker's device. The send runs on the io scheduler and reports on the ui scheduler.
 * Subscription shows the loader through `onRequestStarted`, success calls `onCheckInSuccess`, and
 * failure calls `handleCheckInError`. `unbind` clears the bound fields and the click listener
 * once; a second call throws.
 */
package com.dallenia.safepath.family.core.activities.checkin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.command.CheckInCommand;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.shared.client.family.core.R;
import app.location2.LocationTracker;
import lib.location.geo.geocoding.AddressFormatter;

public class CheckInActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by `unbind` to detect a repeated call.
     */
    public CheckInActivity target;

    public View checkInButtonView;

    public CheckInActivity_ViewBinding(final CheckInActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.check_in_button, "field 'checkInButton' and method 'checkInButtonClicked'");
        target.checkInButton = Utils.castView(view, R.id.check_in_button, "field 'checkInButton'", Button.class);
        checkInButtonView = view;
        // Debouncing keeps a rapid double tap from sending two check-ins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CheckInActivity activity = target;
                LocationTracker tracker = activity.checkInPresenter;
                // Uses the tracker's `lastAddress` and `lastLocation`, not the activity's
                // `lastLocation`. The disposable joins the activity's set, so `onDestroy` cancels
                // a pending send.
                activity.disposables.add(tracker.commandService.sendCommand(tracker.deviceId,
                                new CheckInCommand(AddressFormatter.format(tracker.lastAddress), tracker.lastLocation))
                        .observeOn(tracker.schedulerProvider.ui()).subscribeOn(tracker.schedulerProvider.io())
                        .doOnSubscribe(disposable -> activity.onRequestStarted(disposable))
                        .subscribe(() -> activity.onCheckInSuccess(), throwable -> activity.handleCheckInError(throwable)));
            }
        });
        // These views get no listeners, so only the button view is kept for `unbind`.
        target.addressTextView = Utils.findRequiredViewAsType(source, R.id.check_in_address_text_view, "field 'addressTextView'", TextView.class);
        target.addressProgressBarView = Utils.findRequiredView(source, R.id.check_in_address_progress_bar, "field 'addressProgressBarView'");
        target.avatarCircularImageView = Utils.findRequiredViewAsType(source, R.id.check_in_avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
    }

    @Override
    public void unbind() {
        CheckInActivity target = this.target;
        // A second `unbind` throws instead of running twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkInButton = null;
        target.addressTextView = null;
        target.addressProgressBarView = null;
        target.avatarCircularImageView = null;

        checkInButtonView.setOnClickListener(null);
        checkInButtonView = null;
    }
}
