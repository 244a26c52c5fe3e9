/*
 * Declares the injection entry points for broadcast receivers and one task type.
 * ApplicationComponent.getReceiverBuilder() gives the builder; pass the receiver to receiver(),
 * call build(), then call the inject overload for the concrete class. Overloads are picked at
 * compile time by static type, so each receiver class listed needs its own method.
 */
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
        /**
         * Binds the general BroadcastReceiver type; the concrete receiver class matters only for
         * the inject call.
         */
        ReceiverComponentBuilder receiver(BroadcastReceiver receiver);
        ReceiverComponent build();
    }
    
    // List of components to inject by ReceiverComponent
    void inject(BackgroundLocationRequiredReceiver backgroundLocationRequiredReceiver);
    /**
     * System-event receivers (boot, locale, package and power-save changes), plus the ring and
     * on-demand receivers, each with its own overload.
     */
    void inject(BootReceiver bootReceiver);
    void inject(LocaleChangedReceiver localeChangedReceiver);
    void inject(PackageChangeReceiver packageChangeReceiver);
    void inject(PowerSaveModeChangedReceiver powerSaveModeChangedReceiver);
    void inject(RingReceiver ringReceiver);

    void inject(OnDemandBroadcastReceiver onDemandBroadcastReceiver);

    /**
     * Both geofence receivers are injected here rather than through JobServiceComponent, which
     * injects the geofence job-intent service.
     */
    void inject(GeofenceAlarmReceiver geofenceAlarmReceiver);
    void inject(GeofenceTransitionsBroadcastReceiver geofenceTransitionsBroadcastReceiver);

    /**
     * Receivers from the app's own receiver package, listed after the core ones.
     */
    void inject(WifiStateReceiver wifiStateReceiver);
    void inject(UserPresentReceiver userPresentReceiver);
    void inject(LocationServicesReceiver locationServicesReceiver);

    /**
     * The inject parameter type is independent of what was passed to receiver(), so this task
     * object is injected through the same component as the receiver that was bound.
     */
    void inject(BroadcastTask broadcastTask);

}
