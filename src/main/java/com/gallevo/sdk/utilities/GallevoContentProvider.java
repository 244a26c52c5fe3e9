package com.gallevo.sdk.utilities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * The SDK's empty content provider: Android creates it before the application, so it serves to
 * keep the application context for code (the log writer) that runs before the SDK is set up.
 * Written for its caller (LogFileLocator), which the source has without this class.
 */
public class GallevoContentProvider extends ContentProvider {
  public static volatile Context context;

  @Override
  public boolean onCreate() {
    if (getContext() != null) {
      context = getContext().getApplicationContext();
    }
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    return null;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
