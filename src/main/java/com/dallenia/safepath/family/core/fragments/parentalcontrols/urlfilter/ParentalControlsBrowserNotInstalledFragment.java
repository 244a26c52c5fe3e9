/*
 * Shows an install prompt for the browser returned by AppConfiguration.getAndroidBrowser(), then
 * turns on and applies the URL filter for the device whose udid arrives in the arguments once that
 * browser is installed. onCreate reads the udid, and onCreateView binds the views with ButterKnife
 * and fills the texts and the image. The binding class's click listener starts a store activity
 * with request code 666, and onActivityResult scans the installed apps for the browser package
 * before chaining setUrlFilterEnabled and applyUrlFilter. When the udid matches the current
 * device, the install button is shown; otherwise a footer text takes its place. All subscriptions
 * share one CompositeDisposable, which is cleared when the view goes and disposed with the
 * fragment.
 */
package com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallenia.safepath.family.core.data.model.AndroidBrowser;
import com.dallenia.safepath.family.core.data.model.App;

import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.FamilyControlService;
import app.util.SchedulerProvider;
import app.base.ui.BaseFragment;
import app.resources2.LayoutIds;
import app.family.ui.history.ToolbarBuilder;
import shared.family.client.android.core.StringIds;
import shared.family.client.android.core.ViewIds;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import shared.kit.android.base.device.runtime.ProtocolUtil;

import io.reactivex.disposables.CompositeDisposable;

import tools.logging.core.Logger;

/**
 * ParentalControlsBrowserNotInstalledFragment allows the user to install their Device's default
 * Browser if it is not already installed. After installing the default browser, the user will be
 * brought back to set up Website Restrictions.
 */
public class ParentalControlsBrowserNotInstalledFragment extends BaseFragment {
    /**
     * onActivityResult matches this request code, but the binding class passes the literal 666
     * instead of this constant, so the two values must stay equal.
     */
    private static final int INSTALL_BROWSER_REQUEST = 666;

    @BindView(ViewIds.parental_controls_default_browser_not_installed_footer_others_text_view)
    public TextView footerOtherDeviceTextView;

    @BindView(ViewIds.parental_controls_default_browser_not_installed_title)
    public TextView defaultBrowserTitleTextView;

    @BindView(ViewIds.parental_controls_default_browser_not_installed_subtitle)
    public TextView defaultBrowserSubtitleTextView;

    @BindView(ViewIds.parental_controls_default_browser_not_installed_footer_app_text_view)
    public TextView defaultBrowserNameTextView;

    @BindView(ViewIds.parental_controls_default_browser_not_installed_footer_developer_text_view)
    public TextView defaultBrowserDeveloperTextView;

    @BindView(ViewIds.parental_controls_default_browser_not_installed_footer_button)
    public Button defaultBrowserButton;

    @BindView(ViewIds.parental_controls_default_browser_not_installed_image_view)
    public ImageView defaultBrowserImageView;

    public Unbinder unbinder;
    /**
     * clear() in onDestroyView cancels the running enable/apply chain but leaves the container
     * usable; dispose() in onDestroy makes it reject anything added afterwards.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * These collaborators have no initializer and are filled by getScreenComponent().inject in
     * onAttach, which must run before onCreateView reads appConfiguration, deviceHolder and
     * imageLoader.
     */
    public FamilyControlService urlFilterApi;
    public SchedulerProvider schedulers;
    public DeviceRepository deviceHolder;
    public AppConfiguration appConfiguration;
    public RequestManager imageLoader;

    /**
     * Assigned in onCreateView and null before that. If the configuration has no browser it stays
     * null, and then neither the install click nor onActivityResult does anything.
     */
    public AndroidBrowser defaultBrowser;
    /**
     * Read from the "EXTRA_DEVICE_UDID" argument. It is compared with the current device's udid in
     * onCreateView and passed to both URL filter calls.
     */
    public String deviceUdid;

