/*
 * Shows, in a three-column dialog grid, the devices whose map markers overlap, and reports the
 * device that is tapped. newInstance stores the ids in the arguments and the listener in a field.
 * onCreate reads the ids back, onCreateView resolves each id through the repository and builds the
 * adapter, and onResume sizes the dialog as a fraction of the screen. The listener is not saved in
 * the arguments, so when it is absent, onAttach looks for it first on the parent fragment and then
 * on the host Context.
 */
package com.dallenia.safepath.family.core.fragments.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.data.model.Device;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.RequestManager;
import app.family.repository.DeviceRepository;
import app.setup.BaseActivity;
import app.family.adapter.DeviceAdapter;
import app.resources2.LayoutIds;
import app.family.core.module.main.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GroupedMarkersDialogFragment extends DialogFragment {
    public static final String TAG = GroupedMarkersDialogFragment.class.getSimpleName();

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(Device device);
    }

    @BindView(ResourceIds.grouped_devices_recycler_view)
    public RecyclerView recyclerView;

    @Inject
    public RequestManager imageLoader;

    @Inject
    public DeviceRepository deviceRepository;

    /**
     * Set by newInstance or found in onAttach; it can stay null, and then a tap only dismisses the
     * dialog.
     */
    public OnDeviceSelectedListener listener;

    /**
     * Null when the arguments lack the key; getOverlapDevices then returns an empty list.
     */
    public List<String> overlapDeviceIds;

    public static GroupedMarkersDialogFragment newInstance(List<String> overlapDevices,
                                                           OnDeviceSelectedListener listener) {
        Bundle args = new Bundle();
        // overlapDevices must not be null; it is copied because putStringArrayList needs an
        // ArrayList.
        args.putStringArrayList("EXTRA_OVERLAP_DEVICES", new ArrayList<>(overlapDevices));
        GroupedMarkersDialogFragment fragment = new GroupedMarkersDialogFragment();
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection happens only when the host is a BaseActivity; with any other host, imageLoader
        // and deviceRepository stay null.
        if(getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).getComponent().inject(this);
        }
        super.onAttach(context);
        // A listener given to newInstance is kept, and a parent fragment wins over the activity.
        if (listener == null) {
            if (getParentFragment() instanceof OnDeviceSelectedListener) {
                listener = (OnDeviceSelectedListener) getParentFragment();
            } else if (context instanceof OnDeviceSelectedListener) {
                listener = (OnDeviceSelectedListener) context;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog without a title
        setStyle(STYLE_NO_TITLE, getTheme());
        if (getArguments() != null) {
            overlapDeviceIds = getArguments().getStringArrayList("EXTRA_OVERLAP_DEVICES");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.dialog_fragment_grouped_markers, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new DeviceAdapter(getOverlapDevices(),
                (device) -> {
                    // The dialog is dismissed first and then the listener is notified, so any
                    // follow-up action runs after the close request.
                    dismiss();
                    if(listener != null) {
                        listener.onDeviceSelected(device);
                    }
                }, imageLoader));
        recyclerView.setHasFixedSize(true);
        return view;
    }

    /**
     * Provides a list of Device objects relative to the overlapped markers of the map.
     */
    private List<Device> getOverlapDevices() {
        List<Device> devices = new ArrayList<>();
        if(overlapDeviceIds == null) {
            u.a.a.d.b("Overlap devices list is null", new Object[0]);
            return devices;
        }
        for (String id : overlapDeviceIds) {
            // Devices keep the order of overlapDeviceIds, and a duplicate id gives a duplicate
            // entry.
            devices.add(deviceRepository.findDevice(id));
        }
        return devices;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set the width and height.
        // 0.75 = These dimensions are approx. 75% of the size
        // 0.3373 = about a third of the height
        if (getContext() != null && getView() != null) {
            // The cast truncates: a 1080x2400 screen gives 810 wide and 809 high (2400 * 0.3373 =
            // 809.52).
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.75);
            int height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.3373);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            // These params replace the layout's own size, and the step repeats on every resume, so
            // the dialog is sized again after the screen size changes.
            getView().setLayoutParams(layoutParams);
        }
    }
}
