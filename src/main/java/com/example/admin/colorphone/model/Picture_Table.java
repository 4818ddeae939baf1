/*
 * Maps Picture objects to and from the `Picture` SQLite table for DBFlow. The static Property
 * fields name the three columns for building queries, the string methods give the SQL statements,
 * and the bind methods fill each statement's placeholders in the same column order. Saving uses an
 * AutoIncrementModelSaver, which inserts without an id and then passes the id SQLite assigns to
 * updateAutoIncrement. Reading fills an instance from newInstance through loadFromCursor, and both
 * exists and getPrimaryConditionClause find a row by id alone.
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

public final class Picture_Table extends ModelAdapter<Picture> {
  public static final Property<Long> id = new Property<Long>(Picture.class, "id");

  public static final Property<String> imageUrl = new Property<String>(Picture.class, "imageUrl");

  public static final Property<String> name = new Property<String>(Picture.class, "name");

  /**
   * The order id, imageUrl, name matches the placeholder order of the compiled and update
   * statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,imageUrl,name};

  @Override
  public final Class<Picture> getModelClass() {
    return Picture.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets a bare name such as name and a backticked `name` reach the same case. Any
    // other name throws instead of returning null.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`id`":  {
        return id;
      }
      case "`imageUrl`":  {
        return imageUrl;
      }
      case "`name`":  {
        return name;
      }
      default:  {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final  void updateAutoIncrement(Picture model, Number id) {
    // Stores the row id assigned on insert in the model, so later update, delete and exists calls
    // target that row.
    model.setId(id.longValue());
  }

  @Override
  public final  Number getAutoIncrementingId(Picture model) {
    return model.getId();
  }

  @Override
  public final  String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final  String getCompiledStatementQuery() {
    // Unlike the insert query, this statement lists id. That is why bindToStatement binds the id
    // at position 1 and shifts the other values by one.
    return "INSERT INTO `Picture`(`id`,`imageUrl`,`name`) VALUES (?,?,?)";
  }

  @Override
  public final  ModelSaver<Picture> createSingleModelSaver() {
    return new AutoIncrementModelSaver<Picture>();
  }

  @Override
  public final  String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op when the table already exists. Columns added later
    // therefore reach old tables only through a migration.
    return "CREATE TABLE IF NOT EXISTS `Picture`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `imageUrl` TEXT, `name` TEXT)";
  }

  @Override
  public final  String getDeleteStatementQuery() {
    return "DELETE FROM `Picture` WHERE `id`=?";
  }

  @Override
  public final  String getInsertStatementQuery() {
    // The id is left out so SQLite chooses the next AUTOINCREMENT value. Its two placeholders are
    // filled by bindToInsertStatement with start 0.
    return "INSERT INTO `Picture`(`imageUrl`,`name`) VALUES (?,?)";
  }

  @Override
  public final  String getTableName() {
    return "`Picture`";
  }

  @Override
  public final  String getUpdateStatementQuery() {
    // The id appears twice, once in SET and once in WHERE. For that reason bindToUpdateStatement
    // binds it at positions 1 and 4.
    return "UPDATE `Picture` SET `id`=?,`imageUrl`=?,`name`=? WHERE `id`=?";
  }

  @Override
  public final  IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final  void bindToInsertValues(ContentValues contentValues, Picture model) {
    contentValues.put("`imageUrl`", model.getImageUrl());
    contentValues.put("`name`", model.getName());
  }

  @Override
  public final  void bindToContentValues(ContentValues contentValues, Picture model) {
    contentValues.put("`id`", model.getId());
    // Adds the id on top of the insert columns, so the ContentValues end up holding all three
    // columns.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final  void bindToInsertStatement(DatabaseStatement statement, Picture model, int start) {
    // Positions are offset by start. With 0, imageUrl and name fill positions 1 and 2 of the
    // insert query. With 1, from bindToStatement, they land at 2 and 3 after the id at 1.
    statement.bindStringOrNull(1 + start, model.getImageUrl());
    statement.bindStringOrNull(2 + start, model.getName());
  }

  @Override
  public final  void bindToStatement(DatabaseStatement statement, Picture model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final  void bindToUpdateStatement(DatabaseStatement statement, Picture model) {
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getImageUrl());
    statement.bindStringOrNull(3, model.getName());
    statement.bindLong(4, model.getId());
  }

  @Override
  public final  void bindToDeleteStatement(DatabaseStatement statement, Picture model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final  void loadFromCursor(FlowCursor cursor, Picture model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setImageUrl(cursor.getStringOrDefault("imageUrl"));
    model.setName(cursor.getStringOrDefault("name"));
  }

  @Override
  public final  boolean exists(Picture model, DatabaseWrapper wrapper) {
    // An id of 0 or less counts as never saved, so no count query runs. Otherwise the model exists
    // when some row has the same id.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(Picture.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final  OperatorGroup getPrimaryConditionClause(Picture model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key is id alone, so two objects with equal ids match the same row even if their other
    // fields differ.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  public Picture_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final  Picture newInstance() {
    return new Picture();
  }
}
