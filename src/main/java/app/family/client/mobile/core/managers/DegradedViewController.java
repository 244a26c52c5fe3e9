package app.family.client.mobile.core.managers;

import android.view.View;

import app.family.ui.history.ViewStateController;

/** The details screen's name for the empty/loading/error state of its history list. */
public class DegradedViewController extends ViewStateController {

    public DegradedViewController(View rootView) {
        super(rootView);
    }
}
