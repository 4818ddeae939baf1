// Stands for DBFlow (com.raizlabs.android.dbflow), not served here: a small replacement of the
// subset the app calls, on android.database.sqlite.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Entry point: init finds the app's generated GeneratedDatabaseHolder, which registers its
 * databases and their tables.
 */
public class FlowManager {

    private static final String GENERATED_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;

    private static DatabaseHolder holder;

    /**
     * Later calls within the same application change nothing; a new application starts afresh.
     */
    public static synchronized void init(Context ctx) {
        Context appContext = ctx.getApplicationContext();
        if (appContext == context) {
            return;
        }
        try {
            holder = (DatabaseHolder) Class.forName(GENERATED_HOLDER).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + GENERATED_HOLDER, e);
        }
        context = appContext;
    }

    static synchronized Context getContext() {
        return context;
    }

    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        DatabaseDefinition database = holder == null ? null : holder.getDatabaseForTable(table);
        if (database == null) {
            throw new IllegalStateException(table.getName() + " has no database: call FlowManager.init first");
        }
        return database.getModelAdapterForTable(table);
    }
}
