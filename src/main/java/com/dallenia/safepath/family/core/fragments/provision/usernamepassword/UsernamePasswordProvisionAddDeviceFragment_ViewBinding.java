/*
 * Binds the add-device fragment's views to its fields and attaches two behaviours. The continue
 * button gets a click handler that selects the device and then adds it with the typed name and the
 * encoded avatar. The name field gets a text watcher that enables the button only while the
 * trimmed name is non-empty. The constructor keeps the button view, the edit text view and the
 * watcher so that the unbind method a can detach them after the fragment's own fields are cleared.
 * Unbinding works once only; a second call finds target null and throws.
 */
package com.dallenia.safepath.family.core.fragments.provision.usernamepassword;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.Avatar;

import app.client.shared.family.core.R;
import app.client.shared.family.core.ui.provision.credentials.UsernamePasswordProvisionPresenter;
import app.family.ui.history.AvatarUtils;

import butterknife.internal.DebouncingOnClickListener;

import java.util.concurrent.Callable;

import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public class UsernamePasswordProvisionAddDeviceFragment_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; a null value here is how a second unbind is detected.
     */
    public UsernamePasswordProvisionAddDeviceFragment target;

    /**
     * Kept apart from target.continueButton because that field is nulled on unbind, and the
     * listener must still be removed through this reference.
     */
    public View continueButtonView;
    public View nameEditTextView;
    /**
     * Held so that the very same watcher instance can be passed to removeTextChangedListener on
     * unbind.
     */
    public TextWatcher nameTextWatcher;

    public UsernamePasswordProvisionAddDeviceFragment_ViewBinding(UsernamePasswordProvisionAddDeviceFragment target,
            View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.username_password_provision_continue_button,
                "field 'continueButton' and method 'onContinueButtonClicked'");
        target.continueButton = Utils.castView(view, R.id.username_password_provision_continue_button,
                "field 'continueButton'", Button.class);
        continueButtonView = view;
        // The handler reads disposables, presenter, deviceProvisionName, requestManager, the name
        // text and the avatar from the fragment at click time, so it uses whatever the fragment
        // holds at the moment of the tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                UsernamePasswordProvisionAddDeviceFragment fragment = target;
                io.reactivex.disposables.CompositeDisposable disposables = fragment.disposables;
                UsernamePasswordProvisionPresenter presenter = fragment.presenter;
                String deviceProvisionName = fragment.deviceProvisionName;
                // selectDevice runs first for the current deviceProvisionName, scheduled with the
                // presenter's io and ui schedulers, and its disposable is passed to the fragment's
                // startLoading.
                io.reactivex.Completable selectDevice = presenter.service.selectDevice(deviceProvisionName)
                        .subscribeOn(presenter.schedulers.io())
                        .observeOn(presenter.schedulers.ui())
                        .doOnSubscribe(disposable -> fragment.startLoading(disposable));
                com.bumptech.glide.RequestManager requestManager = fragment.requestManager;
                // The name is read untrimmed, so " Max " reaches addDevice with its spaces, even
                // though the watcher only checks the trimmed text.
                String name = fragment.nameEditText.getText().toString();
                Avatar avatar = fragment.avatar;
                // After the device is selected, the avatar is encoded and the device is added with it
                disposables.add(selectDevice.andThen(Single.fromCallable((Callable<byte[]>) () -> AvatarUtils.toByteArray(requestManager, avatar))
                        .flatMapCompletable((Function<byte[], CompletableSource>) avatarBytes -> presenter.addDevice(name, deviceProvisionName, avatarBytes))
                        .subscribeOn(presenter.schedulers.io())
                        .observeOn(presenter.schedulers.ui()))
                        .subscribe(() -> fragment.submitDevice(),
                                e -> fragment.loadingError(e))
                );
            }
        });
        target.avatarCircularImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
        view = Utils.findRequiredView(source, R.id.username_password_provision_name_edit_text,
                "field 'nameEditText' and method 'onTextChanged'");
        target.nameEditText = Utils.castView(view, R.id.username_password_provision_name_edit_text,
                "field 'nameEditText'", EditText.class);
        nameEditTextView = view;
        // Only afterTextChanged acts, because the check needs the final text. For example, "  "
        // trims to empty and disables the button, while "Max" enables it.
        nameTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(target.nameEditText.getText().toString().trim())) {
                    target.continueButton.setEnabled(true);
                } else {
                    target.continueButton.setEnabled(false);
                }
            }
        };
        ((TextView) view).addTextChangedListener(nameTextWatcher);
        target.transparentShapeImageView = Utils.findRequiredViewAsType(source, R.id.transparent_shape_view, "field 'transparentShapeImageView'", ImageView.class);
        target.upperText = Utils.findRequiredViewAsType(source, R.id.username_password_provision_upper_text_view, "field 'upperText'", TextView.class);
        target.bottomText = Utils.findRequiredViewAsType(source, R.id.username_password_provision_bottom_text_view, "field 'bottomText'", TextView.class);
        target.deviceImage = Utils.findRequiredViewAsType(source, R.id.device_image, "field 'deviceImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        UsernamePasswordProvisionAddDeviceFragment target = this.target;
        // The first unbind nulls this.target, so a repeated call throws IllegalStateException
        // instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every view field set in the constructor so that the fragment keeps no references
        // to the discarded view hierarchy.
        target.continueButton = null;
        target.avatarCircularImageView = null;
        target.nameEditText = null;
        target.transparentShapeImageView = null;
        target.upperText = null;
        target.bottomText = null;
        target.deviceImage = null;

        // The listener and watcher are detached through the views kept in this object, because
        // target's own fields were already nulled above.
        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
        ((TextView) nameEditTextView).removeTextChangedListener(nameTextWatcher);
        nameTextWatcher = null;
        nameEditTextView = null;
    }
}
