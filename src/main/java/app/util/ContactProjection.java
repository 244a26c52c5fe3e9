/*
 * Seven column names in a fixed order; "data1" appears three times and "is_primary" twice.
 */
package app.util;

public interface ContactProjection {
    String[] PROJECTION = {
            "data1",
            "is_primary",
            "data1",
            "data1",
            "is_primary",
            "photo_uri",
            "mimetype"
    };
}
