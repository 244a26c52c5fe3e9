/*
 * Stand-in for the Debug Drawer library's DebugView (io.palaima.debugdrawer, not on Maven Central): a plain
 * vertical container that holds the debug modules (field a, as DebugActivity fills it) and shows the views
 * that the activity inflates from them.
 */
package io.palaima.debugdrawer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import io.palaima.debugdrawer.base.DebugModule;

public class DebugView extends LinearLayout {
    public DebugModule[] a;

    public DebugView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
