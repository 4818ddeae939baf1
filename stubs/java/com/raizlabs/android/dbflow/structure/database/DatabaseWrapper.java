// Stands for DBFlow (com.raizlabs.android.dbflow), not served here: a small replacement of the
// subset the app calls, on android.database.sqlite.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * An open SQLite database.
 */
public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String query) {
        database.execSQL(query);
    }

    public void execSQL(String query, Object[] bindArgs) {
        database.execSQL(query, bindArgs);
    }

    public FlowCursor rawQuery(String query, String[] selectionArgs) {
        return new FlowCursor(database.rawQuery(query, selectionArgs));
    }

    public DatabaseStatement compileStatement(String query) {
        return new DatabaseStatement(database.compileStatement(query));
    }
}
