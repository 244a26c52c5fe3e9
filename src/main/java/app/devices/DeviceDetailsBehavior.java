package app.devices;

import com.google.android.material.appbar.AppBarLayout;
import com.dallenia.safepath.family.core.activities.details.DeviceDetailsActivity;

public class DeviceDetailsBehavior extends AppBarLayout.Behavior.a {

    public final DeviceDetailsActivity activity;

    public DeviceDetailsBehavior(DeviceDetailsActivity activity) {
        this.activity = activity;
    }
}
