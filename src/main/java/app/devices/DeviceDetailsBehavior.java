package app.devices;

import com.google.android.material.appbar.AppBarLayout;
import com.dallenia.safepath.family.core.activities.details.DeviceDetailsActivity;

public class DeviceDetailsBehavior extends AppBarLayout.Behavior.DragCallback {

    public final DeviceDetailsActivity activity;

    public DeviceDetailsBehavior(DeviceDetailsActivity activity) {
        this.activity = activity;
    }

    // The app bar is dragged only while the map doesn't fill the screen: at full height the map takes the gestures
    @Override
    public boolean canDrag(AppBarLayout appBarLayout) {
        return !DeviceDetailsActivity.isAppBarAtDefaultHeight(activity);
    }
}
