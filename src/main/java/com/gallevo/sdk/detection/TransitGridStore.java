package com.gallevo.sdk.detection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.gallevo.sdk.data.BaseGrid;

import app.sensor.GridStore;

import java.io.File;

public class TransitGridStore extends GridStore {

  public static final Companion companion = new Companion();

  public TransitGridStore(Context context, SQLiteDatabase db) {
    super(context, db);
  }

  @Override
  public String getDirectoryName() {
    return "grids";
  }

  @Override
  public String getPrefix() {
    return getFilePrefix();
  }

  public static final String getFilePrefix() {
    return "gallevo_transit_";
  }

  @Override
  public BaseGrid createGrid(long region, long grid) {
    return new GisGrid(region, grid, 0L, null);
  }

  @Override
  public File getDirectory() {
    Context context = this.context;
    return context.getFilesDir();
  }

  public static final class Companion {
  }
}
