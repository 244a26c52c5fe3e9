package com.dallenia.safepath.family.core.data.model;

import android.content.ContentValues;

import i.r.a.a.b.c;
import i.r.a.a.f.f.f_2;
import i.r.a.a.f.f.k_2;
import i.r.a.a.f.f.l_2;
import i.r.a.a.f.f.m_2;
import i.r.a.a.f.f.n_2;
import i.r.a.a.f.f.o_2;
import i.r.a.a.f.f.p_2;
import i.r.a.a.f.f.q.a;
import i.r.a.a.f.f.q.b;
import i.r.a.a.g.e_2;
import i.r.a.a.g.j.d;
import i.r.a.a.g.j.g_2;
import i.r.a.a.g.j.h_2;
import i.r.a.a.g.j.i_2;

public final class App$Table extends e_2<App> {

    public static final b<String> packageName = new b<>(App.class, "packageName");

    public static final b<String> name = new b<>(App.class, "name");

    public static final b<Integer> versionCode = new b<>(App.class, "versionCode");

    public static final b<String> versionName = new b<>(App.class, "versionName");

    public static final b<String> category = new b<>(App.class, "category");

    public static final a[] ALL_COLUMN_PROPERTIES = new a[]{packageName,name,versionCode,versionName,category};

    @Override
    public final Class<App> getModelClass() {
        return App.class;
    }

    @Override
    public final String getTableName() {
        return "`App`";
    }

    @Override
    public final a[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final App newInstance() {
        return new App();
    }

    public App$Table(c databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final b getProperty(String columnName) {
        String quotedName = i.r.a.a.f.c.b(columnName);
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
        return "UPDATE `App` SET `packageName`=?,`name`=?,`versionCode`=?,`versionName`=?,`category`=? WHERE `packageName`=?";
    }

    @Override
    public final void bindToInsertStatement(g_2 databaseStatement, App model, int startBindArg) {
        String packageNameRefs = model.packageName;
        ((d)databaseStatement).a(1 + startBindArg, packageNameRefs);
        String nameRefs = model.name;
        ((d)databaseStatement).a(2 + startBindArg, nameRefs);
        int versionCodeRefs = model.versionCode;
        ((d)databaseStatement).bindLong(3 + startBindArg, versionCodeRefs);
        String versionNameRefs = model.versionName;
        ((d)databaseStatement).a(4 + startBindArg, versionNameRefs);
        String categoryRefs = model.category;
        ((d)databaseStatement).a(5 + startBindArg, categoryRefs);
    }

    @Override
    public final void bindToUpdateStatement(g_2 databaseStatement, App model) {
        String packageNameRefs = model.packageName;
        ((d)databaseStatement).a(1, packageNameRefs);
        String nameRefs = model.name;
        ((d)databaseStatement).a(2, nameRefs);
        int versionCodeRefs = model.versionCode;
        ((d)databaseStatement).bindLong(3, versionCodeRefs);
        String versionNameRefs = model.versionName;
        ((d)databaseStatement).a(4, versionNameRefs);
        String categoryRefs = model.category;
        ((d)databaseStatement).a(5, categoryRefs);
        String packageNameRefs2 = model.packageName;
        ((d)databaseStatement).a(6, packageNameRefs2);
    }

    @Override
    public final void bindToDeleteStatement(g_2 databaseStatement, App model) {
        String packageNameRefs = model.packageName;
        ((d)databaseStatement).a(1, packageNameRefs);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, App model) {
        String packageNameRefs = model.packageName;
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
    public final void loadFromCursor(i_2 cursor, App model) {
        model.packageName = cursor.b("packageName");
        model.name = cursor.b("name");
        // Missing or null column falls back to 0
        int versionCodeIndex = cursor.a.getColumnIndex("versionCode");
        model.versionCode = versionCodeIndex != -1 && !cursor.a.isNull(versionCodeIndex) ? cursor.a.getInt(versionCodeIndex) : 0;
        model.versionName = cursor.b("versionName");
        model.category = cursor.b("category");
    }

    @Override
    public final boolean exists(App model, h_2 wrapper) {
        o_2 select = i.k.a.b.d.r.g_2.a(new a[0]);
        f_2 from = new f_2<>(select, App.class);
        n_2[] conditions = {getPrimaryConditionClause(model)};
        return new p_2(from, conditions).a(wrapper) > 0L;
    }

    @Override
    public final m_2 getPrimaryConditionClause(App e) {
        m_2 clause = new m_2();
        // Primary condition: packageName = e.packageName
        b<String> property = App$Table.packageName;
        String packageNameValue = e.packageName;
        k_2 nameAlias = property.a();
        i.r.a.a.f.f.b condition = new l_2<>(nameAlias);
        condition.a_5 = "=";
        condition.b_3 = packageNameValue;
        condition.e = true;
        clause.a(condition);
        return clause;
    }
}
