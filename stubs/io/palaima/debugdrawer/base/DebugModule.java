/*
 * Stand-in for the Debug Drawer library's DebugModule (io.palaima.debugdrawer, not on Maven Central): one
 * section of the debug screen. a(inflater, parent) makes its view; a(), b(), c(), d() are the lifecycle
 * calls that DebugActivity forwards (onStart, onStop, onResume, onPause), named as its callers call them;
 * they do nothing unless a module needs them.
 */
package io.palaima.debugdrawer.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface DebugModule {
    View a(LayoutInflater inflater, ViewGroup parent);

    default void a() { }

    default void b() { }

    default void c() { }

    default void d() { }
}
