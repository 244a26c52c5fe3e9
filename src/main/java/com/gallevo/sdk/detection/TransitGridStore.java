/*
 * Stores transit GIS grids in the "grids" table and in files prefixed "gallevo_transit_" in the
 * app's internal files directory.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.gallevo.sdk.data.BaseGrid;

import app.sensor.BaseGridDataStore;

import java.io.File;

public class TransitGridStore extends BaseGridDataStore {

  public static final Companion companion = new Companion();

  public TransitGridStore(Context context, SQLiteDatabase db) {
    super(context, db);
  }

  @Override
  public String getTableName() {
    return "grids";
  }

  @Override
  public String getFilePrefix() {
    return getTransitFilePrefix();
  }

  /**
   * This is static, so the prefix can be read without an instance; getFilePrefix delegates here,
   * so both always agree.
   */
  public static final String getTransitFilePrefix() {
    return "gallevo_transit_";
  }

  @Override
  public BaseGrid createPoint(long region, long grid) {
    // New grids are created with 0 and null as the last two constructor arguments.
    return new GisGrid(region, grid, 0L, null);
  }

  @Override
  public File getStorageDirectory() {
    Context context = this.context;
    return context.getFilesDir();
  }

  public static final class Companion {
  }
}
