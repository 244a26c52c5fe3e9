/*
 * Maps App objects to the SQLite table `App` for DBFlow. It supplies the table schema and the SQL
 * for insert, update and delete, binds an App's fields to those statements' placeholders, and
 * reads rows back into App objects. packageName is the primary key, so deletes, updates and
 * existence checks all select by it. The Property constants give queries typed column references,
 * and getProperty resolves a column name to one of them.
 */
package com.dallenia.safepath.family.core.data.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class App$Table extends ModelAdapter<App> {

    public static final Property<String> packageName = new Property<>(App.class, "packageName");

    public static final Property<String> name = new Property<>(App.class, "name");

    public static final Property<Integer> versionCode = new Property<>(App.class, "versionCode");

    public static final Property<String> versionName = new Property<>(App.class, "versionName");

    public static final Property<String> category = new Property<>(App.class, "category");

    /**
     * The column order here matches the positional order in the creation, insert and update SQL
     * and in the bind methods. Adding a column means changing all of them together.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{packageName,name,versionCode,versionName,category};

    @Override
    public final Class<App> getModelClass() {
        return App.class;
    }

    @Override
    public final String getTableName() {
        return "`App`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final App newInstance() {
        return new App();
    }

    /**
     * Hands the database definition to ModelAdapter, which ties this adapter to that database.
     */
    public App$Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass either name or `name`. For example, "versionCode"
        // becomes "`versionCode`" and hits its case; any other name, such as another table's
        // column, throws.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`packageName`":
                return packageName;
            case "`name`":
                return name;
            case "`versionCode`":
                return versionCode;
            case "`versionName`":
                return versionName;
            case "`category`":
                return category;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched. versionCode is the only INTEGER
        // column, and packageItemInfo has no column at all.
        return "CREATE TABLE IF NOT EXISTS `App`(`packageName` TEXT, `name` TEXT, `versionCode` INTEGER, `versionName` TEXT, `category` TEXT, PRIMARY KEY(`packageName`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `App`(`packageName`,`name`,`versionCode`,`versionName`,`category`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `App` WHERE `packageName`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The SET list rewrites all five columns, including the key. The trailing placeholder
        // selects the row and is bound as argument 6 in bindToUpdateStatement.
        return "UPDATE `App` SET `packageName`=?,`name`=?,`versionCode`=?,`versionName`=?,`category`=? WHERE `packageName`=?";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, App model, int startBindArg) {
        String packageNameRefs = model.packageName;
        // Placeholders are 1-based and shifted by startBindArg, so this binding can follow other
        // arguments in a larger statement. With startBindArg 0, packageName goes to 1 and category
        // to 5. bindStringOrNull binds SQL NULL for a null string.
        databaseStatement.bindStringOrNull(1 + startBindArg, packageNameRefs);
        String nameRefs = model.name;
        databaseStatement.bindStringOrNull(2 + startBindArg, nameRefs);
        int versionCodeRefs = model.versionCode;
        // versionCode is a primitive int, so it is always bound as a number and never as NULL.
        databaseStatement.bindLong(3 + startBindArg, versionCodeRefs);
        String versionNameRefs = model.versionName;
        databaseStatement.bindStringOrNull(4 + startBindArg, versionNameRefs);
        String categoryRefs = model.category;
        databaseStatement.bindStringOrNull(5 + startBindArg, categoryRefs);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, App model) {
        String packageNameRefs = model.packageName;
        databaseStatement.bindStringOrNull(1, packageNameRefs);
        String nameRefs = model.name;
        databaseStatement.bindStringOrNull(2, nameRefs);
        int versionCodeRefs = model.versionCode;
        databaseStatement.bindLong(3, versionCodeRefs);
        String versionNameRefs = model.versionName;
        databaseStatement.bindStringOrNull(4, versionNameRefs);
        String categoryRefs = model.category;
        databaseStatement.bindStringOrNull(5, categoryRefs);
        // Binds the key a second time for the WHERE clause. The row is found by the same
        // packageName that the SET list writes.
        String packageNameRefs2 = model.packageName;
        databaseStatement.bindStringOrNull(6, packageNameRefs2);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, App model) {
        String packageNameRefs = model.packageName;
        databaseStatement.bindStringOrNull(1, packageNameRefs);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, App model) {
        String packageNameRefs = model.packageName;
        // The ContentValues keys carry backticks to match the quoted column names in the SQL.
        values.put("`packageName`", packageNameRefs);
        String nameRefs = model.name;
        values.put("`name`", nameRefs);
        int versionCodeRefs = model.versionCode;
        values.put("`versionCode`", versionCodeRefs);
        String versionNameRefs = model.versionName;
        values.put("`versionName`", versionNameRefs);
        String categoryRefs = model.category;
        values.put("`category`", categoryRefs);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, App model) {
        // Columns are read by name, not by position; a missing or NULL text column yields null.
        model.packageName = cursor.getStringOrDefault("packageName");
        model.name = cursor.getStringOrDefault("name");
        // Missing or null column falls back to 0
        model.versionCode = cursor.getIntOrDefault("versionCode");
        model.versionName = cursor.getStringOrDefault("versionName");
        model.category = cursor.getStringOrDefault("category");
    }

    @Override
    public final boolean exists(App model, DatabaseWrapper wrapper) {
        // Counts the rows matching the primary-key clause; any count above zero means a row with
        // this packageName is already stored.
        return SQLite.select().from(App.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(App e) {
        // Primary condition: packageName = e.packageName
        return OperatorGroup.clause().and(App$Table.packageName.eq(e.packageName));
    }
}
