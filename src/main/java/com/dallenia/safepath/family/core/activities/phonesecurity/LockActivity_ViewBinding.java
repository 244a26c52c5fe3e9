/*
 * Binds LockActivity's views and gives the lock button a debounced handler that checks input
 * before sending a lock command. The handler checks the PIN length, then whether PIN and
 * confirmation match, and only then builds a LockCommand. It sends the command through the
 * activity's repository, subscribing on the computation scheduler and observing on the main
 * thread. The subscription is added to the activity's disposables so onDestroy can cancel it.
 * unbind() clears each bound field and the listener, and it throws if called twice.
 */
package com.dallenia.safepath.family.core.activities.phonesecurity;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.data.model.command.LockCommand;

import androidx.appcompat.app.AlertDialog;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;

public class LockActivity_ViewBinding implements Unbinder {
  public LockActivity target;

  public View lockButtonView;

  public LockActivity_ViewBinding(LockActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has the wrong type, so layout and
    // fields must stay in step.
    target.avatarCircularImageView = Utils.findRequiredViewAsType(source, ResourceIds2.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
    target.nameImageView = Utils.findRequiredViewAsType(source, ResourceIds2.lock_activity_header_description_text_view, "field 'nameImageView'", TextView.class);
    target.pinView = Utils.findRequiredView(source, ResourceIds2.lock_activity_set_pin_container_view, "field 'pinView'");
    target.pinTextInputEditText = Utils.findRequiredViewAsType(source, ResourceIds2.lock_activity_pin_edit_text, "field 'pinTextInputEditText'", TextInputEditText.class);
    target.confirmPinTextInputEditText = Utils.findRequiredViewAsType(source, ResourceIds2.lock_activity_confirm_pin_edit_text, "field 'confirmPinTextInputEditText'", TextInputEditText.class);
    target.messageTextInputEditText = Utils.findRequiredViewAsType(source, ResourceIds2.lock_activity_message__text_view, "field 'messageTextInputEditText'", TextInputEditText.class);
    target.phoneNumberTextInputEditText = Utils.findRequiredViewAsType(source, ResourceIds2.lock_activity_phone_number__text_view, "field 'phoneNumberTextInputEditText'", TextInputEditText.class);
    View view = Utils.findRequiredView(source, ResourceIds2.lock_activity_lock_button, "method 'lockButtonClicked'");
    lockButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        LockActivity activity = target;
        // The device is read at click time, so a null device skips the length check and goes
        // straight to the match check.
        Device device = activity.device;
        // A new PIN is only set when the device has no screen lock yet; it must have 4 digits.
        if (device != null && !device.getData(SmartPhoneData.class).isScreenLockEnabled()
            && activity.getPin().length() != 4) {
          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
          builder.setMessage(ResourceIds3.lock_activity_pin_length);
          builder.setPositiveButton(ResourceIds3.ok, null);
          builder.show();
        } else {
          String pin = activity.getPin();
          Editable confirmPinText = activity.confirmPinTextInputEditText.getText();
          // The confirmation is trimmed like getPin, so "1234" and "1234 " match, while "1234" and
          // "1235" show the mismatch dialog and return focus to the PIN field.
          if (!pin.equals(confirmPinText != null
              ? activity.confirmPinTextInputEditText.getText().toString().trim() : "")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(ResourceIds3.lock_activity_pin_not_match);
            builder.setPositiveButton(ResourceIds3.ok, null);
            builder.show();
            activity.pinTextInputEditText.requestFocus();
          } else {
            // With a screen lock already set, both PIN fields may be empty, and "" equals "", so
            // the command goes out with an empty PIN.
            LockCommand lockCommand = new LockCommand();
            lockCommand.setPin(activity.getPin());
            // Message and phone number are sent untrimmed, unlike the PIN, and become "" when the
            // Editable is null.
            lockCommand.setMessage(activity.messageTextInputEditText.getText() != null ?
              activity.messageTextInputEditText.getText().toString() : "");
            lockCommand.setPhoneNumber(activity.phoneNumberTextInputEditText.getText() != null ?
              activity.phoneNumberTextInputEditText.getText().toString() : "");

            // The loading state set here is cleared by both onLockSuccess and handleError.
            activity.setLoadingWithCancel(true, null);

            activity.disposables.add(activity.deviceRepository.sendCommand(activity.device.getUdid(), lockCommand)
                .subscribeOn(activity.schedulers.computation())
                .observeOn(activity.schedulers.mainThread())
                .subscribe(activity::onLockSuccess, activity::handleError)
            );
          }
        }
      }
    });
  }

  @Override
  public void unbind() {
    LockActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarCircularImageView = null;
    target.nameImageView = null;
    target.pinView = null;
    target.pinTextInputEditText = null;
    target.confirmPinTextInputEditText = null;
    target.messageTextInputEditText = null;
    target.phoneNumberTextInputEditText = null;

    lockButtonView.setOnClickListener(null);
    lockButtonView = null;
  }
}
