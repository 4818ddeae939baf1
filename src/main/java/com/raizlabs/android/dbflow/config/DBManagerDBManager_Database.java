/*
 * DBFlow database definition that, on construction, registers four table adapters and two
 * migrations for DBManager with the given holder. It then reports fixed settings: the name
 * "Database", version 2, and disabled foreign keys, consistency checks and backup.
 */
package com.raizlabs.android.dbflow.config;

import com.example.admin.colorphone.model.DBManager;
import com.example.admin.colorphone.model.Picture_Table;
import com.example.admin.colorphone.model.Picturemodel;
import com.example.admin.colorphone.model.Picturemodel_Table;
import com.example.admin.colorphone.model.Video_Table;
import com.example.admin.colorphone.model.Videomodel;
import com.example.admin.colorphone.model.Videomodel_Table;

/**
 * Specifies the {@link DatabaseDefinition} for the {@link DBManager} database.
 */
public final class DBManagerDBManager_Database extends DatabaseDefinition {

  public DBManagerDBManager_Database(DatabaseHolder holder) {
    // Each table adapter is built with this definition as its owner and passed to the holder.
    addModelAdapter(new Picture_Table(this), holder);
    addModelAdapter(new Picturemodel_Table(this), holder);
    addModelAdapter(new Video_Table(this), holder);
    addModelAdapter(new Videomodel_Table(this), holder);

        // Both migrations are keyed to version 2, the same value getDatabaseVersion returns.
        addMigration(2, new DBManager.Migration2(Videomodel.class));
        addMigration(2, new DBManager.Migration3(Picturemodel.class));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return DBManager.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "Database";
  }

  @Override
  public final int getDatabaseVersion() {
    // This is the version number the two registered migrations are keyed to.
    return 2;
  }
}
