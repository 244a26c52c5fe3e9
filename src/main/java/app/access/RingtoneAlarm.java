package app.access;

import android.app.Application;
import android.media.Ringtone;

import app.family.repository.AppConfiguration;

/**
 * The alarm sound played when a parent rings this device; stop() silences it.
 */
public class RingtoneAlarm {
    public Application application;
    public AppConfiguration configuration;
    public Ringtone ringtone;

    public RingtoneAlarm(Application application, AppConfiguration configuration) {
        this.application = application;
        this.configuration = configuration;
    }

    public synchronized void stop() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        ringtone = null;
    }
}
