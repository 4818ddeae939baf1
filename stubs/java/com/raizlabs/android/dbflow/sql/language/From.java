// Stands for DBFlow (com.raizlabs.android.dbflow), not served here: a small replacement of the
// subset the app calls, on android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one table ("SELECT * FROM", "SELECT COUNT(*) FROM" or "DELETE FROM"), with optional
 * WHERE conditions whose values are bound as parameters.
 */
public class From<T> {

    private final String head;

    private final Class<T> table;

    private final OperatorGroup conditions = OperatorGroup.clause();

    From(String head, Class<T> table) {
        this.head = head;
        this.table = table;
    }

    public From<T> where(SQLOperator... operators) {
        for (SQLOperator operator : operators) {
            conditions.and(operator);
        }
        return this;
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(table);
    }

    private String query(List<Object> args) {
        StringBuilder query = new StringBuilder(head).append(" FROM ").append(adapter().getTableName());
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        return query.toString();
    }

    private FlowCursor rawQuery(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String query = query(args);
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            selectionArgs[i] = String.valueOf(args.get(i));
        }
        return wrapper.rawQuery(query, selectionArgs);
    }

    /**
     * The rows in table order, each loaded by the table's adapter.
     */
    public List<T> queryList() {
        ModelAdapter<T> adapter = adapter();
        List<T> list = new ArrayList<>();
        FlowCursor cursor = rawQuery(adapter.getDatabaseDefinition().getWritableDatabase());
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * For a selectCountOf() query: whether the count is above 0.
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        FlowCursor cursor = rawQuery(wrapper);
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public Async async() {
        return new Async();
    }

    /**
     * Runs the statement on the calling thread, so its work is done when execute() returns.
     */
    public class Async {

        public void execute() {
            List<Object> args = new ArrayList<>();
            String query = query(args);
            adapter().getDatabaseDefinition().getWritableDatabase().execSQL(query, args.toArray());
        }
    }
}
