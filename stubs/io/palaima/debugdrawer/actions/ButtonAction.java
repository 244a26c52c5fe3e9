/*
 * Stand-in for the Debug Drawer library's ButtonAction (io.palaima.debugdrawer, not on Maven Central): a
 * button with the given name that runs its listener when pressed.
 */
package io.palaima.debugdrawer.actions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class ButtonAction implements Action {
    public interface Listener {
        void onClick();
    }

    private final String name;
    private final Listener listener;

    public ButtonAction(String name, Listener listener) {
        this.name = name;
        this.listener = listener;
    }

    @Override
    public View getView(ViewGroup parent) {
        Button button = new Button(parent.getContext());
        button.setText(name);
        button.setOnClickListener(v -> listener.onClick());
        return button;
    }
}
