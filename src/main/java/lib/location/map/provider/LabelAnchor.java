/*
 * Lists the two label anchor values, Center and Bottom.
 */
package lib.location.map.provider;

public enum LabelAnchor {
    Center,
    Bottom
}
