package com.dallenia.geocoding.mapbox;

public final class R {
    public static final class string {
        public static final int geocoding_provider_key = 2131886650;
    }
}
