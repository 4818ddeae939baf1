/*
 * Maps Picturemodel objects to and from the `Picturemodel` SQLite table for DBFlow. It touches the
 * model's package-private fields directly instead of going through its getters and setters. The
 * six Property fields, the SQL strings and every bind method share one column order: id, thumburl,
 * orignalurl, localpath, apply, delete. Keeping that order is what lines values up with
 * placeholders. Inserts leave id to AUTOINCREMENT and write the new id back through
 * updateAutoIncrement, while exists and getPrimaryConditionClause match rows by id only.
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

public final class Picturemodel_Table extends ModelAdapter<Picturemodel> {
  public static final Property<Integer> id = new Property<Integer>(Picturemodel.class, "id");

  public static final Property<String> thumburl = new Property<String>(Picturemodel.class, "thumburl");

  public static final Property<String> orignalurl = new Property<String>(Picturemodel.class, "orignalurl");

  public static final Property<String> localpath = new Property<String>(Picturemodel.class, "localpath");

  public static final Property<Integer> apply = new Property<Integer>(Picturemodel.class, "apply");

  /**
   * The column is named delete, which is also an SQL keyword. That is why every statement in this
   * adapter wraps it, like all column names, in backticks.
   */
  public static final Property<Integer> delete = new Property<Integer>(Picturemodel.class, "delete");

  /**
   * This order must match the placeholders of the compiled and update statements. A reorder here
   * without the same change there would mix up the columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,thumburl,orignalurl,localpath,apply,delete};

  @Override
  public final Class<Picturemodel> getModelClass() {
    return Picturemodel.class;
  }

  @Override
  public final Property getProperty(String name) {
    // Both delete and `delete` resolve to the same Property after quoting. Unknown names throw
    // IllegalArgumentException.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`":  {
        return id;
      }
      case "`thumburl`":  {
        return thumburl;
      }
      case "`orignalurl`":  {
        return orignalurl;
      }
      case "`localpath`":  {
        return localpath;
      }
      case "`apply`":  {
        return apply;
      }
      case "`delete`":  {
        return delete;
      }
      default:  {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final  void updateAutoIncrement(Picturemodel model, Number id) {
    // The id arrives as a Number and is narrowed to int to fit the model's field. The model keeps
    // it so that later update and delete statements bind the right row.
    model.id = id.intValue();
  }

  @Override
  public final  Number getAutoIncrementingId(Picturemodel model) {
    return model.id;
  }

  @Override
  public final  String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final  String getCompiledStatementQuery() {
    // Six placeholders including id, used with bindToStatement, which binds the id first.
    return "INSERT INTO `Picturemodel`(`id`,`thumburl`,`orignalurl`,`localpath`,`apply`,`delete`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final  ModelSaver<Picturemodel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<Picturemodel>();
  }

  @Override
  public final  String getCreationQuery() {
    // For an older table that lacks orignalurl and localpath, this statement changes nothing.
    // DBManager.Migration3 is what adds those two columns.
    return "CREATE TABLE IF NOT EXISTS `Picturemodel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `thumburl` TEXT, `orignalurl` TEXT, `localpath` TEXT, `apply` INTEGER, `delete` INTEGER)";
  }

  @Override
  public final  String getDeleteStatementQuery() {
    return "DELETE FROM `Picturemodel` WHERE `id`=?";
  }

  @Override
  public final  String getInsertStatementQuery() {
    // The id is omitted so SQLite assigns it. The five placeholders are filled by
    // bindToInsertStatement with start 0, giving positions 1 through 5.
    return "INSERT INTO `Picturemodel`(`thumburl`,`orignalurl`,`localpath`,`apply`,`delete`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final  String getTableName() {
    return "`Picturemodel`";
  }

  @Override
  public final  String getUpdateStatementQuery() {
    // The id is both set and used in WHERE. That gives seven placeholders, with the id bound at 1
    // and 7.
    return "UPDATE `Picturemodel` SET `id`=?,`thumburl`=?,`orignalurl`=?,`localpath`=?,`apply`=?,`delete`=? WHERE `id`=?";
  }

  @Override
  public final  IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final  void bindToInsertValues(ContentValues contentValues, Picturemodel model) {
    contentValues.put("`thumburl`", model.thumburl);
    contentValues.put("`orignalurl`", model.orignalurl);
    contentValues.put("`localpath`", model.localpath);
    // ContentValues keys carry backticks to match the quoted column names used elsewhere in this
    // adapter.
    contentValues.put("`apply`", model.apply);
    contentValues.put("`delete`", model.delete);
  }

  @Override
  public final  void bindToContentValues(ContentValues contentValues, Picturemodel model) {
    // The id goes in first, and the five insert columns are then added on top.
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final  void bindToInsertStatement(DatabaseStatement statement, Picturemodel model, int start) {
    // With start 1 from bindToStatement, thumburl lands at 2 and delete at 6, after the id at 1.
    // With start 0, the same values fill the insert query's positions 1 through 5.
    statement.bindStringOrNull(1 + start, model.thumburl);
    statement.bindStringOrNull(2 + start, model.orignalurl);
    statement.bindStringOrNull(3 + start, model.localpath);
    statement.bindLong(4 + start, model.apply);
    statement.bindLong(5 + start, model.delete);
  }

  @Override
  public final  void bindToStatement(DatabaseStatement statement, Picturemodel model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final  void bindToUpdateStatement(DatabaseStatement statement, Picturemodel model) {
    // The positions follow the update query: the id at 1, the five data columns at 2 through 6,
    // and the id again at 7 for WHERE.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.thumburl);
    statement.bindStringOrNull(3, model.orignalurl);
    statement.bindStringOrNull(4, model.localpath);
    statement.bindLong(5, model.apply);
    statement.bindLong(6, model.delete);
    statement.bindLong(7, model.id);
  }

  @Override
  public final  void bindToDeleteStatement(DatabaseStatement statement, Picturemodel model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final  void loadFromCursor(FlowCursor cursor, Picturemodel model) {
    // The OrDefault getters return a default instead of throwing when a column is null or absent.
    // This covers rows read before a migration has added orignalurl or localpath.
    model.id = cursor.getIntOrDefault("id");
    model.thumburl = cursor.getStringOrDefault("thumburl");
    model.orignalurl = cursor.getStringOrDefault("orignalurl");
    model.localpath = cursor.getStringOrDefault("localpath");
    model.apply = cursor.getIntOrDefault("apply");
    model.delete = cursor.getIntOrDefault("delete");
  }

  @Override
  public final  boolean exists(Picturemodel model, DatabaseWrapper wrapper) {
    // Short-circuits for ids of 0 or less, such as a model built with the three-argument
    // constructor that was never saved. Only a positive id costs a count query.
    return model.id > 0 && SQLite.selectCountOf()
    .from(Picturemodel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final  OperatorGroup getPrimaryConditionClause(Picturemodel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on the primary key alone, so apply, delete and the paths play no part in finding the
    // row.
    clause.and(id.eq(model.id));
    return clause;
  }

  public Picturemodel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final  Picturemodel newInstance() {
    // Gives a blank instance with id 0, which loadFromCursor then fills column by column.
    return new Picturemodel();
  }
}
