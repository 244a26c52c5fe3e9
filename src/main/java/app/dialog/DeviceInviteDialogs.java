/*
 * Builds the dialogs for a family member's device: a popup for a pending invitation, a delete
 * confirmation, and the route to profile editing. Repository work runs on the computation
 * scheduler and reports back on the main thread. Its Disposable is added to the
 * CompositeDisposable the caller passes in, so disposing that drops pending results. mainHandler
 * chains or reopens dialogs 50 ms after a dismissal, and outcomes surface as toasts and analytics
 * events.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.resources2.LayoutIds;
import app.StringIds;
import app.ViewIds;
import app.analytics.AnalyticsManager;
import app.analytics.EventParams;
import app.di.factory.AppHelper;
import app.family.repository.DeviceRepository;
import app.family.repository.InvitationRepository;
import app.family.ui.history.AvatarUtils;
import app.util.SchedulerProvider;

import com.dallenia.safepath.family.core.activities.invite.FeaturePhoneConfirmCodeActivity;
import com.dallenia.safepath.family.core.activities.profile.EditProfileActivity;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.PhoneNumberData;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.disposables.Disposable;

public class DeviceInviteDialogs {

    public Context context;
    public AnalyticsManager analytics;
    public InvitationRepository inviteService;
    public DeviceRepository deviceRepository;
    public SchedulerProvider schedulers;
    /**
     * Bound to the main looper, so delayed dialog creation runs on the UI thread even when posted
     * from an Rx callback.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Constructor
     */
    public DeviceInviteDialogs(Context context, AnalyticsManager analytics, InvitationRepository inviteService, DeviceRepository deviceRepository, SchedulerProvider schedulerProvider) {
        this.context = context;
        this.analytics = analytics;
        this.inviteService = inviteService;
        this.deviceRepository = deviceRepository;
        this.schedulers = schedulerProvider;
    }

    /**
     * for devices with pending invite
     */
    public Dialog createInvitationPopup(final io.reactivex.disposables.CompositeDisposable cd, final Device device) {
        // For feature phones, the top action verifies a code; for every other type, including a
        // null type, it resends the invite. The middle action removes the device and the bottom
        // one closes the dialog. The dialog is returned without being shown.
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
        dialogBuilder.customView(LayoutIds.dialog_stacked_actions, true);
        final MaterialDialog dialog = dialogBuilder.build();
        final View dialogView = dialog.getCustomView();
        // If the layout yields no view, an unwired dialog is returned.
        if (dialogView != null) {
            final TextView title = dialogView.findViewById(ViewIds.title);
            final TextView top = dialogView.findViewById(ViewIds.top);
            final TextView middle = dialogView.findViewById(ViewIds.middle);

            // A null type falls through to the same resend setup as the non-feature-phone branch.
            if (device.getType() != null)
            {
                if (device.getType() == DeviceType.FeaturePhone) {
                    title.setText(StringIds.invitation_popup_title_feature_phone);
                    top.setText(StringIds.invitation_popup_verify_code_button);
                    middle.setText(StringIds.invitation_popup_remove_button);

                    top.setOnClickListener( v -> {
                        dialog.dismiss();
                        // The extras always carry the udid and the name. The phone number is added
                        // only when the device data is PhoneNumberData, and the avatar only when
                        // the image URL is non-empty.
                        Intent intent = new Intent(context, FeaturePhoneConfirmCodeActivity.class);
                        intent.putExtra("EXTRA_DEVICE_UDID", device.getUdid());
                        intent.putExtra("EXTRA_NAME", device.getName());
                        if (device.getData() instanceof PhoneNumberData)
                        {
                            intent.putExtra("EXTRA_PHONE_NUMBER", ((PhoneNumberData)device.getData()).getPhoneNumber());
                        }
                        if (!TextUtils.isEmpty(device.getImageUrl())) {
                            intent.putExtra("EXTRA_AVATAR", AvatarUtils.avatarFromUri(Uri.parse(device.getImageUrl())));
                        }
                        context.startActivity(intent);
                    });

                } else {
                    title.setText(StringIds.invitation_popup_title);
                    top.setText(StringIds.invitation_popup_resend_button);
                    middle.setText(StringIds.invitation_popup_remove_button);

                    top.setOnClickListener(v -> {
                        dialog.dismiss();
                        resendInviteCode(device, cd);
                    });
                }
            }
            else
            {
                title.setText(StringIds.invitation_popup_title);
                top.setText(StringIds.invitation_popup_resend_button);
                middle.setText(StringIds.invitation_popup_remove_button);

                top.setOnClickListener(v -> {
                    dialog.dismiss();
                    resendInviteCode(device, cd);
                });
            }

            middle.setOnClickListener( v -> {
                dialog.dismiss();
                // Calls saveDevice with false. Completion shows the removal toast and failure
                // shows the delete error. The subscription joins cd, so it ends with the caller.
                Disposable disposable = deviceRepository.saveDevice(device, false)
                        .subscribeOn(schedulers.computation())
                        .observeOn(schedulers.mainThread())
                        .subscribe(() -> {
                            analytics.logEventOrPageView("RemoveMemberSuccess", false);
                            Toast.makeText(context, StringIds.invitation_popup_remove_success, Toast.LENGTH_LONG).show();
                        }, throwable -> {
                            Toast.makeText(context, StringIds.error_deleting_device, Toast.LENGTH_LONG).show();
                        });
                cd.add(disposable);
            });

            final TextView bottom = dialogView.findViewById(ViewIds.bottom);
            bottom.setText(StringIds.invitation_popup_close_button);
            // Closes the dialog with no other effect.
            bottom.setOnClickListener(new DismissOnClickListener(dialog));
        }
        return dialog;
    }

    /**
     * Only onStart must be implemented; onSuccess and onFailure default to doing nothing.
     */
    public interface DeviceDialogCallback {
        default void onFailure() {}
        default void onSuccess() {}
        void onStart();
    }

    // The name the wipe confirmation (WipeViewContainer) gives its action
    public interface ConfirmAction extends DeviceDialogCallback {
    }

    /**
     * Dismisses the given dialog before starting EditProfileActivity for the device's udid; view
     * is not used.
     */
    public void openEditProfile(MaterialDialog dialog, Device device, View view) {
        dialog.dismiss();
        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.putExtra("EXTRA_DEVICE_UDID", device.getUdid());
        context.startActivity(intent);
    }

    // the names the family tab's stacked-actions dialog calls them by
    public void onTopActionClick(MaterialDialog dialog, Device device, View view) {
        // Delegates to openEditProfile.
        openEditProfile(dialog, device, view);
    }

    public void onMiddleActionClick(MaterialDialog dialog, io.reactivex.disposables.CompositeDisposable cd, Device device, View view) {
        showDeleteDeviceDialogDelayed(dialog, cd, device, view);
    }

    /**
     * Dismisses the current dialog, then 50 ms later on the main thread builds and shows the
     * delete confirmation with no callback.
     */
    public void showDeleteDeviceDialogDelayed(MaterialDialog dialog, io.reactivex.disposables.CompositeDisposable cd, Device device, View view) {
        dialog.dismiss();
        mainHandler.postDelayed(() -> {
            Dialog innerDialog = createDeleteDeviceDialog(cd, device, null);
            innerDialog.show();
        }, 50);
    }

    /**
     * Creates the delete device dialog
     */
    public Dialog createDeleteDeviceDialog(final io.reactivex.disposables.CompositeDisposable cd, final Device device, final DeviceDialogCallback callback) {
        // The dialog is built but not shown, and deletion starts only when OK is pressed.
        Resources res = context.getResources();
        String dialogText = res.getString(StringIds.delete_device_dialog_content, device.getName());

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(dialogText);
        builder.positiveText(StringIds.ok);
        builder.negativeText(StringIds.cancel);

        builder.onPositive((dialog, which) -> {
            Disposable disposable = deviceRepository.saveDevice(device, false)
                    .subscribeOn(schedulers.computation())
                    .observeOn(schedulers.mainThread())
                    .doOnSubscribe(subscription -> {
                        if (callback != null) {
                            callback.onStart();
                        }
                    })
                    .subscribe(() -> {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        // The event records the role's enum name and the raw image URL under
                        // AvatarType.
                        EventParams params = new EventParams();
                        final String role = device.getRole().name();
                        params.bundle.putString("Role", role);
                        final String avatarType = device.getImageUrl();
                        params.bundle.putString("AvatarType", avatarType);
                        analytics.logEventWithParams("RemoveMemberSuccess", params);
                        // Smartphones, feature phones and wearables share one success toast, and
                        // trackers get their own. Any other type shows no toast.
                        if (device.getType() == DeviceType.SmartPhone ||
                            device.getType() == DeviceType.FeaturePhone ||
                            device.getType() == DeviceType.Wearable)
                        {
                            Toast.makeText(context, StringIds.device_detail_delete_success, Toast.LENGTH_LONG).show();
                        }
                        else if (device.getType() == DeviceType.Tracker)
                        {
                            Toast.makeText(context, StringIds.device_detail_delete_success_tracker, Toast.LENGTH_LONG).show();
                        }
                    }, throwable -> {
                        // Failure tells the callback first, then shows the error toast.
                        if (callback != null) {
                            callback.onFailure();
                        }
                        Toast.makeText(context, StringIds.error_deleting_device, Toast.LENGTH_LONG).show();
                    });
            cd.add(disposable);
        });

        return builder.build();
    }

    /**
     * Calls only onStart on the callback; dialog and which are ignored, and a null callback does
     * nothing.
     */
    public void invokeConfirmCallback (DeviceDialogCallback callback, MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        if (callback != null) {
            callback.onStart();
        }
    }

    public void onPositive(ConfirmAction action, MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // Delegates to invokeConfirmCallback with the action as the callback.
        invokeConfirmCallback(action, dialog, which);
    }

    /**
     * Asks the invitation repository to resend for the device's udid and adds the subscription to
     * cd. On failure it shows an error toast and reopens the invitation popup after 50 ms so the
     * user can try again.
     */
    public final void resendInviteCode(final Device device, final io.reactivex.disposables.CompositeDisposable cd) {
        Disposable disposable = inviteService.resendInvite(device.getUdid())
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(invitation -> {
                    analytics.logEventOrPageView("InviteSmartPhoneResendCodeSuccess", false);
                    // If either email or SMS is enabled, a toast confirms the resend. If both are
                    // false, the intent AppHelper builds for the invitation is started instead.
                    boolean isPhoneEnabled = invitation.isEmailEnabled() || invitation.isSmsEnabled();
                    if (isPhoneEnabled) {
                        Toast.makeText(context, StringIds.invitation_popup_resend_success, Toast.LENGTH_LONG).show();
                    } else {
                        context.startActivity(AppHelper.createInvitationIntent(context, invitation));
                    }
                }, throwable -> {
                    Toast.makeText(context, StringIds.invitation_popup_resend_error, Toast.LENGTH_LONG).show();
                    mainHandler.postDelayed(() -> {
                        Dialog dialog = createInvitationPopup(cd, device);
                        dialog.show();
                    }, 50);
                });
        cd.add(disposable);
    }
}
