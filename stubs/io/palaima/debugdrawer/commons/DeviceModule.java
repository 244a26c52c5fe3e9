/*
 * Stand-in for the Debug Drawer library's DeviceModule (io.palaima.debugdrawer, not on Maven Central): shows
 * the device's maker, model and Android version.
 */
package io.palaima.debugdrawer.commons;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.palaima.debugdrawer.base.DebugModule;

public class DeviceModule implements DebugModule {
    @Override
    public View a(LayoutInflater inflater, ViewGroup parent) {
        TextView text = new TextView(parent.getContext());
        text.setText(Build.MANUFACTURER + " " + Build.MODEL + "\nAndroid " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")");
        return text;
    }
}
