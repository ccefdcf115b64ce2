/*
 * Used only to run setup at process start, because the system creates content providers before the
 * app's first component runs. onCreate hands the context to the PermissionManager singleton. Every
 * query and change method is empty and returns null or zero.
 */
package com.github.lorvotra.permission;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class PermissionProvider extends ContentProvider {
  @Override
  public boolean onCreate() {
    PermissionManager.getInstance().init(getContext());
    return false;
  }

  @Override
  public Cursor query(
      Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    // No data is served, and the provider exists only for its onCreate.
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }
}
