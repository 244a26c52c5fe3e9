/*
 * Stand-in for code-scanner's CodeScanner (com.budiyev.android:code-scanner, not on Maven Central).
 * A camera is a device: this plain stand-in opens none. It keeps the callbacks and the preview state
 * that its callers set; deliverResult(Result) hands a scanned code (from a test or the start command)
 * to the decode callback while the preview runs, and the preview then stops, as after one scan.
 */
package com.budiyev.android.codescanner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.zxing.Result;

public final class CodeScanner {
    private final Context context;
    private final CodeScannerView scannerView;
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView scannerView) {
        this.context = context;
        this.scannerView = scannerView;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    /** Starts the preview; without camera permission the error callback is told instead. */
    public void startPreview() {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (errorCallback != null) {
                errorCallback.onError(new SecurityException("Camera permission not granted"));
            }
            return;
        }
        previewActive = true;
        scannerView.setKeepScreenOn(true);
    }

    public void releaseResources() {
        previewActive = false;
        scannerView.setKeepScreenOn(false);
    }

    /** Hands a scanned code to the decode callback, as a decoded camera frame would; false if no preview runs. */
    public boolean deliverResult(Result result) {
        if (!previewActive || decodeCallback == null) {
            return false;
        }
        releaseResources();
        decodeCallback.onDecoded(result);
        return true;
    }
}
