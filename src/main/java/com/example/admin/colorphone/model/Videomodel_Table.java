/*
 * Maps Videomodel objects to the `Videomodel` SQLite table for DBFlow, reading and writing the
 * model's fields directly rather than through getters. Static Property fields name the six columns
 * for typed queries. The bind methods copy fields into ContentValues or prepared statements in the
 * order of the SQL strings' column lists, and loadFromCursor fills a model from a row. id is an
 * auto-incremented int: inserts omit it, SQLite assigns it, and updateAutoIncrement stores it back
 * through the AutoIncrementModelSaver. Rows are matched by id alone for exists, update and delete.
 */
package com.example.admin.colorphone.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Videomodel_Table extends ModelAdapter<Videomodel> {
  public static final Property<Integer> id =
      new Property<Integer>(Videomodel.class, "id");

  public static final Property<String> videourl =
      new Property<String>(Videomodel.class, "videourl");

  public static final Property<String> thumburl =
      new Property<String>(Videomodel.class, "thumburl");

  public static final Property<String> localpath =
      new Property<String>(Videomodel.class, "localpath");

  public static final Property<Integer> apply =
      new Property<Integer>(Videomodel.class, "apply");

  /**
   * delete is an SQL keyword, so every query string and ContentValues key in this class keeps it
   * inside backticks.
   */
  public static final Property<Integer> delete =
      new Property<Integer>(Videomodel.class, "delete");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,videourl,thumburl,localpath,apply,delete};

  public Videomodel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Videomodel> getModelClass() {
    return Videomodel.class;
  }

  @Override
  public final Videomodel newInstance() {
    return new Videomodel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded turns "apply" into "`apply`", so quoted and bare names land on the same case.
    // A name from any other table throws.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`videourl`": {
        return videourl;
      }
      case "`thumburl`": {
        return thumburl;
      }
      case "`localpath`": {
        return localpath;
      }
      case "`apply`": {
        return apply;
      }
      case "`delete`": {
        return delete;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(Videomodel model, Number id) {
    // The new row id arrives as a Number and is narrowed with intValue, because the model field
    // and the id Property are int.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(Videomodel model) {
    return model.id;
  }

  @Override
  public final ModelSaver<Videomodel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<Videomodel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Videomodel model) {
    // id is omitted so SQLite assigns the AUTOINCREMENT column; apply and delete go in as INTEGER
    // values.
    values.put("`videourl`", model.videourl);
    values.put("`thumburl`", model.thumburl);
    values.put("`localpath`", model.localpath);
    values.put("`apply`", model.apply);
    values.put("`delete`", model.delete);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Videomodel model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Videomodel model, int start) {
    // With start 0 these fill placeholders 1 to 5 of getInsertStatementQuery. bindToStatement
    // passes 1, so they fill 2 to 6 of getCompiledStatementQuery after the id at 1.
    statement.bindStringOrNull(start + 1, model.videourl);
    statement.bindStringOrNull(start + 2, model.thumburl);
    statement.bindStringOrNull(start + 3, model.localpath);
    // apply and delete are ints widened to long, matching their INTEGER columns.
    statement.bindLong(start + 4, model.apply);
    statement.bindLong(start + 5, model.delete);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Videomodel model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Videomodel model) {
    // Seven placeholders: index 1 rewrites id with its own value, indexes 2 to 6 set the other
    // columns, and index 7 fills WHERE `id`=?.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.videourl);
    statement.bindStringOrNull(3, model.thumburl);
    statement.bindStringOrNull(4, model.localpath);
    statement.bindLong(5, model.apply);
    statement.bindLong(6, model.delete);
    statement.bindLong(7, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Videomodel model) {
    statement.bindLong(1, model.id);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void loadFromCursor(FlowCursor cursor, Videomodel model) {
    // The OrDefault readers give 0 or null when a column is missing from the cursor or holds NULL,
    // so a row read with fewer columns still loads without throwing.
    model.id = cursor.getIntOrDefault("id");
    model.videourl = cursor.getStringOrDefault("videourl");
    model.thumburl = cursor.getStringOrDefault("thumburl");
    model.localpath = cursor.getStringOrDefault("localpath");
    model.apply = cursor.getIntOrDefault("apply");
    model.delete = cursor.getIntOrDefault("delete");
  }

  @Override
  public final boolean exists(Videomodel model, DatabaseWrapper wrapper) {
    // A model whose id is 0 or less has never been inserted, so the count query is skipped and
    // false is returned. Otherwise the answer depends on whether a row with this id is present.
    return model.id > 0
    && SQLite.selectCountOf()
    .from(Videomodel.class).where(getPrimaryConditionClause(model)).hasData( wrapper );
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Videomodel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Builds the condition `id` = model.id. exists uses it to check whether the row is present.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Videomodel`(`id`,`videourl`,`thumburl`,`localpath`,`apply`,`delete`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT makes SQLite keep issuing larger ids, never reusing the id of a deleted row.
    return "CREATE TABLE IF NOT EXISTS `Videomodel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `videourl` TEXT, `thumburl` TEXT, `localpath` TEXT, `apply` INTEGER, `delete` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Videomodel` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Videomodel`(`videourl`,`thumburl`,`localpath`,`apply`,`delete`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`Videomodel`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Videomodel` SET `id`=?,`videourl`=?,`thumburl`=?,`localpath`=?,`apply`=?,`delete`=? WHERE `id`=?";
  }
}
