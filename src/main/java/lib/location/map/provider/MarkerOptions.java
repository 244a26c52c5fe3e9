/*
 * Marker options type a provider creates; it declares no methods.
 */
package lib.location.map.provider;

public interface MarkerOptions {


}
