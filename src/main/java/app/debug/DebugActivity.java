/*
 * Hosts a debug drawer screen. After injection it builds a fixed list of debug modules, inflates
 * each module's view into the DebugView in order, and forwards activity lifecycle events to every
 * module. Two custom actions come first: one lists the app's declared activities in a dialog, and
 * one launches the device-admin request. The injected retrofit config and PermissionChecker are
 * passed into the modules, so injection has to finish before the module list is built.
 */
package app.debug;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dallenia.safepath.family.core.debug.OptionsModule;
import com.dallenia.safepath.family.core.debug.RetrofitModule;

import com.afollestad.materialdialogs.MaterialDialog;
import app.resources2.LayoutIds;
import app.ViewIds;
import app.access.AdminReceiver;
import app.access.PermissionChecker;
import app.family.ui.history.ToolbarBuilder;
import app.setup.BaseActivity;

import io.palaima.debugdrawer.actions.Action;
import io.palaima.debugdrawer.actions.ActionsModule;
import io.palaima.debugdrawer.actions.ButtonAction;
import io.palaima.debugdrawer.base.DebugModule;
import io.palaima.debugdrawer.commons.BuildModule;
import io.palaima.debugdrawer.commons.DeviceModule;
import io.palaima.debugdrawer.view.DebugView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import okhttp3.logging.HttpLoggingInterceptor;

import u.a.a.d;

public class DebugActivity extends BaseActivity {

    @Inject public HttpLoggingInterceptor retrofitConfig;
    @Inject public PermissionChecker appComponent;
    public DebugView debugView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before the injected fields are handed to
        // RetrofitModule and MockLocationModule below.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_debug_view);
        ButtonAction.Listener activityOption = () -> {
            ArrayList<String> activities = new ArrayList<>();
            // If the package lookup fails, the error is logged and the dialog is built from an
            // empty list instead of aborting.
            try {
                PackageInfo packageInfo = getPackageManager()
                        .getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
                for (ActivityInfo activityInfo : packageInfo.activities) {
                    activities.add(activityInfo.name);
                }
            } catch (PackageManager.NameNotFoundException e) {
                d.a(e, "Failed to get package activities");
            }

            // keep only the simple class names
            ArrayList<String> names = new ArrayList<>();
            for (String activityName : activities) {
                // lastIndexOf returns -1 when a name has no dot, so the +1 keeps the whole name;
                // otherwise "app.debug.DebugActivity" becomes "DebugActivity".
                names.add(activityName.substring(activityName.lastIndexOf('.') + 1));
            }
            // The short names are sorted with the default locale's Collator, while the click
            // handler receives the unsorted full names in activities.
            Collections.sort(names, Collator.getInstance());

            final CharSequence[] items = new CharSequence[names.size()];
            names.toArray(items);

            MaterialDialog.Builder builder = new MaterialDialog.Builder(DebugActivity.this);
            builder.items(items);
            builder.positiveText("Dismiss");
            builder.itemsCallback((dialog, which, multiChoiceItems, isChecked) ->
                    openActivity(activities, DebugActivity.this, dialog, which, multiChoiceItems, isChecked));
            builder.show();
        };
        ButtonAction showActivities = new ButtonAction("Show Activities", activityOption);

        ButtonAction.Listener adminOption = () -> {
            startActivity(AdminReceiver.buildAddAdminIntent(DebugActivity.this));
        };
        ButtonAction toggleAdmin = new ButtonAction("Enable/Disable Admin", adminOption);

        debugView = findViewById(ViewIds.debug_view);
        debugView.a = new DebugModule[]{
                new ActionsModule(new Action[]{showActivities, toggleAdmin}),
                new OptionsModule(this),
                new RetrofitModule(this, retrofitConfig),
                new MockLocationModule(this, appComponent),
                new DeviceModule(),
                new BuildModule()
        };
        LayoutInflater inflater = LayoutInflater.from(debugView.getContext());
        // Views are added in array order, so the drawer shows the modules in the order they are
        // listed above.
        for (int i = 0; i < debugView.a.length; i++) {
            debugView.addView(debugView.a[i].a(inflater, debugView));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each lifecycle callback calls a different module method: onStart calls a(), onResume
        // calls c(), onPause calls d() and onStop calls b(), each guarded by a null check on the
        // module array.
        if (debugView.a != null) {
            for (DebugModule module : debugView.a) {
                module.d();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (debugView.a != null) {
            for (DebugModule module : debugView.a) {
                module.c();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (debugView.a != null) {
            for (DebugModule module : debugView.a) {
                module.a();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (debugView.a != null) {
            for (DebugModule module : debugView.a) {
                module.b();
            }
        }
    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
        toolbarBuilder.title = "Debug Activity";
        toolbarBuilder.apply();
    }

    /** Opens the activity whose short name was chosen (the dialog lists the names sorted, activities is not). */
    static void openActivity(List<String> activities, Activity activity, MaterialDialog dialog, View itemView,
                             int position, CharSequence text) {
        for (String name : activities) {
            if (name.substring(name.lastIndexOf('.') + 1).contentEquals(text)) {
                activity.startActivity(new Intent().setClassName(activity, name));
            }
        }
    }
}
