/*
 * Single callback a dialog flow fires once it has ended.
 */
package app.dialog;

public interface DismissListener {
    void onDismissed();
}
