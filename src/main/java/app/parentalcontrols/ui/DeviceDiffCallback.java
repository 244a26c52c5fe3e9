/*
 * Tells RecyclerView's DiffUtil how the parental-controls device list changed, so only affected
 * rows rebind. Two entries are the same item when their udids match. Their contents are equal only
 * when the name, avatar URL, role and platform match, the three parental-control switches match
 * along with their revisions, and both permission flags match.
 */
package app.parentalcontrols.ui;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

public class DeviceDiffCallback extends DiffUtil.Callback {
    /**
     * Both lists are raw, and each element is cast to Device when read.
     */
    public final List oldDevices;
    public final List newDevices;

    public DeviceDiffCallback(ParentalControlsDevicesAdapter parentalControlsDevicesAdapter, List list, List list2) {
        this.oldDevices = list;
        this.newDevices = list2;
    }

    // new list size
    @Override
    public int getNewListSize() {
        return this.newDevices.size();
    }

    // old list size
    @Override
    public int getOldListSize() {
        return this.oldDevices.size();
    }

    // same item: devices are matched by their udid
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls areContentsTheSame only for pairs that this method reported as the same
        // item.
        return ((Device) this.oldDevices.get(oldItemPosition)).getUdid().equals(((Device) this.newDevices.get(newItemPosition)).getUdid());
    }

    // same contents
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Device device = (Device) this.oldDevices.get(oldItemPosition);
        Device device2 = (Device) this.newDevices.get(newItemPosition);
        SmartPhoneData smartPhoneData = device.getData(SmartPhoneData.class);
        SmartPhoneData smartPhoneData2 = device2.getData(SmartPhoneData.class);
        // A revision change counts as changed content even when the switch itself did not change.
        // For example, apps enabled on both sides but revision 3 against 4 gives false and the row
        // rebinds.
        boolean sameControls = smartPhoneData.isParentalControlContactsEnabled() == smartPhoneData2.isParentalControlContactsEnabled() && smartPhoneData.getParentalControlContactsRevision() == smartPhoneData2.getParentalControlContactsRevision() && smartPhoneData.isParentalControlAppsEnabled() == smartPhoneData2.isParentalControlAppsEnabled() && smartPhoneData.getParentalControlAppsRevision() == smartPhoneData2.getParentalControlAppsRevision() && smartPhoneData.isUrlFilterEnabled() == smartPhoneData2.isUrlFilterEnabled() && smartPhoneData.getUrlFilterRevision() == smartPhoneData2.getUrlFilterRevision();
        // Image URLs go through Objects.equals, so two null URLs count as equal. Names are
        // compared with plain equals.
        boolean sameProfile = device.getName().equals(device2.getName()) && Objects.equals(device.getImageUrl(), device2.getImageUrl()) && device.getRole() == device2.getRole() && smartPhoneData.getPlatform() == smartPhoneData2.getPlatform();
        // These two flags drive the setup icon chosen in onBindViewHolder, so a change in either
        // must rebind the row.
        boolean samePermissions = smartPhoneData.isAccessibilityEnabled() == smartPhoneData2.isAccessibilityEnabled() && smartPhoneData.isMdmProfileInstalled() == smartPhoneData2.isMdmProfileInstalled();
        return sameControls && sameProfile && samePermissions;
    }
}
