/*
 * Stand-in for code-scanner's ErrorCallback (com.budiyev.android:code-scanner, not on Maven Central):
 * told when the camera or the decoder fails.
 */
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Exception error);
}
