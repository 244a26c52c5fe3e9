/*
 * Marker type for marker images; it declares no methods.
 */
package lib.location.map.provider;

public interface MarkerBitmap {
}
