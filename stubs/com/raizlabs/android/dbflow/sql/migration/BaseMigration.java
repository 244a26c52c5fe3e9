// Stand-in for DBFlow (Raizlabs): a migration with empty before and after hooks.
package com.raizlabs.android.dbflow.sql.migration;

public abstract class BaseMigration implements Migration {
    @Override
    public void onPreMigrate() {
    }

    @Override
    public void onPostMigrate() {
    }
}
