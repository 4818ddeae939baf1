/*
 * Helpers for MediaStore images. getImageUri saves a bitmap into the shared image collection and
 * returns its content URI. getPath does the reverse lookup, reading the DATA column for a content
 * URI.
 */
package com.example.admin.colorphone.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class PathFiles {
  private static Context context;

  public static Uri getImageUri(Context context, Bitmap inImage) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
    // The title is "ColorPhone_" followed by the current epoch milliseconds, so calls made in
    // different milliseconds get distinct titles.
    String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "ColorPhone" + "_" + System.currentTimeMillis(), null);
    // insertImage returns null when the insert fails; that is passed on as a null Uri rather than
    // parsed.
    return path == null ? null : Uri.parse(path);
  }

  /**
   * Returns the DATA column of the first row for the given content URI, or null when the resolver
   * returns no cursor or no row.
   */
  public static String getPath(Context context, Uri uri) {
    String[] projection = {MediaStore.Images.Media.DATA};
    Log.e("getpath", ".....");
    Cursor cursor;
    context.getContentResolver();
    cursor = context.getContentResolver().query(uri, projection, null, null, null);

    if (cursor == null) {
      return null;
    }
    // getColumnIndexOrThrow throws if the provider's cursor lacks the DATA column, so the null
    // return covers only a missing cursor or an empty one.
    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
    String path = cursor.moveToFirst() ? cursor.getString(column_index) : null;
    cursor.close();

    return path;
  }

}