    @Override
    public void loadData() {
        // apply() must come after the title and homeUpEnabled fields are set, because it reads
        // them at that moment.
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.title = getString(StringIds.parental_controls_manage_websites_toolbar_title);
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the default browser is now installed, enable website restrictions
        if (defaultBrowser != null && !TextUtils.isEmpty(defaultBrowser.getPackageName())) {
            if (requestCode == INSTALL_BROWSER_REQUEST) {
                // The result code is ignored, so backing out of the store still triggers this
                // scan; only whether an App with an equal packageName is present decides the
                // outcome.
                boolean browserInstalled = false;
                for (App app : ProtocolUtil.getInstalledApps(getContext())) {
                    if (defaultBrowser.getPackageName().equals(app.packageName)) {
                        browserInstalled = true;
                        break;
                    }
                }

                // If the package is not found, nothing happens and this screen stays in place.
                if (browserInstalled) {
                    // setUrlFilterEnabled(udid, true) must complete before applyUrlFilter(udid)
                    // starts. Progress is shown on subscribe and hidden on either outcome, and
                    // only success pops the back stack to leave this screen. An error is only
                    // logged.
                    disposables.add(urlFilterApi.setUrlFilterEnabled(deviceUdid, true)
                            .subscribeOn(schedulers.computation())
                            .doOnSubscribe(disposable -> setProgressVisible(true))
                            .andThen(urlFilterApi.applyUrlFilter(deviceUdid))
                            .subscribeOn(schedulers.mainThread())
                            .observeOn(schedulers.mainThread())
                            .subscribe(
                                    () -> {
                                        Logger.debug("Website restrictions enabled successfully");
                                        setProgressVisible(false);
                                        getFragmentManager().popBackStack();
                                    }, e -> {
                                        Logger.debug("Failed to enable website restrictions");
                                        setProgressVisible(false);
                                    }
                            )
                    );
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the injected fields are set before any later
        // lifecycle step uses them.
        getScreenComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, deviceUdid stays null.
            deviceUdid = arguments.getString("EXTRA_DEVICE_UDID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutIds.fragment_parental_controls_default_browser_not_installed, container, false);

        // Binding must happen before any view field is touched; the returned Unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);

        defaultBrowser = appConfiguration.getAndroidBrowser();
        // The texts and image are filled only when the name, image URL and developer are all
        // non-empty; otherwise the layout stays as inflated. The package name is not checked here.
        if (defaultBrowser != null &&
                !TextUtils.isEmpty(defaultBrowser.getName()) &&
                !TextUtils.isEmpty(defaultBrowser.getImageUrl()) &&
                !TextUtils.isEmpty(defaultBrowser.getDeveloper())) {
            // For example, with udid "A" passed in and the current device "A", the name, developer
            // and button are shown and the footer is hidden. For any other current udid, the
            // footer shows the formatted string and the button is hidden.
            if (deviceUdid.equals(deviceHolder.get().getUdid())) {
                setOtherDeviceVisible(false);
                defaultBrowserNameTextView.setText(defaultBrowser.getName());
                defaultBrowserDeveloperTextView.setText(defaultBrowser.getDeveloper());
            } else {
                footerOtherDeviceTextView.setVisibility(View.VISIBLE);
                footerOtherDeviceTextView.setText(getString(StringIds.parental_controls_default_browser_not_installed_footer_others, defaultBrowser.getName()));
                setOtherDeviceVisible(true);
            }

            defaultBrowserTitleTextView.setText(getString(StringIds.parental_controls_default_browser_not_installed_title, defaultBrowser.getName()));
            defaultBrowserSubtitleTextView.setText(getString(StringIds.parental_controls_default_browser_not_installed_subtitle, defaultBrowser.getName()));
            // DiskCacheStrategy.ALL makes Glide cache both the downloaded data and the decoded
            // image on disk.
            imageLoader.load(Uri.parse(defaultBrowser.getImageUrl()))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .into(defaultBrowserImageView);
        }

        return view;
    }

    /**
     * Every call sets all four views, so the result never depends on earlier calls: the footer is
     * shown exactly when the name, developer and button are hidden.
     */
    public final void setOtherDeviceVisible(boolean isOtherDevice) {
        if (isOtherDevice) {
            footerOtherDeviceTextView.setVisibility(View.VISIBLE);
            defaultBrowserNameTextView.setVisibility(View.GONE);
            defaultBrowserDeveloperTextView.setVisibility(View.GONE);
            defaultBrowserButton.setVisibility(View.GONE);
        } else {
            footerOtherDeviceTextView.setVisibility(View.GONE);
            defaultBrowserNameTextView.setVisibility(View.VISIBLE);
            defaultBrowserDeveloperTextView.setVisibility(View.VISIBLE);
            defaultBrowserButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and clear() then cancels pending callbacks that would
        // otherwise touch those nulled views.
        unbinder.unbind();
        disposables.clear();
    }
}
