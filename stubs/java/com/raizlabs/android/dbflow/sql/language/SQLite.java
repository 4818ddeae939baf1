// Stands for DBFlow (com.raizlabs.android.dbflow), not served here: a small replacement of the
// subset the app calls, on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

/**
 * Starts the queries: SQLite.select().from(Table.class).where(...).queryList(), and so on.
 */
public class SQLite {

    public static Select select() {
        return new Select("SELECT *");
    }

    public static Select selectCountOf() {
        return new Select("SELECT COUNT(*)");
    }

    public static Delete delete() {
        return new Delete();
    }
}
