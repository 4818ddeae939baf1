// Stands for DBFlow (com.raizlabs.android.dbflow), not served here: a small replacement of the
// subset the app calls, on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.List;

/**
 * column = value, the value bound as a parameter.
 */
public class Operator<T> implements SQLOperator {

    private final String columnName;

    private final T value;

    public Operator(String columnName, T value) {
        this.columnName = columnName;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(QueryBuilder.quoteIfNeeded(columnName)).append("=?");
        args.add(value);
    }
}
