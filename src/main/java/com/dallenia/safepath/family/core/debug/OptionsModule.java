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
import app.settings.DeviceSettings;

import l.c.a.b.a;

public class OptionsModule implements a {

    @BindView
    public Button crashlyticsButton;
    @BindView
    public View crashlyticsTitleView;
    @BindView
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
        analyticsEventsSwitch.setChecked(DeviceSettings.isAnalyticsEventsLogging());
        crashlyticsButton.setVisibility(View.GONE);
        crashlyticsTitleView.setVisibility(View.GONE);
    }

    @Override
    public void d() {
    }
}
