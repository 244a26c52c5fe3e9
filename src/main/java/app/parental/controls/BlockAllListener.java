/*
 * Confirmation callback for the block-all switch on the iOS apps screen. Confirming sets the
 * device mode to BLOCK_ALL when blockAll is true and to ALLOW_ALL when it is false; cancelling
 * puts the switch back to the opposite of blockAll.
 */
package app.parental.controls;

import com.dallenia.safepath.family.core.data.model.DeviceBlockMode;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.ParentalControlsManageIosAppsFragment;

import app.dialog.IosBlockModeConfirmDialog;

public class BlockAllListener implements IosBlockModeConfirmDialog.IosBlockCallback {
    public final ParentalControlsManageIosAppsFragment fragment;
    public final boolean blockAll;

    public BlockAllListener(ParentalControlsManageIosAppsFragment fragment, boolean blockAll) {
        this.fragment = fragment;
        this.blockAll = blockAll;
    }

    @Override
    public void onConfirm() {
        fragment.updateBlockMode(blockAll ? DeviceBlockMode.BLOCK_ALL : DeviceBlockMode.ALLOW_ALL, false);
    }

    @Override
    public void onCancel() {
        // The listeners are turned off around the reset and on again after it, so the restored
        // position is set without going through them.
        fragment.setSwitchListeners(false);
        fragment.blockAllAppsSwitch.setChecked(!blockAll);
        fragment.setSwitchListeners(true);
    }
}
