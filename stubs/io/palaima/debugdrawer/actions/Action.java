/*
 * Stand-in for Debug Drawer's actions module (io.palaima.debugdrawer:debugdrawer-actions is not
 * served; the base, view and commons modules are): one entry of an ActionsModule, which gives the
 * view it shows in the drawer.
 */
package io.palaima.debugdrawer.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public interface Action {
    View getView(LayoutInflater inflater, LinearLayout parent);
}
