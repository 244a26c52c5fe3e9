/*
 * Gives a grid data store its stop-sign specifics: createPoint builds a StopSignsGrid over the
 * given time span carrying this driver's id, and the table name and file prefix fix where its data
 * is kept.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.gallevo.sdk.data.BaseGrid;
import com.gallevo.sdk.data.StopSignsGrid;

import app.sensor.BaseGridDataStore;

public class StopSignGenerator extends BaseGridDataStore {

  public final String driverId;

  public StopSignGenerator(Context context, SQLiteDatabase database, String driverId) {
    super(context, database);
    this.driverId = driverId;
  }

  @Override
  public BaseGrid createPoint(long startTime, long endTime) {
    return new StopSignsGrid(startTime, endTime, 0, null, this.driverId);
  }

  @Override
  public String getTableName() {
    return "stop_sign";
  }

  @Override
  public String getFilePrefix() {
    return "gallevo_stop_sign_";
  }
}
