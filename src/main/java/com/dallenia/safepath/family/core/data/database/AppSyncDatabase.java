/*
 * Name and schema version constants for the app sync database.
 */
package com.dallenia.safepath.family.core.data.database;

public class AppSyncDatabase {

    public static final String NAME = "AppSyncDatabase";

    public static final int VERSION = 2;
}
