/*
 * Holds one raw resource identifier, assigned in the static block.
 */
package app.resources2;

public final class RawResources {

    public static final int ring_orion;

    static {
        ring_orion = 2131820544;
    }
}
