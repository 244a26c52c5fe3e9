/*
 * Describes a country by name, ISO code and numeric code, built either from separate values or
 * from one comma-separated line. getDrawable loads the country's flag from the app assets.
 */
package com.dallenia.safepath.family.core.data.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import u.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Country {

    public final String name;
    public final String iso;
    public final int code;

    public Country(String name, String iso, int code) {
        this.name = name;
        this.iso = iso;
        this.code = code;
    }

    // parses "name,iso,code"
    public Country(String countryData) {
        // Fields are taken by position, so "Canada,CA,1" gives name Canada, iso CA and code 1. A
        // name containing a comma would shift the later fields.
        String[] data = countryData.split(",");
        this.name = data[0];
        this.iso = data[1];
        this.code = Integer.parseInt(data[2]);
    }

    public String getCode() {
        return "+" + code;
    }

    public Drawable getDrawable(Context context) {
        // An iso of "CA" gives countries/flags/flag_ca.png. An asset that can't be opened is
        // logged, and the method returns null.
        String path = "countries/flags/flag_" + iso.toLowerCase(Locale.ROOT) + ".png";
        Drawable icon = null;
        try (InputStream stream = context.getAssets().open(path)) {
            icon = Drawable.createFromStream(stream, null);
        } catch (IOException e) {
            a.d.a(e, "failed to reset flag: %s %s %s", name, iso, code);
            // ignore
        }
        return icon;
    }

    public String getISO() {
        return iso;
    }

    public String getName() {
        return name;
    }
}
