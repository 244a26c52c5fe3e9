/*
 * Asks the user to confirm a child and returns the answer to the caller. Both buttons, wired in
 * the binding class, and the back key end in finishWithResult. That method always reports
 * RESULT_OK with the boolean EXTRA_CONFIRMED, so callers tell confirm from decline by the extra,
 * not by the result code.
 */
package com.dallenia.safepath.family.core.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds3;
import app.family.ui.history.ToolbarBuilder;
import app.setup.BaseActivity;

public class ConfirmChildActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_child_confirm);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.setTitle(ResourceIds3.child_confirm_toolbar_title);
        toolbarBuilder.apply();
    }

    /**
     * The result is set before finish so the caller receives it when this activity closes.
     */
    public final void finishWithResult(final boolean confirmed) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("EXTRA_CONFIRMED", confirmed);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back counts as a decline rather than a cancellation, so the caller still gets RESULT_OK
        // with false.
        finishWithResult(false);
    }
}
