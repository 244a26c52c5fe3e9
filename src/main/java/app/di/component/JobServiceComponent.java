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
        JobServiceComponentBuilder service(g.i.d.e_2 service);
        JobServiceComponent build();
    }

    // List of components to inject by JobServiceComponent
    void injectGeofenceJobIntentService(GeofenceJobIntentService geofenceJobIntentService);

    void injectDeviceJobIntentService(DeviceJobIntentService deviceJobIntentService);
    void injectFeedbackJobIntentService(FeedbackJobIntentService feedbackJobIntentService);
    void injectRegisterJobIntentService(RegisterJobIntentService registerJobIntentService);
    void injectSendInvitationImagesJobIntentService(SendInvitationImagesJobIntentService sendInvitationImagesJobIntentService);

    void injectAuthJobIntentService(AuthJobIntentService authJobIntentService);
    void injectLogoutJobIntentService(LogoutJobIntentService logoutJobIntentService);

    void injectLocalizationJobIntentService(LocalizationJobIntentService localizationJobIntentService);
    void injectParentalControlsJobIntentService(ParentalControlsJobIntentService parentalControlsJobIntentService);

    void injectPatchDataJobIntentService(PatchDataJobIntentService patchDataJobIntentService);

    void injectWearReverseGeocodingJobIntentService(WearReverseGeocodingJobIntentService wearReverseGeocodingJobIntentService);

}
