/*
 * Marker type returned by newStaticMapUrlBuilder; it declares no methods.
 */
package lib.location.map.provider;

public interface StaticMapUrlBuilder {
}
