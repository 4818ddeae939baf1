// Stands for DBFlow (com.raizlabs.android.dbflow), not served here: a small replacement of the
// subset the app calls, on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A WHERE condition: writes its SQL with ? placeholders and adds the values to args in order.
 */
public interface SQLOperator {

    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
