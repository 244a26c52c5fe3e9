/*
 * Declares injection for three foreground services through a builder obtained from
 * ApplicationComponent.getServiceBuilder(). Bind the Service, build, then call the inject overload
 * for its class.
 */
package app.di.component;

import android.app.Service;

import com.dallenia.safepath.family.core.services.foreground.GeofenceRefineLocationForegroundService;
import com.dallenia.safepath.family.core.services.foreground.LocateForegroundService;
import com.dallenia.safepath.family.core.services.foreground.StatusLocationForegroundService;

public interface ServiceComponent {

    interface ServiceComponentBuilder {
        /**
         * Takes the base android.app.Service, so any service can be bound before build().
         */
        ServiceComponentBuilder service(Service service);
        ServiceComponent build();
    }

    // List of components to inject by ServiceComponent
    void inject(GeofenceRefineLocationForegroundService geofenceRefineLocationForegroundService);

    void inject(LocateForegroundService locateForegroundService);

    void inject(StatusLocationForegroundService statusLocationForegroundService);

}
