package com.example.admin.colorphone;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.Supplier;

/** Shared by the colorphone tests: waiting on the main looper, and a provider with one row. */
public class TestSupport {

    /** Runs the main looper until the supplier gives a value that is neither null nor false. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(20);
        }
        fail("timed out");
        return null;
    }

    /** Serves the given columns and row for every query under the authority. */
    public static void provide(String authority, String[] columns, Object... row) {
        RowProvider.columns = columns;
        RowProvider.row = row;
        Robolectric.setupContentProvider(RowProvider.class, authority);
    }

    public static class RowProvider extends ContentProvider {
        static String[] columns;
        static Object[] row;

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(row);
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
