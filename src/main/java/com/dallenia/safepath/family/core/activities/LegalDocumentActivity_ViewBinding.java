/*
 * Wires the deny button, accept button and web view of LegalDocumentActivity from a root view,
 * then clears them again. The constructor fills the three fields through c.b, passing each view
 * id, a field label and the expected class. unbind nulls them and may run only once.
 */
package com.dallenia.safepath.family.core.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class LegalDocumentActivity_ViewBinding implements Unbinder {
    public LegalDocumentActivity target;

    public LegalDocumentActivity_ViewBinding(LegalDocumentActivity legalDocumentActivity, View view) {
        this.target = legalDocumentActivity;
        legalDocumentActivity.denyButton = Utils.findRequiredViewAsType(view, ResourceIds2.activity_legal_document_deny_button, "field 'denyButton'", Button.class);
        legalDocumentActivity.acceptButton = Utils.findRequiredViewAsType(view, ResourceIds2.activity_legal_document_accept_button, "field 'acceptButton'", Button.class);
        legalDocumentActivity.webView = Utils.findRequiredViewAsType(view, ResourceIds2.activity_legal_document_web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        LegalDocumentActivity legalDocumentActivity = this.target;
        if (legalDocumentActivity != null) {
            this.target = null;
            legalDocumentActivity.denyButton = null;
            legalDocumentActivity.acceptButton = null;
            legalDocumentActivity.webView = null;
            return;
        }
        // A second unbind finds target already null and ends up here, so each binding instance
        // supports exactly one unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
