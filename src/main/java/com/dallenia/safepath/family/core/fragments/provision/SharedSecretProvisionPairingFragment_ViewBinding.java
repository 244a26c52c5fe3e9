/*
 * Wires SharedSecretProvisionPairingFragment to its inflated layout. Each view is found by id and
 * stored in the fragment, with listeners that call back into it. Both edit texts get watchers that
 * act only in afterTextChanged, the name field calling checkChanges and the code field
 * onTextChanged; both recompute whether continue is enabled. The continue button and the QR image
 * get click listeners. unbind clears the fragment fields and removes every listener it added, and
 * a second call fails with IllegalStateException.
 */
package com.dallenia.safepath.family.core.fragments.provision;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class SharedSecretProvisionPairingFragment_ViewBinding implements Unbinder {

    public SharedSecretProvisionPairingFragment pairingFragment;
    /**
     * Each view that gets a listener is stored here so unbind can remove exactly what was added.
     */
    public View insertCodeView;
    public TextWatcher insertCodeWatcher;
    public View continueButtonView;
    public View nameEditView;
    public TextWatcher nameWatcher;
    public View qrButtonView;

    public SharedSecretProvisionPairingFragment_ViewBinding(SharedSecretProvisionPairingFragment pairingFragment, View view) {
        this.pairingFragment = pairingFragment;
        View insertCode = Utils.findRequiredView(view, ResourceIds2.shared_secret_provision_insert_code_edit_text, "field 'insertCodeEditText' and method 'onTextChanged'");
        // The second call takes the view already found and the same id to fill the fragment's
        // typed field.
        pairingFragment.insertCodeEditText = Utils.castView(insertCode, ResourceIds2.shared_secret_provision_insert_code_edit_text, "field 'insertCodeEditText'", EditText.class);
        insertCodeView = insertCode;
        // Only afterTextChanged acts, so the button state is recomputed after each edit with the
        // final text.
        insertCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                pairingFragment.onTextChanged();
            }
        };
        ((TextView) insertCode).addTextChangedListener(insertCodeWatcher);
        View continueButton = Utils.findRequiredView(view, ResourceIds2.shared_secret_provision_continue_button, "field 'continueButton' and method 'onContinueButtonClicked'");
        pairingFragment.continueButton = Utils.castView(continueButton, ResourceIds2.shared_secret_provision_continue_button, "field 'continueButton'", Button.class);
        continueButtonView = continueButton;
        // The listener captures the constructor parameter, not the field, so unbind must detach it
        // explicitly.
        continueButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                pairingFragment.onContinueButtonClicked();
            }
        });
        // Views without listeners are found with c.b and stored only in the fragment, not here.
        pairingFragment.transparentShapeImageView = Utils.findRequiredViewAsType(view, ResourceIds2.transparent_shape_view, "field 'transparentShapeImageView'", ImageView.class);
        pairingFragment.avatarCircularImageView = Utils.findRequiredViewAsType(view, ResourceIds2.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
        View nameEdit = Utils.findRequiredView(view, ResourceIds2.shared_secret_provision_name_edit_text, "field 'nameEditText' and method 'checkChanges'");
        pairingFragment.nameEditText = Utils.castView(nameEdit, ResourceIds2.shared_secret_provision_name_edit_text, "field 'nameEditText'", EditText.class);
        nameEditView = nameEdit;
        // Same pattern as the code watcher, but it calls checkChanges instead.
        nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                pairingFragment.checkChanges();
            }
        };
        ((TextView) nameEdit).addTextChangedListener(nameWatcher);
        pairingFragment.descriptionTextView = Utils.findRequiredViewAsType(view, ResourceIds2.shared_secret_provision_description_text_view, "field 'descriptionTextView'", TextView.class);
        // The QR image is bound only for its click, which starts the permission request in
        // onScannerClicked.
        qrButtonView = Utils.findRequiredView(view, ResourceIds2.shared_secret_provision_qr_image, "method 'onScannerClicked'");
        qrButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                pairingFragment.onScannerClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SharedSecretProvisionPairingFragment target = pairingFragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the reference first makes a repeated unbind fail at the check above.
        pairingFragment = null;
        target.insertCodeEditText = null;
        target.continueButton = null;
        target.transparentShapeImageView = null;
        target.avatarCircularImageView = null;
        target.nameEditText = null;
        target.descriptionTextView = null;
        ((TextView) insertCodeView).removeTextChangedListener(insertCodeWatcher);
        insertCodeWatcher = null;
        insertCodeView = null;
        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
        ((TextView) nameEditView).removeTextChangedListener(nameWatcher);
        nameWatcher = null;
        nameEditView = null;
        // The QR view is the last listener to go; after this, nothing in the layout refers back to
        // the fragment.
        qrButtonView.setOnClickListener(null);
        qrButtonView = null;
    }
}
