/*
 * Acts as a startup hook. When the system creates the provider, it stores the application context
 * in a public static field so code outside any component can reach it. Every data operation does
 * nothing and returns null or zero.
 */
package com.prideza.sdk;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class PrinterContentProvider extends ContentProvider {
  @SuppressLint("StaticFieldLeak")
  public static Context appContext;

  @Override
  public boolean onCreate() {
    appContext = getContext().getApplicationContext();
    return false;
  }

  @Override
  public Cursor query(
      Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    // No rows are ever served and callers always get null.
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
