/*
 * Stand-in for Debug Drawer's ActionsModule (actions module not served): a drawer section that
 * lists the views of its actions, one under the other.
 */
package io.palaima.debugdrawer.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.palaima.debugdrawer.base.DebugModuleAdapter;

public class ActionsModule extends DebugModuleAdapter {

    private final Action[] actions;

    public ActionsModule(Action... actions) {
        this.actions = actions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout section = new LinearLayout(parent.getContext());
        section.setOrientation(LinearLayout.VERTICAL);
        for (Action action : actions) {
            section.addView(action.getView(inflater, section));
        }
        return section;
    }
}
