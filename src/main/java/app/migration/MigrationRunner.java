/*
 * Brings stored data up to the current build by applying JSON migrations. migrate compares the
 * build version last recorded in SharedPreferences with the current one. It picks the migrations
 * whose version falls after the old version and at or before the new one, and gives them, grouped
 * by target class, to the shared CustomAdapterFactory. It then reads each repository and saves the
 * result back while the factory holds those migrations. The new version is recorded only when no
 * step failed.
 */
package app.migration;

import android.content.SharedPreferences;

import com.google.gson.JsonParseException;
import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.BuildVersion;
import com.dallenia.safepath.family.core.gson.CustomAdapterFactory;

import com.google.gson.Gson;
import app.data.cache.Repository;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import u.a.a;

public class MigrationRunner {

    /**
     * Migrations are sorted by version once, at class load, so each per-class list built below
     * stays in ascending version order.
     */
    public static final List<Migration> migrations = Arrays.asList(
            new PricePlanMigration(),
            new PricePlanDeviceTypeMigration()
    );

    public static final Comparator<Migration> byVersion = (b1, b2) ->
            b1.getVersion().compareTo(b2.getVersion());

    static {
        Collections.sort(migrations, byVersion);
    }

    public CustomAdapterFactory adapterFactory;

    public SharedPreferences preferences;

    public Gson gson;

    /**
     * Holds only the account storage passed to the constructor, as a fixed single-element list.
     */
    public List<Repository> steps;

    public MigrationRunner(final CustomAdapterFactory adapterFactory,
                    final SharedPreferences preferences,
                    final Gson gson,
                    final Repository<Object, Account> accountStorage
    ) {
        this.adapterFactory = adapterFactory;
        this.preferences = preferences;
        this.gson = gson;
        this.steps = Collections.singletonList(accountStorage);
    }

    public synchronized void migrate(final BuildVersion buildVersion) {
        final BuildVersion lastVersion = this.getLastVersion();
        // Runs only when the stored version differs from the current one. On a first run
        // lastVersion is null, so every migration up to buildVersion applies.
        if (!Objects.equals(lastVersion, buildVersion)) {
            a.d.c("Applying migrations from %s to %s", lastVersion, buildVersion);

            // Both are set before the loop, so the factory holds this run's migrations and runner
            // while the steps read and save.
            adapterFactory.interceptorsByClass = groupMigrationsByClass(lastVersion, buildVersion);
            adapterFactory.runner = this;

            // A one-element array lets the error lambda below set the flag, which it could not do
            // with a local boolean.
            final boolean[] failed = {false};
            for (Repository step : steps) {
                try {
                    // Load the stored data (falling back to an empty stream on error) and save it again
                    final Flowable data = step.get(null);
                    final Flowable empty = Flowable.empty();
                    // A read error sets failed and becomes an empty stream. blockingFirst on an
                    // empty stream then throws NoSuchElementException, which is caught below, so
                    // nothing is saved for that step.
                    final Maybe saved = step.save(data.doOnError(e -> failed[0] = true)
                            .onErrorResumeNext(empty).blockingFirst());
                    // ignoreElement().blockingGet() waits for the save to finish and returns its
                    // error, or null if it completed.
                    final Throwable error = saved.ignoreElement().blockingGet();
                    if (error != null) {
                        failed[0] = true;
                        a.d.b(error);
                    }
                } catch (final NoSuchElementException e) {
                    a.d.d(e);
                }
            }

            // Any failure leaves the old version stored, so the same migrations run again on the
            // next call.
            if (failed[0]) {
                return;
            }
            a.d.c("Applied migrations from %s to %s", lastVersion, buildVersion);
            saveLastVersion(buildVersion);
        }
    }

    public final synchronized void saveLastVersion(final BuildVersion lastVersion) {
        final String json = gson.toJson(lastVersion);
        preferences.edit().putString("PREFS_LAST_BUILD_VERSION_PRODUCT_MIGRATED", json).apply();
    }

    public synchronized BuildVersion getLastVersion() {
        // Missing or unparsable stored JSON gives null, which migrate treats as having no earlier
        // version.
        final String json = preferences.getString("PREFS_LAST_BUILD_VERSION_PRODUCT_MIGRATED", null);
        if (json != null) {
            try {
                final Object parsed = gson.fromJson(json, (Type) BuildVersion.class);
                return (BuildVersion) BuildVersion.class.cast(parsed);
            } catch (final JsonParseException e) {
                a.d.b(e);
            }
        }

        return null;
    }

    public final Map<Class, List<Migration>> groupMigrationsByClass(
            final BuildVersion lastVersion,
            final BuildVersion buildVersion
    ) {
        final Map<Class, List<Migration>> enabled = new HashMap<>();
        for (final Migration migration : migrations) {
            // Selects the migrations with lastVersion < version <= buildVersion. A migration at
            // exactly lastVersion is skipped, because compareTo gives 0, which is not below 0. One
            // at exactly buildVersion is kept, because 0 passes >= 0.
            if ((lastVersion == null || lastVersion.compareTo(migration.getVersion()) < 0) &&
                    buildVersion.compareTo(migration.getVersion()) >= 0) {
                List<Migration> list = enabled.get(migration.getTargetClass());
                if (list != null) {
                    list.add(migration);
                } else {
                    list = new ArrayList<>();
                    list.add(migration);
                }
                // Putting the list back into the map is needed for a newly created list and has no
                // effect for an existing one.
                enabled.put(migration.getTargetClass(), list);
            }
        }

        return enabled;
    }
}
