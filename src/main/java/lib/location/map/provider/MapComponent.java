/*
 * Marker type for map components; it declares no methods.
 */
package lib.location.map.provider;

public interface MapComponent {
}
