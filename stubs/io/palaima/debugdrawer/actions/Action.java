/*
 * Stand-in for the Debug Drawer library's Action (io.palaima.debugdrawer, not on Maven Central): one entry
 * of an ActionsModule, which makes its own view.
 */
package io.palaima.debugdrawer.actions;

import android.view.ViewGroup;
import android.view.View;

public interface Action {
    View getView(ViewGroup parent);
}
