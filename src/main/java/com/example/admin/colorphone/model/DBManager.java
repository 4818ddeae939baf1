/*
 * Holds the database name and version constants alongside two DBFlow table migrations. Each
 * migration queues ALTER TABLE ADD COLUMN steps in onPreMigrate, so that rows in tables created
 * before those columns existed gain them as TEXT columns.
 */
package com.example.admin.colorphone.model;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class DBManager {

    static final String NAME = "Database";

    static final int VERSION = 2;


    public static class Migration2 extends AlterTableMigration<Videomodel>
    {

        public Migration2(Class<Videomodel> table)
        {
            super(table);
        }

        @Override
        public void onPreMigrate()
        {
            // Adds localpath to the Videomodel table.
            addColumn(SQLiteType.TEXT, "localpath");
        }
    }


    public static class Migration3 extends AlterTableMigration<Picturemodel>
    {

        public Migration3(Class<Picturemodel> table)
        {
            super(table);
        }

        @Override
        public void onPreMigrate()
        {
            // These two columns match orignalurl and localpath in Picturemodel_Table. Without
            // them, an older Picturemodel table would lack the columns that its insert and update
            // statements name.
            addColumn(SQLiteType.TEXT, "orignalurl");
            addColumn(SQLiteType.TEXT, "localpath");
        }
    }

}
