/*
 * Stand-in for code-scanner's DecodeCallback (com.budiyev.android:code-scanner, not on Maven Central):
 * told the result of each decoded code.
 */
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
