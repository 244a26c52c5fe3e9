/*
 * Stand-in for the Debug Drawer library's BuildModule (io.palaima.debugdrawer, not on Maven Central): shows
 * the app's package, version name and version code.
 */
package io.palaima.debugdrawer.commons;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.palaima.debugdrawer.base.DebugModule;

public class BuildModule implements DebugModule {
    @Override
    public View a(LayoutInflater inflater, ViewGroup parent) {
        Context context = parent.getContext();
        TextView text = new TextView(context);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            text.setText(info.packageName + "\nVersion " + info.versionName + " (" + info.versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            text.setText(context.getPackageName());
        }
        return text;
    }
}
