/*
 * Serves as the base for screens that route on the stored device. A device pending registration
 * sends the user to the registration screen and closes this one, while any other status enqueues a
 * register job with that device. openMainScreen opens the main screen with the same intent flags
 * and closes this screen.
 */
package ui.devicestatus;

import com.dallenia.safepath.family.core.activities.RegisterDeviceActivity;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceStatus;
import com.dallenia.safepath.family.core.jobintentservices.RegisterJobIntentService;

import app.family.repository.DeviceRepository;
import app.setup.BaseActivity;

import timber.log.Timber;

public abstract class DeviceStatusActivity extends BaseActivity {

    public void handleDeviceStatus(DeviceRepository deviceRepository) {
        Device device = deviceRepository.get();
        if (DeviceStatus.PENDING_REGISTRATION == device.getStatus()) {
            Timber.tag(this.logTag).i("Device is already created but is PENDING_REGISTRATION. Register device.");
            // Hides the spinner before this screen launches the next one and finishes.
            setLoadingWithCancel(false, null);
            launchActivity(RegisterDeviceActivity.class, null, 268468224, -1);
            finish();
        } else {
            Timber.tag(this.logTag).i("Device is registered. Update devices settings.");
            RegisterJobIntentService.enqueueRegister(this, device);
        }
    }

    public void openMainScreen() {
        launchActivity(MainActivity.class, null, 268468224, -1);
        finish();
    }
}
