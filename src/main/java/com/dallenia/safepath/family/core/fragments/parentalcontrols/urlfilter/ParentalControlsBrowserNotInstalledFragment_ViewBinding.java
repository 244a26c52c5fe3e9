/*
 * ButterKnife Unbinder for the browser-not-installed fragment; ButterKnife.bind in the fragment's
 * onCreateView creates it. The constructor looks up each view by id, assigns it to the fragment's
 * public fields, and attaches the install click behaviour to the button. unbind, called from
 * onDestroyView, nulls those fields and removes the listener.
 */
package com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter;

import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.di.factory.AppHelper;
import shared.family.client.android.core.ViewIds;

public class ParentalControlsBrowserNotInstalledFragment_ViewBinding implements Unbinder {
    public ParentalControlsBrowserNotInstalledFragment target;

    /**
     * Kept separately so unbind can still remove the listener after the fragment's button field
     * has been nulled.
     */
    public View installButtonView;

    public ParentalControlsBrowserNotInstalledFragment_ViewBinding(ParentalControlsBrowserNotInstalledFragment target, View source) {
        this.target = target;

        target.footerOtherDeviceTextView = Utils.findRequiredViewAsType(source, ViewIds.parental_controls_default_browser_not_installed_footer_others_text_view, "field 'footerOtherDeviceTextView'", TextView.class);
        target.defaultBrowserTitleTextView = Utils.findRequiredViewAsType(source, ViewIds.parental_controls_default_browser_not_installed_title, "field 'defaultBrowserTitleTextView'", TextView.class);
        target.defaultBrowserSubtitleTextView = Utils.findRequiredViewAsType(source, ViewIds.parental_controls_default_browser_not_installed_subtitle, "field 'defaultBrowserSubtitleTextView'", TextView.class);
        target.defaultBrowserNameTextView = Utils.findRequiredViewAsType(source, ViewIds.parental_controls_default_browser_not_installed_footer_app_text_view, "field 'defaultBrowserNameTextView'", TextView.class);
        target.defaultBrowserDeveloperTextView = Utils.findRequiredViewAsType(source, ViewIds.parental_controls_default_browser_not_installed_footer_developer_text_view, "field 'defaultBrowserDeveloperTextView'", TextView.class);
        // findRequiredView throws when the id is missing from the layout, and the description
        // string goes into that exception's message.
        View view = Utils.findRequiredView(source, ViewIds.parental_controls_default_browser_not_installed_footer_button, "field 'defaultBrowserButton' and method 'installButtonClicked'");
        target.defaultBrowserButton = Utils.castView(view, ViewIds.parental_controls_default_browser_not_installed_footer_button, "field 'defaultBrowserButton'", Button.class);
        installButtonView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not start two store activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // defaultBrowser is read at click time, after onCreateView has set it; a null
                // browser or an empty package name makes the click do nothing.
                if (target.defaultBrowser != null && !TextUtils.isEmpty(target.defaultBrowser.getPackageName())) {
                    try {
                        // The market intent is tried first; if no activity handles it, the
                        // ActivityNotFoundException leads to the store intent instead. Both use
                        // 666 so the fragment's onActivityResult recognises the return. A failure
                        // of the second start is not caught here.
                        target.startActivityForResult(AppHelper.createMarketIntent(target.defaultBrowser.getPackageName()), 666);
                    } catch (ActivityNotFoundException e) {
                        target.startActivityForResult(AppHelper.createPlayStoreIntent(target.defaultBrowser.getPackageName()), 666);
                    }
                }
            }
        });
        target.defaultBrowserImageView = Utils.findRequiredViewAsType(source, ViewIds.parental_controls_default_browser_not_installed_image_view, "field 'defaultBrowserImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ParentalControlsBrowserNotInstalledFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.footerOtherDeviceTextView = null;
        target.defaultBrowserTitleTextView = null;
        target.defaultBrowserSubtitleTextView = null;
        target.defaultBrowserNameTextView = null;
        target.defaultBrowserDeveloperTextView = null;
        target.defaultBrowserButton = null;
        target.defaultBrowserImageView = null;

        installButtonView.setOnClickListener(null);
        installButtonView = null;
    }
}
