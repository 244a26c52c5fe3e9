/*
 * Runs a code scanner over a camera view and hands a value taken from the scan result back to the
 * caller as the activity result. The scanner is created in onCreate with onSecretScanned as its
 * callback. It is called with d whenever the view is tapped or the activity resumes with camera
 * permission, and with a when the activity pauses.
 */
package com.dallenia.safepath.family.core.activities.provision;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.google.zxing.Result;

import javax.inject.Inject;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds3;
import app.resources2.ResourceIds2;
import app.setup.BaseActivity;
import app.safezone.provision.ErrorLogExceptionConsumer;
import app.product.client.family.core.context.ContextHolder;
import app.family.ui.history.ToolbarBuilder;

public class SharedSecretProvisionScannerActivity extends BaseActivity {

    public CodeScanner codeScanner;

    @Inject
    public ContextHolder contextHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first so contextHolder is ready for the permission check in onResume.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_shared_secret_provision_scanner);

        CodeScannerView scannerView = findViewById(ResourceIds2.scanner_view);
        codeScanner = new CodeScanner(this, scannerView);
        codeScanner.setDecodeCallback(this::onSecretScanned);
        codeScanner.setErrorCallback(ErrorLogExceptionConsumer.INSTANCE);
        scannerView.setOnClickListener(v -> codeScanner.startPreview());
    }

    @Override
    public void onPause() {
        // Called before super.onPause, while onResume calls d only after super.onResume.
        codeScanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without camera permission the activity closes instead of calling the scanner; the check
        // repeats on every resume because permission can be revoked while the activity is paused.
        boolean hasPermission = ContextCompat.checkSelfPermission(contextHolder.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            finish();
        } else {
            codeScanner.startPreview();
        }
    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
        toolbarBuilder.homeAsUp = true;
        toolbarBuilder.setTitle(ResourceIds3.shared_secret_provision_pairing_scanner_toolbar_title);
        toolbarBuilder.apply();
    }

    public final void onSecretScanned(Result secret) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_SHARED_SECRET", secret.getText());
        // The caller must match the code RESULT_FIRST_USER + 1 and read the value under
        // EXTRA_SHARED_SECRET.
        setResult(Activity.RESULT_FIRST_USER + 1, intent);
        finish();
    }

}
