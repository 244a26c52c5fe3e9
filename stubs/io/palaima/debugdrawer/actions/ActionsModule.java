/*
 * Stand-in for the Debug Drawer library's ActionsModule (io.palaima.debugdrawer, not on Maven Central): a
 * vertical list of the views of its actions.
 */
package io.palaima.debugdrawer.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.palaima.debugdrawer.base.DebugModule;

public class ActionsModule implements DebugModule {
    private final Action[] actions;

    public ActionsModule(Action... actions) {
        this.actions = actions;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout list = new LinearLayout(parent.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (Action action : actions) {
            list.addView(action.getView(list));
        }
        return list;
    }
}
