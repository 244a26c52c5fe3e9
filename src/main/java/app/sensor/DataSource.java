/*
 * Abstract metric source: subclasses start collecting, react to delivered Intents, report their
 * names and MetricType data, and serialize to JSON.
 */
package app.sensor;

import android.content.Intent;

import com.gallevo.sdk.detection.MetricType;

import java.util.List;

import org.json.JSONObject;

public abstract class DataSource {
      public abstract List<String> getNames();
      public abstract MetricType getData();

      public abstract void start();

      public abstract void handleIntent(Intent intent);

      public abstract JSONObject toJson();
    }
