/*
 * Stand-in for code-scanner's CodeScannerView (com.budiyev.android:code-scanner, not on Maven Central).
 * A camera is a device: this is a plain placeholder view where the camera preview would show.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class CodeScannerView extends View {

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }
}
