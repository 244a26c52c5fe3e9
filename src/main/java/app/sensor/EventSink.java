/*
 * Serves as a base for receivers of trip sensor callbacks. Subclasses must handle time, motion and
 * GPS updates, while screen taps and high-frequency GPS are ignored unless overridden. Events are
 * saved to the shared TripDataStore.
 */
package app.sensor;

import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PhoneScreenTap;

/**
 * Event Sink Class
 */

public abstract class EventSink {
   public final long startTime;
   public TripDataStore store;
   public boolean active;

   public EventSink(TripDataStore store, long start, boolean enabled) {
      this.store = store;
      this.startTime = start;
      this.active = enabled;
   }

   public void handleEvent(Event e) {
      store.saveEvent(e);
      // flush all events immediately
      store.flush(true);
   }

   public abstract void onTime(long timestamp);

   public abstract void onMotion(Motion p);

   public void onScreenTap(PhoneScreenTap p) {
   }

   public abstract void onGps(GPS gps);

   public void onHighFreqGps(HighFreqGps sample) {
   }

}
