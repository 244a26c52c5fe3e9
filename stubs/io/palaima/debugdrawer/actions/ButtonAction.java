/*
 * Stand-in for Debug Drawer's ButtonAction (actions module not served): a button with the given
 * name that calls its listener when tapped.
 */
package io.palaima.debugdrawer.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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
    public View getView(LayoutInflater inflater, LinearLayout parent) {
        Button button = new Button(parent.getContext());
        button.setText(name);
        button.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick();
            }
        });
        return button;
    }
}
