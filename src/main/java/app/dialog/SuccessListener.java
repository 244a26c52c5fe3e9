/*
 * Callback interface with one no-argument method, onSuccess.
 */
package app.dialog;

public interface SuccessListener {
    void onSuccess();
}
