/*
 * Confirmation callback for the BLOCK_RATE_12 option on the iOS apps screen. Confirming sets
 * ALLOW_ALL when the fragment's current mode is already BLOCK_RATE_12 and sets BLOCK_RATE_12
 * otherwise, so each confirm toggles it; cancelling changes nothing.
 */
package app.parental.controls;

import com.dallenia.safepath.family.core.data.model.DeviceBlockMode;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.ParentalControlsManageIosAppsFragment;

import app.dialog.IosBlockModeConfirmDialog;

public class BlockRate12Listener implements IosBlockModeConfirmDialog.IosBlockCallback {
    public final ParentalControlsManageIosAppsFragment fragment;

    public BlockRate12Listener(ParentalControlsManageIosAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.updateBlockMode(DeviceBlockMode.BLOCK_RATE_12 == fragment.blockMode ? DeviceBlockMode.ALLOW_ALL : DeviceBlockMode.BLOCK_RATE_12, true);
    }

    @Override
    public void onCancel() {

    }
}
