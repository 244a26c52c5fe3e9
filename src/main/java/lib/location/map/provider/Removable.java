/*
 * Anything that can be taken away through a single remove call.
 */
package lib.location.map.provider;

public interface Removable {

    void remove();
}
