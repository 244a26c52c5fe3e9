// Stand-in for DBFlow (Raizlabs): finds the generated database holder and hands out databases and model adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FlowManager {
    static final String DEFAULT_DATABASE_HOLDER_CLASSNAME = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static FlowConfig config;
    private static final DatabaseHolder globalDatabaseHolder = new DatabaseHolder() { };

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig flowConfig) {
        config = flowConfig;
        try {
            globalDatabaseHolder.add((DatabaseHolder) Class.forName(DEFAULT_DATABASE_HOLDER_CLASSNAME).newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the generated database holder", e);
        }
        if (flowConfig.openDatabasesOnInit()) {
            for (DatabaseDefinition databaseDefinition : globalDatabaseHolder.getDatabaseDefinitions()) {
                databaseDefinition.getWritableDatabase();
            }
        }
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init() was not called");
        }
        return config.getContext();
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition databaseDefinition = globalDatabaseHolder.getDatabase(databaseClass);
        if (databaseDefinition == null) {
            throw new IllegalArgumentException("Database " + databaseClass + " is not registered");
        }
        return databaseDefinition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition databaseDefinition = globalDatabaseHolder.getDatabaseForTable(table);
        if (databaseDefinition == null) {
            throw new IllegalArgumentException("Model " + table + " is not registered with a database");
        }
        return databaseDefinition;
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        return (ModelAdapter<T>) getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
