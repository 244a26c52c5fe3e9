package com.gallevo.sdk.detection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.gallevo.sdk.data.BaseGrid;
import com.gallevo.sdk.data.StopSignGrid;

import app.sensor.GridDataStore;

public class StopSignGenerator extends GridDataStore {

  public final String driverId;

  public StopSignGenerator(Context context, SQLiteDatabase database, String driverId) {
    super(context, database);
    this.driverId = driverId;
  }

  @Override
  public BaseGrid createGrid(long startTime, long endTime) {
    return new StopSignGrid(startTime, endTime, 0, null, this.driverId);
  }

  @Override
  public String getGridType() {
    return "stop_sign";
  }

  @Override
  public String getFilePrefix() {
    return "gallevo_stop_sign_";
  }
}
