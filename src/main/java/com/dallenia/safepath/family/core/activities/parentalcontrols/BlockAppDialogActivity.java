/*
 * Shows a nearly full-screen dialog saying that an app or a browser is blocked, and lets the user
 * ask for an unblock (apps) or leave (browsers). Two static factories build the launching Intent
 * with the view type and package name as extras. onCreate and onNewIntent both read those extras
 * and then call updateViews to fill in the texts and icon. For apps, the request button sends an
 * on-demand authorization request whose subscribe, result and error callbacks end up in the
 * onAuthorization methods. Back, the browser button and the response dialog all leave through
 * goHome instead of returning to the blocked app.
 */
package com.dallenia.safepath.family.core.activities.parentalcontrols;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.R;
import app.analytics.AnalyticsManager;
import com.dallenia.safepath.family.core.data.model.AndroidBrowser;
import com.dallenia.safepath.family.core.data.model.AuthorizationResponse;
import app.di.factory.AppHelper;
import app.family.repository.AppConfiguration;
import app.family.repository.FamilyControlService;
import app.setup.PermissionStatusActivity;
import app.util.DurationFormatter;
import app.util.SchedulerProvider;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class BlockAppDialogActivity extends PermissionStatusActivity {
    public enum ViewType {
        BROWSER,
        APP
    }

    /**
     * The view-type extra carries a ViewType name that is parsed back with valueOf. A missing or
     * unknown name makes onCreate throw, so launches should go through the factory methods.
     */
    private static final String EXTRA_APP_VIEW_TYPE = "EXTRA_APP_VIEW_TYPE";
    private static final String EXTRA_APP_PACKAGE = "EXTRA_APP_PACKAGE";

    @Inject
    public FamilyControlService authService;
    @Inject
    public AppConfiguration browserRepository;
    @Inject
    public RequestManager imageLoader;
    @Inject
    public SchedulerProvider schedulers;
    @Inject
    public AnalyticsManager analytics;

    @BindView(R.id.block_icon_image_view)
    public ImageView iconImageView;
    @BindView(R.id.block_header_title_text_view)
    public TextView headerTitleTextView;
    @BindView(R.id.block_header_description_text_view)
    public TextView headerDescriptionTextView;
    @BindView(R.id.block_footer_description_text_view)
    public TextView footerDescriptionTextView;
    @BindView(R.id.block_footer_button)
    public Button requestButton;

    /**
     * Opens in a new task that stays out of recents and history and appears without animation.
     * NO_HISTORY finishes the dialog once the user leaves it, and SINGLE_TOP sends a repeat launch
     * to onNewIntent when the dialog is on top. launchAdjacent adds the split-screen flag that
     * places the dialog beside the current activity.
     */
    public static Intent createAppIntent(Context context, String applicationId, boolean launchAdjacent) {
        Intent intent = new Intent(context, BlockAppDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (launchAdjacent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
        }
        intent.putExtra(EXTRA_APP_VIEW_TYPE, ViewType.APP.name());
        intent.putExtra(EXTRA_APP_PACKAGE, applicationId);
        return intent;
    }

    /**
     * Uses the same flags as createAppIntent; only the stored view type differs.
     */
    public static Intent createBrowserIntent(Context context, String applicationId, boolean launchAdjacent) {
        Intent intent = new Intent(context, BlockAppDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (launchAdjacent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
        }
        intent.putExtra(EXTRA_APP_VIEW_TYPE, ViewType.BROWSER.name());
        intent.putExtra(EXTRA_APP_PACKAGE, applicationId);
        return intent;
    }

    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public String udid;
    public ViewType viewType;
    public String packageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are already set if the base
        // class uses them in its own onCreate.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);

        viewType = ViewType.valueOf(getIntent().getStringExtra(EXTRA_APP_VIEW_TYPE));
        packageName = getIntent().getStringExtra(EXTRA_APP_PACKAGE);

        // Portrait is locked on every API level except Android 8.0 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Picks one of four layouts. For example, BROWSER in multi-window mode gets the browser
        // multi-window layout, and APP outside multi-window gets the plain app layout.
        if (isInMultiWindowMode()) {
            setContentView(viewType == ViewType.BROWSER ? R.layout.activity_dialog_block_browser_multiwindow : R.layout.activity_dialog_block_app_multiwindow);
        } else {
            setContentView(viewType == ViewType.BROWSER ? R.layout.activity_dialog_block_browser : R.layout.activity_dialog_block_app);
        }

        // Touching outside the window does not dismiss the dialog, so it can only be left through
        // its own controls or back.
        setFinishOnTouchOutside(false);

        // The height is 96% of the display. On a screen 2000 pixels tall, (int) (2000 * 0.96)
        // gives 1920 pixels; the width fills the parent.
        int totalHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.96);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, totalHeight);
        // Binding must follow setContentView so the views exist, and it must come before
        // updateViews, which writes to them.
        ButterKnife.bind(this);

        updateViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels a pending unblock request, so its callbacks cannot run against a
        // destroyed activity.
        disposables.dispose();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the getIntent calls below read the new launch's extras
        // rather than the first launch's.
        setIntent(intent);
        viewType = ViewType.valueOf(getIntent().getStringExtra(EXTRA_APP_VIEW_TYPE));
        packageName = getIntent().getStringExtra(EXTRA_APP_PACKAGE);
        updateViews();
    }

    /**
     * Resolves the package's display label, then fills the header, icon, footer and button
     * according to viewType. Both onCreate and onNewIntent call it after the fields are set.
     */
    public final void updateViews() {
        String appName = getString(R.string.app_name);
        String activityName = packageName;
        PackageManager pm = getPackageManager();

        try {
            // When the package is not installed, activityName falls back to null, and the APP body
            // text is formatted with that null.
            activityName = pm.getApplicationLabel(pm.getApplicationInfo(activityName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            u.a.a.d.b("failed to get application info: %s", new Object[]{activityName});
            activityName = null;
        }

        switch (viewType) {
            case APP:
                headerTitleTextView.setText(getString(R.string.parental_controls_app_blocked_title, appName));
                headerDescriptionTextView.setText(getString(R.string.parental_controls_app_blocked_body, activityName));

                // This local shadows the field with the same value.
                String packageName = this.packageName;
                PackageManager packageManager = getPackageManager();
                Drawable icon = null;
                try {
                    icon = packageManager.getApplicationIcon(packageManager.getApplicationInfo(packageName, 0));
                } catch (PackageManager.NameNotFoundException e) {
                    u.a.a.d.b("failed to get application info: %s", new Object[]{packageName});
                }
                // If the icon lookup fails, the icon view keeps whatever the layout gives it.
                if (icon != null) {
                    iconImageView.setImageDrawable(icon);
                }
                footerDescriptionTextView.setText(getString(R.string.parental_controls_app_blocked_request_description));
                requestButton.setText(getString(R.string.parental_controls_app_blocked_button));
                break;
            case BROWSER:
                headerTitleTextView.setText(getString(R.string.parental_controls_browser_app_blocked_title, appName));
                headerDescriptionTextView.setText(getString(R.string.parental_controls_browser_app_blocked_body));
                // The icon and footer are filled only when the configured browser has both a name
                // and an image URL; otherwise they keep their layout contents. The footer string
                // is parsed as HTML, and Glide crops the loaded image to a circle.
                AndroidBrowser browser = browserRepository.getAndroidBrowser2();
                if (browser != null &&
                        !TextUtils.isEmpty(browser.getName()) &&
                        !TextUtils.isEmpty(browser.getImageUrl())) {
                    imageLoader.load(browser.getImageUrl())
                            .apply(RequestOptions.circleCropTransform())
                            .into(iconImageView);
                    footerDescriptionTextView.setText(Html.fromHtml(getString(R.string.parental_controls_browser_app_blocked_bottom, browser.getName())));
                }
                // For BROWSER the button reads close; its click handler sends the user home
                // instead of sending a request.
                requestButton.setText(getString(R.string.close));
                break;
        }
    }

    /**
     * Left empty; the views are filled by updateViews.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        goHome();
    }

    /**
     * With no suppressedUntil time, the user goes straight home. With one set, a non-cancelable
     * dialog appears whose only button goes home. A denial shows the time between now and
     * suppressedUntil. For example, a gap of 90,000 ms becomes 90 seconds passed to
     * formatShortPeriod; Math.abs keeps the value positive if the time is already past.
     */
    public void onAuthorizationResponse(AuthorizationResponse response) {
        analytics.logEventOrPageView("UnblockAppRequestSent", false);
        setLoadingWithCancel(false, null);
        if (response.getSuppressedUntil() != null) {
            com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
            String message;
            Date date = Calendar.getInstance().getTime();
            if (response.isDenied()) {
                message = getString(R.string.pc_on_demand_request_declined_content,
                    DurationFormatter.formatShortPeriod(getApplication(), (TimeUnit.MILLISECONDS.toSeconds(Math.abs(response.getSuppressedUntil().getTime() - date.getTime())))));
            } else {
                message = getString(R.string.pc_on_demand_request_pending);
            }
            builder.content(message);
            builder.negativeText(getString(R.string.pc_on_demand_request_declined_dismiss));
            builder.onNegative((dialog, which) -> goHome());
            builder.cancelable(false);
            builder.show();
        } else {
            goHome();
        }
    }

    /**
     * Clears the loading state and shows the mapped error. The dialog stays open, so the user can
     * press the button again.
     */
    public void onAuthorizationError(Throwable error) {
        setLoadingWithCancel(false, null);
        showError(AppHelper.mapErrorToType(error));
    }

    /**
     * Turns on the loading state as soon as the request is subscribed to; the disposable itself is
     * not used here.
     */
    public void onAuthorizationSubscribe(io.reactivex.disposables.Disposable d) {
        setLoadingWithCancel(true, null);
    }

    /**
     * Starts the home screen and then finishes this dialog.
     */
    public final void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        finish();
    }
}
