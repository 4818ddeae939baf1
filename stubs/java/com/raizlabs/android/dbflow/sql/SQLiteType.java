// Stands for DBFlow (com.raizlabs.android.dbflow), not served here: a small replacement of the
// subset the app calls, on android.database.sqlite.
package com.raizlabs.android.dbflow.sql;

/**
 * Column types, named as SQLite writes them.
 */
public enum SQLiteType {
    TEXT
}
