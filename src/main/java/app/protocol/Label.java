/*
 * Label built from a text string; the constructor stores nothing from it.
 */
package app.protocol;

public final class Label {
    public Label(String text) {
    }
}
