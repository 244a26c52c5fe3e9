package app.di.component;

import android.content.BroadcastReceiver;

import com.dallenia.safepath.family.core.broadcasts.BackgroundLocationRequiredReceiver;
import com.dallenia.safepath.family.core.broadcasts.BootReceiver;
import com.dallenia.safepath.family.core.broadcasts.LocaleChangedReceiver;
import com.dallenia.safepath.family.core.broadcasts.PackageChangeReceiver;
import com.dallenia.safepath.family.core.broadcasts.PowerSaveModeChangedReceiver;
import com.dallenia.safepath.family.core.broadcasts.RingReceiver;
import com.dallenia.safepath.family.core.broadcasts.parentalcontrols.OnDemandBroadcastReceiver;
import com.dallenia.safepath.family.core.geofence.GeofenceAlarmReceiver;
import com.dallenia.safepath.family.core.geofence.GeofenceTransitionsBroadcastReceiver;

import app.receiver.UserPresentReceiver;
import app.receiver.WifiStateReceiver;
import app.receiver.location.LocationServicesReceiver;
import app.receiver.task.BroadcastTask;

public interface ReceiverComponent {

    interface ReceiverComponentBuilder {
        ReceiverComponentBuilder receiver(BroadcastReceiver receiver);
        ReceiverComponent build();
    }
    
    // List of components to inject by ReceiverComponent
    void injectBackgroundLocationRequiredReceiver(BackgroundLocationRequiredReceiver backgroundLocationRequiredReceiver);
    void injectBootReceiver(BootReceiver bootReceiver);
    void injectLocaleChangedReceiver(LocaleChangedReceiver localeChangedReceiver);
    void injectPackageChangeReceiver(PackageChangeReceiver packageChangeReceiver);
    void injectPowerSaveModeChangedReceiver(PowerSaveModeChangedReceiver powerSaveModeChangedReceiver);
    void injectRingReceiver(RingReceiver ringReceiver);

    void injectOnDemandBroadcastReceiver(OnDemandBroadcastReceiver onDemandBroadcastReceiver);

    void injectGeofenceAlarmReceiver(GeofenceAlarmReceiver geofenceAlarmReceiver);
    void injectGeofenceTransitionsBroadcastReceiver(GeofenceTransitionsBroadcastReceiver geofenceTransitionsBroadcastReceiver);

    void injectWifiStateReceiver(WifiStateReceiver wifiStateReceiver);
    void injectUserPresentReceiver(UserPresentReceiver userPresentReceiver);
    void injectLocationServicesReceiver(LocationServicesReceiver locationServicesReceiver);

    void injectBroadcastTask(BroadcastTask broadcastTask);

}
