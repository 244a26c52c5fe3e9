/*
 * A debug-drawer panel for app options whose views are bound by ButterKnife when a(inflater, root)
 * inflates debug_options_module. c() reads the bound fields, so it depends on that inflate having
 * run first. Listener logic for the switch and buttons is wired in OptionsModule_ViewBinding.
 */
package com.dallenia.safepath.family.core.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.settings.DeviceSettings;

import io.palaima.debugdrawer.base.DebugModule;

public class OptionsModule implements DebugModule {

    @BindView(ResourceIds2.debug_options_firebase_crashlytics_switch)
    public Button crashlyticsButton;
    @BindView(ResourceIds2.debug_options_firebase_crashlytics_title)
    public View crashlyticsTitleView;
    @BindView(ResourceIds2.debug_options_analytics_events_switch)
    public Switch analyticsEventsSwitch;
    public Context context;

    public OptionsModule(Context context) {
        this.context = context;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup root) {
        View optionsView = inflater.inflate(LayoutIds.debug_options_module, root, false);
        ButterKnife.bind(this, optionsView);
        return optionsView;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
        // Each call shows the stored analytics-logging flag and hides the crashlytics button and
        // its title.
        analyticsEventsSwitch.setChecked(DeviceSettings.isAnalyticsEventsLogging());
        crashlyticsButton.setVisibility(View.GONE);
        crashlyticsTitleView.setVisibility(View.GONE);
    }

    @Override
    public void d() {
    }
}
