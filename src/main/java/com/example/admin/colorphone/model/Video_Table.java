/*
 * Maps Video objects to and from the `Video` SQLite table for DBFlow. Static Property fields name
 * the four columns for typed queries. The bind methods copy getter values into ContentValues or
 * prepared statements, in the same placeholder order as the matching SQL strings. loadFromCursor
 * reads a row back through the setters. id is auto-incremented: inserts leave it out so SQLite
 * assigns it, and updateAutoIncrement then writes the new value into the model through the
 * AutoIncrementModelSaver. exists and getPrimaryConditionClause match a row by id alone.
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

public final class Video_Table extends ModelAdapter<Video> {
  public static final Property<Long> id =
      new Property<Long>(Video.class, "id");

  public static final Property<String> imageUrl =
      new Property<String>(Video.class, "imageUrl");

  public static final Property<String> name =
      new Property<String>(Video.class, "name");

  public static final Property<String> videoUrl =
      new Property<String>(Video.class, "videoUrl");

  /**
   * Column order matches the column lists of the creation and compiled insert queries.
   * getAllColumnProperties hands out this same array rather than a new one.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,imageUrl,name,videoUrl};

  public Video_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Video> getModelClass() {
    return Video.class;
  }

  @Override
  public final Video newInstance() {
    return new Video();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "name" and "`name`" reach the same case.
    // Any other name, including a column of another table, falls through to the exception.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`imageUrl`": {
        return imageUrl;
      }
      case "`name`": {
        return name;
      }
      case "`videoUrl`": {
        return videoUrl;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(Video model, Number id) {
    // Receives the row id SQLite assigned on insert and stores it in the model, so later updates
    // and deletes can target that row by id.
    model.setId( id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Video model) {
    return model.getId();
  }

  @Override
  public final ModelSaver<Video> createSingleModelSaver() {
    return new AutoIncrementModelSaver<Video>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Video model) {
    // id is left out so SQLite picks it through AUTOINCREMENT; bindToContentValues adds it when
    // the whole row is needed.
    values.put("`imageUrl`", model.getImageUrl());
    values.put("`name`", model.getName());
    values.put("`videoUrl`", model.getVideoUrl());
  }

  @Override
  public final void bindToContentValues(ContentValues values, Video model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Video model, int start) {
    // Placeholders are offset by start. With start 0 these fill 1 to 3 of getInsertStatementQuery;
    // with start 1, as passed by bindToStatement, they fill 2 to 4 of getCompiledStatementQuery
    // after the id. Any reordering here must follow the column lists of both queries.
    statement.bindStringOrNull(start + 1, model.getImageUrl());
    statement.bindStringOrNull(start + 2, model.getName());
    statement.bindStringOrNull(start + 3, model.getVideoUrl());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Video model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Video model) {
    // Index 1 sets id to its current value and index 5 fills the WHERE clause, matching the five
    // placeholders of getUpdateStatementQuery.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getImageUrl());
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getVideoUrl());
    statement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Video model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void loadFromCursor(FlowCursor cursor, Video model) {
    // The OrDefault readers give a default (0 or null) when a column is missing from the cursor or
    // holds NULL, so a partial projection still loads.
    model.setId(cursor.getLongOrDefault("id"));
    model.setImageUrl(cursor.getStringOrDefault("imageUrl"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setVideoUrl(cursor.getStringOrDefault("videoUrl"));
  }

  @Override
  public final boolean exists(Video model, DatabaseWrapper wrapper) {
    // An id of 0 or less marks a model that was never saved, so the count query is skipped and
    // false is returned. Otherwise a row with this id must be present.
    return model.getId() > 0
    && SQLite.selectCountOf()
    .from(Video.class).where(getPrimaryConditionClause(model)).hasData( wrapper );
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Video model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Video`(`id`,`imageUrl`,`name`,`videoUrl`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Video`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `imageUrl` TEXT, `name` TEXT, `videoUrl` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Video` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Video`(`imageUrl`,`name`,`videoUrl`) VALUES (?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`Video`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Video` SET `id`=?,`imageUrl`=?,`name`=?,`videoUrl`=? WHERE `id`=?";
  }
}
