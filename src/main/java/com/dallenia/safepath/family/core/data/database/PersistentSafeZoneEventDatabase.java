package com.dallenia.safepath.family.core.data.database;

public class PersistentSafeZoneEventDatabase {

    public static final String NAME = "PersistentSafeZoneEventDatabase";

    public static final int VERSION = 1;
}
