/*
 * The two map styles; BaseMapProvider falls back to STREETS by default.
 */
package lib.location.map.provider;

public enum MapStyle {

    STREETS,
    HYBRID
}
