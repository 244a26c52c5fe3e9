/*
 * Declares the injection entry points for background work classes run as androidx JobIntentService
 * subclasses. ApplicationComponent.getJobServiceBuilder() returns the builder; pass the service to
 * service(), call build(), then call the inject overload for that class. The list covers geofence
 * handling, device, feedback, registration, invitation images, authentication, localization,
 * parental controls, status patching and wear reverse geocoding.
 */
package app.di.component;

import com.dallenia.safepath.family.core.geofence.GeofenceJobIntentService;
import com.dallenia.safepath.family.core.jobintentservices.DeviceJobIntentService;
import com.dallenia.safepath.family.core.jobintentservices.FeedbackJobIntentService;
import com.dallenia.safepath.family.core.jobintentservices.RegisterJobIntentService;
import com.dallenia.safepath.family.core.jobintentservices.SendInvitationImagesJobIntentService;
import com.dallenia.safepath.family.core.jobintentservices.authentication.AuthJobIntentService;
import com.dallenia.safepath.family.core.jobintentservices.authentication.LogoutJobIntentService;
import com.dallenia.safepath.family.core.jobintentservices.parentalcontrols.LocalizationJobIntentService;
import com.dallenia.safepath.family.core.jobintentservices.parentalcontrols.ParentalControlsJobIntentService;
import com.dallenia.safepath.family.core.jobintentservices.status.PatchDataJobIntentService;
import com.dallenia.safepath.family.core.wear.intentservices.WearReverseGeocodingJobIntentService;

public interface JobServiceComponent {

    interface JobServiceComponentBuilder {
        /**
         * Takes the base JobIntentService type, so any subclass can be bound. The concrete class
         * matters only when choosing an inject overload.
         */
        JobServiceComponentBuilder service(androidx.core.app.JobIntentService service);
        JobServiceComponent build();
    }

    // List of components to inject by JobServiceComponent
    void inject(GeofenceJobIntentService geofenceJobIntentService);

    /**
     * General-purpose services from the main job-intent package, each with its own overload.
     */
    void inject(DeviceJobIntentService deviceJobIntentService);
    void inject(FeedbackJobIntentService feedbackJobIntentService);
    void inject(RegisterJobIntentService registerJobIntentService);
    void inject(SendInvitationImagesJobIntentService sendInvitationImagesJobIntentService);

    /**
     * Login and logout services share a sub-package but are injected through separate overloads.
     */
    void inject(AuthJobIntentService authJobIntentService);
    void inject(LogoutJobIntentService logoutJobIntentService);

    void inject(LocalizationJobIntentService localizationJobIntentService);
    void inject(ParentalControlsJobIntentService parentalControlsJobIntentService);

    void inject(PatchDataJobIntentService patchDataJobIntentService);

    /**
     * The wear geocoding service is injected here too, so that class must be on the classpath
     * wherever this interface is compiled.
     */
    void inject(WearReverseGeocodingJobIntentService wearReverseGeocodingJobIntentService);

}
