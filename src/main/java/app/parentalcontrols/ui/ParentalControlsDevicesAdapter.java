/*
 * RecyclerView adapter that shows one parental-controls details cell per device. Each view holder
 * wraps a ParentalControlsDetailsContainer. The container is created with the adapter's
 * permissions service, schedulers, analytics manager, disposable and configuration, and it
 * receives the adapter's navigator. Binding sets the avatar, name and platform text, then decides
 * whether a setup icon is shown and which message it opens. The rest of the cell is left to the
 * container, which receives the viewer's role. role, imageLoader, eventSubject and
 * containerListener are not set by the constructor and must be assigned before holders are created
 * and bound.
 */
package app.parentalcontrols.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.StringIds;
import app.family.repository.AppConfiguration;
import app.family.repository.FamilyControlService;
import app.family.ui.history.AvatarUtils;
import app.analytics.AnalyticsManager;
import app.util.SchedulerProvider;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DevicePlatform;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.fragments.tabs.parentalcontrols.ParentalControlsDetailsContainer;
import com.dallenia.safepath.family.core.fragments.tabs.parentalcontrols.ParentalControlsDetailsViewHolder;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class ParentalControlsDevicesAdapter extends RecyclerView.Adapter {
    public AnalyticsManager deviceSetupListener;
    public List<Device> devices;
    public CompositeDisposable eventSubject;
    public RequestManager imageLoader;
    public ParentalControlsDetailsContainer.ParentalControlsNavigator containerListener;
    public FamilyControlService permissionsProvider;
    public DeviceRole role;
    public SchedulerProvider schedulers;
    public AppConfiguration viewModel;

    @Override
    public int getItemCount() {
        // A child viewer always sees exactly one row, whatever the list size. Only position 0 is
        // bound, and it reads devices.get(0).
        if (this.role != null && DeviceRole.CHILD == this.role) {
            return 1;
        }
        List<Device> list = this.devices;
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }

    public ParentalControlsDevicesAdapter(FamilyControlService familyControlService, SchedulerProvider schedulerProvider, AnalyticsManager analyticsManager, AppConfiguration appConfiguration) {
        this.permissionsProvider = familyControlService;
        this.schedulers = schedulerProvider;
        this.deviceSetupListener = analyticsManager;
        this.viewModel = appConfiguration;
        // The list starts empty, so a non-child viewer sees nothing until the list is replaced.
        this.devices = new ArrayList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.cell_parental_controls_device_details, viewGroup, false);
        // eventSubject, imageLoader and the navigator are read when each holder is created. Values
        // assigned later reach only holders created after the change.
        ParentalControlsDetailsContainer parentalControlsDetailsContainer = new ParentalControlsDetailsContainer(inflate, this.permissionsProvider, this.schedulers, this.deviceSetupListener, this.eventSubject, this.viewModel);
        ParentalControlsDetailsViewHolder parentalControlsDetailsViewHolder = new ParentalControlsDetailsViewHolder(parentalControlsDetailsContainer, this.imageLoader, this.viewModel);
        parentalControlsDetailsContainer.navigator = this.containerListener;
        return parentalControlsDetailsViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ParentalControlsDetailsViewHolder parentalControlsDetailsViewHolder = (ParentalControlsDetailsViewHolder) viewHolder;
        Device device = this.devices.get(i);
        ParentalControlsDetailsContainer container = parentalControlsDetailsViewHolder.container;
        AvatarUtils.loadAvatarUrl(parentalControlsDetailsViewHolder.presenter, parentalControlsDetailsViewHolder.avatarCircularImageView, device.getImageUrl());
        parentalControlsDetailsViewHolder.nameTextView.setText(device.getName());
        // Shows the platform enum constant's name as text, for example Android or iOS.
        parentalControlsDetailsViewHolder.platformTextView.setText(device.getData(SmartPhoneData.class).getPlatform().name());
        // The same SmartPhoneData is fetched again here. The checks below read only this local
        // copy.
        SmartPhoneData smartPhoneData = device.getData(SmartPhoneData.class);
        int messageResId;
        boolean showSetup;
        // Case one: an Android device without accessibility enabled shows the setup icon with the
        // accessibility-permission message.
        if (DevicePlatform.Android == smartPhoneData.getPlatform() && !smartPhoneData.isAccessibilityEnabled()) {
            messageResId = StringIds.parental_controls_permissions_missing_dialog_accessibility_permission_needed;
            showSetup = true;
        } else {
            // -1 means no message. It is only paired with a hidden icon, so it is never passed to
            // onSetupClick.
            messageResId = -1;
            showSetup = false;
        }
        // Case two: an iOS device without the MDM profile shows the icon with the setup-required
        // message only when MDM setup is enabled, and hides it otherwise. Because the platform
        // checks exclude each other, this block never overrides the Android result. Every other
        // device keeps the hidden state set above.
        if (DevicePlatform.iOS == smartPhoneData.getPlatform() && !smartPhoneData.isMdmProfileInstalled()) {
            if (parentalControlsDetailsViewHolder.formatter.isMdmSetupEnabled()) {
                messageResId = StringIds.parental_controls_setup_required;
                showSetup = true;
            } else {
                showSetup = false;
            }
        }
        if (showSetup) {
            // 0 = View.VISIBLE
            parentalControlsDetailsViewHolder.setupImageView.setVisibility(View.VISIBLE);
            // The lambda needs an effectively final value, and messageResId is assigned on several
            // paths, so it is copied first.
            int clickMessageResId = messageResId;
            parentalControlsDetailsViewHolder.setupImageView.setOnClickListener(view -> parentalControlsDetailsViewHolder.onSetupClick(clickMessageResId, view));
        } else {
            // 8 = View.GONE
            parentalControlsDetailsViewHolder.setupImageView.setVisibility(View.GONE);
        }
        // The container binds the rest of the cell from the device and the viewer's role.
        container.bind(device, this.role, true);
    }
}
