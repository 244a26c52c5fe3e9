/*
 * Runs the in-app rating flow: it decides when the rate dialog may appear, shows it, and follows a
 * star rating with either a feedback form or a link to the app's store listing. Timing relies on
 * Once tags: the install tag is set on the first check, the rate-dialog tag is marked whenever the
 * dialog is put off, and markLocateSuccess sets a locate-success tag once enough time has passed
 * since install. checkRateAppDialog reads these tags and the configured intervals to decide
 * whether to call showRateDialog, whose rating listener opens the feedback dialog and then closes
 * the rating dialog. Shared preferences hold the never-show flag, the last rating and an
 * appearance counter.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.RateAppProvider;
import com.dallenia.safepath.family.core.jobintentservices.FeedbackJobIntentService;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import app.R;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.di.factory.AppHelper;
import app.analytics.AnalyticsManager;
import app.analytics.EventParams;
import app.settings.DeviceSettings;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RateAppDialogController {

    /**
     * Replaced on each showRateDialog call and read by isDialogShowing, together with
     * feedbackDialog.
     */
    public MaterialDialog dialog;
    public MaterialDialog feedbackDialog;

    public AppCompatActivity activity;
    public AppConfiguration settings;
    public DeviceRepository roleProvider;
    public AnalyticsManager analytics;

    public RateAppDialogController(AppCompatActivity activity, AppConfiguration settings,
                                   DeviceRepository roleProvider, AnalyticsManager analytics) {
        this.activity = activity;
        this.settings = settings;
        this.roleProvider = roleProvider;
        this.analytics = analytics;
    }

    /**
     * Uses Once's count check lessThan(numberOfCalls + 1), so it passes when the rate-dialog tag's
     * counted marks stay below that bound; an argument of 1 allows at most one mark.
     */
    public final boolean shouldShowRateApp(int numberOfCalls) {
        return jonathanfinerty.once.Once.beenDone(0, "ONCE_SHOW_RATE_APP_DIALOG", jonathanfinerty.once.Amount.lessThan(numberOfCalls + 1));
    }

    public final void showRateDialog(boolean isVisibleNeverShowAgainButton) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        // Back presses and outside touches cannot close the dialog, so it closes only through its
        // buttons or after a rating.
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        builder.canceledOnTouchOutside(false);
        builder.customView(R.layout.dialog_rate_app_popup, false);
        dialog = builder.build();
        final View contentView = dialog.getCustomView();
        final Window window = dialog.getWindow();
        boolean dialogShown;
        // Listeners are wired and the dialog shown only when both the custom view and the window
        // exist; otherwise dialogShown stays false and nothing appears or is counted.
        if (contentView != null && window != null) {
            fitDialogWidth(this.dialog);
            RatingBar ratingBar = contentView.findViewById(R.id.dialog_rate_app_rating_container);
            tintRatingStars(ratingBar);
            // Fires on any rating change. The never-show flag is stored at once, so after rating,
            // checkRateAppDialog does not offer the dialog again.
            ratingBar.setOnRatingBarChangeListener((bar, value, fromUser) -> {
                final int starCount = (int) value;

                DeviceSettings.prefs.edit().putBoolean("PREFS_NEVER_SHOW_RATE_APP_DIALOG", true).apply();
                MaterialDialog.Builder feedbackBuilder = new MaterialDialog.Builder(activity);
                feedbackBuilder.cancelable(true);
                feedbackBuilder.canceledOnTouchOutside(true);
                feedbackBuilder.customView(R.layout.dialog_rate_app_feedback_popup, false);
                feedbackDialog = feedbackBuilder.build();
                final View feedbackContentView = feedbackDialog.getCustomView();
                final Window feedbackWindow = feedbackDialog.getWindow();
                boolean feedbackDialogShown;
                if (feedbackContentView != null && feedbackWindow != null) {
                    fitDialogWidth(this.feedbackDialog);
                    RatingBar feedbackRatingBar =
                            feedbackContentView.findViewById(R.id.dialog_rate_app_feedback_rating_bar);
                    Button feedbackCancelButton =
                            feedbackContentView.findViewById(R.id.dialog_rate_app_feedback_cancel_button);
                    Button feedbackSubmitButton =
                            feedbackContentView.findViewById(R.id.dialog_rate_app_feedback_submit_button);
                    EditText ratingFeedbackEditText =
                            feedbackContentView.findViewById(R.id.dialog_rate_app_feedback_form_edit_text);
                    TextView ratingTextView =
                            feedbackContentView.findViewById(R.id.dialog_rate_app_feedback_text_view);

                    tintRatingStars(feedbackRatingBar);
                    feedbackRatingBar.setRating(starCount);

                    // A non-positive configured threshold falls back to 2. With threshold 2,
                    // ratings of 1 or 2 show the feedback form, while 3 to 5 show the thank-you
                    // text and send the user to the store.
                    int threshold = settings.getRateAppThreshold2();
                    if (threshold <= 0) threshold = 2;
                    final boolean formShown = starCount <= threshold;
                    ratingFeedbackEditText.setVisibility(formShown ? View.VISIBLE : View.GONE);
                    ratingTextView.setVisibility(formShown ? View.GONE : View.VISIBLE);

                    // INVISIBLE rather than GONE keeps the cancel button's slot in the layout when
                    // it is hidden.
                    feedbackCancelButton.setVisibility(formShown ? View.VISIBLE : View.INVISIBLE);

                    feedbackSubmitButton.setText(formShown
                            ? R.string.dialog_rate_app_feedback_submit
                            : R.string.dialog_rate_app_feedback_got_it);

                    feedbackCancelButton.setOnClickListener(v -> {
                        AppHelper.hideKeyboardForView(activity, ratingFeedbackEditText);
                        feedbackDialog.dismiss();
                    });
                    feedbackSubmitButton.setOnClickListener(v -> {
                        // In both branches the rating is saved and logged before the store link
                        // opens or the feedback is queued.
                        DeviceSettings.prefs.edit().putInt("PREFS_RATE_APP_VALUE", starCount).apply();
                        EventParams parameters = new EventParams();
                        parameters.bundle.putInt("Rating", starCount);
                        analytics.logEventWithParams("AppRating", parameters);
                        if (!formShown) {
                            String applicationPackage = activity.getPackageName();
                            try {
                                // If no activity handles the market intent, the second store
                                // intent is started instead.
                                activity.startActivity(AppHelper.createMarketIntent(applicationPackage));
                            } catch (ActivityNotFoundException ignored) {
                                activity.startActivity(AppHelper.createPlayStoreIntent(applicationPackage));
                            }
                            feedbackDialog.dismiss();
                        } else {
                            String comment = ratingFeedbackEditText.getText().toString();
                            // Passes the typed comment and the rating to FeedbackJobIntentService;
                            // an empty comment is passed as well.
                            FeedbackJobIntentService.enqueueFeedback(activity, starCount, comment);
                            AppHelper.hideKeyboardForView(activity, ratingFeedbackEditText);
                            feedbackDialog.dismiss();
                        }
                    });
                    feedbackDialogShown = true;
                } else {
                    feedbackDialogShown = false;
                }
                if (feedbackDialogShown) {
                    feedbackDialog.show();
                }

                // Closes the rating dialog 500 ms after the rating, whether or not the feedback
                // dialog was shown.
                new Handler().postDelayed(() -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }, 500L);
            });
            Button dialogNeverShowAgainButton =
                    contentView.findViewById(R.id.dialog_rate_app_never_show_again_button);
            Button dialogAnotherTimeButton =
                    contentView.findViewById(R.id.dialog_rate_app_another_time_button);
            // When true, the never-show button is hidden and the another-time button is given zero
            // width and weight 2, so the layout sizes it by weight.
            if (isVisibleNeverShowAgainButton) {
                dialogNeverShowAgainButton.setVisibility(View.GONE);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 2f;
                dialogAnotherTimeButton.setLayoutParams(params);
            }
            dialogNeverShowAgainButton.setOnClickListener(v -> {
                DeviceSettings.prefs.edit().putBoolean("PREFS_NEVER_SHOW_RATE_APP_DIALOG", true).apply();
                dialog.dismiss();
            });
            dialogAnotherTimeButton.setOnClickListener(v -> {
                // checkRateAppDialog hides the dialog while this tag has a mark inside its
                // reminder window, so this mark puts off the next showing.
                jonathanfinerty.once.Once.markDone("ONCE_SHOW_RATE_APP_DIALOG");
                dialog.dismiss();
            });
            dialogShown = true;
        } else {
            dialogShown = false;
        }
        // Each actual showing raises the stored appearance counter and logs it, so the third
        // showing logs 3.
        if (dialogShown && !activity.isFinishing()) {
            dialog.show();

            final EventParams parameters = new EventParams();
            final int counter = DeviceSettings.prefs.getInt("PREFS_RATE_APP_DIALOG_COUNTER", 0) + 1;
            DeviceSettings.prefs.edit().putInt("PREFS_RATE_APP_DIALOG_COUNTER", counter).apply();
            parameters.bundle.putInt("AppearanceCounter", counter);
            analytics.logEventWithParams("RateAppDialogAppearanceCounter", parameters);
        }
    }

    public void registerEvent() {
        markLocateSuccess();
    }

    public void markLocateSuccess() {
        // The delay is configured in minutes; with the default of 7200 minutes, the install must
        // be at least 432,000,000 ms old.
        int rateAppDelay = settings.getRateAppDelayIntervalMinutes2();
        if (rateAppDelay <= 0) rateAppDelay = 5 * 24 * 60; // 5 days by default
        // The list holds at most the latest install mark; with no mark the method returns early
        // and sets nothing.
        List<Long> installTimestamps = jonathanfinerty.once.Once.lastDone("ONCE_IS_APP_INSTALL") == null ? java.util.Collections.emptyList() : java.util.Collections.singletonList(jonathanfinerty.once.Once.lastDone("ONCE_IS_APP_INSTALL").getTime());
        Date appInstallDate = installTimestamps.isEmpty()
                ? null
                : new Date(installTimestamps.get(installTimestamps.size() - 1));
        if (appInstallDate == null) return;
        long futureInstallAppMillis = AppHelper.getElapsedMillis(appInstallDate);
        long requiredInstallMillis = TimeUnit.MINUTES.toMillis(rateAppDelay);
        // Both conditions must hold for locate success to be recorded; once it is set,
        // checkRateAppDialog uses its second timing branch.
        if (futureInstallAppMillis >= requiredInstallMillis
                && shouldShowRateApp(0)) {
            jonathanfinerty.once.Once.markDone("ONCE_LOCATE_SUCCESS");
        }
    }

    public void checkRateAppDialog(boolean shouldBeVisibleNever) {
        boolean shouldShow = true;
        // A true argument shows the dialog directly and skips the install, provider, role,
        // never-show and timing checks.
        if (shouldBeVisibleNever) {
            showRateDialog(true);
        } else if (!jonathanfinerty.once.Once.beenDone(0, "ONCE_IS_APP_INSTALL")) {
            jonathanfinerty.once.Once.markDone("ONCE_SHOW_RATE_APP_DIALOG");
            jonathanfinerty.once.Once.markDone("ONCE_IS_APP_INSTALL");
        } else {
            // If another rating provider is configured, the role is not adult or the never-show
            // flag is set, nothing is shown.
            if (settings.getRateAppProvider2() != RateAppProvider.Apptentive
                    && roleProvider.get().getRole() == DeviceRole.ADULT
                    && !DeviceSettings.prefs.getBoolean("PREFS_NEVER_SHOW_RATE_APP_DIALOG", false)) {
                boolean isFirstCall = shouldShowRateApp(0);
                boolean isSecondCall = shouldShowRateApp(1);
                int reminderInterval = settings.getRateAppReminderIntervalMinutes2();
                if (reminderInterval <= 0) reminderInterval = 30 * 24 * 60; // 30 days by default
                // With the default reminder of 43200 minutes, the longer window is 129600 minutes.
                int reminderIntervalSecondSuccess = 3 * reminderInterval;
                // Before locate success, the dialog shows only when the rate tag has no mark
                // within the window: the short one if isFirstCall holds, the tripled one
                // otherwise. After locate success, it shows at once when isFirstCall holds;
                // otherwise it needs no mark within the short window if isSecondCall holds, or
                // within the tripled window if not.
                if (!jonathanfinerty.once.Once.beenDone(0, "ONCE_LOCATE_SUCCESS")) {
                    shouldShow = !jonathanfinerty.once.Once.beenDone(
                            TimeUnit.MINUTES,
                            isFirstCall ? reminderInterval : reminderIntervalSecondSuccess,
                            "ONCE_SHOW_RATE_APP_DIALOG");
                } else if (!isFirstCall && jonathanfinerty.once.Once.beenDone(
                        TimeUnit.MINUTES,
                        isSecondCall ? reminderInterval : reminderIntervalSecondSuccess,
                        "ONCE_SHOW_RATE_APP_DIALOG")) {
                    shouldShow = false;
                }
            } else {
                shouldShow = false;
            }
            if (shouldShow) {
                showRateDialog(false);
            }
        }
    }

    public boolean isDialogShowing() {
        return (dialog != null && dialog.isShowing())
                || (feedbackDialog != null && feedbackDialog.isShowing());
    }

    /**
     * Assumes the progress drawable is a LayerDrawable with at least three layers, following
     * RatingBar's order of background, secondary progress and progress. Layer 0 gets the
     * disabled-star colour and layers 1 and 2 the enabled-star colour.
     */
    public final void tintRatingStars(RatingBar ratingBar) {
        LayerDrawable progressDrawable = ((LayerDrawable) ratingBar.getProgressDrawable());
        progressDrawable.getDrawable(0).setTint(androidx.core.content.ContextCompat.getColor(activity,
                R.color.dialog_rate_app_disabled_star));
        progressDrawable.getDrawable(1).setTint(activity.getColor(
                R.color.dialog_rate_app_enabled_star));
        progressDrawable.getDrawable(2).setTint(activity.getColor(
                R.color.dialog_rate_app_enabled_star));
    }

    public final void fitDialogWidth(MaterialDialog dialog) {
        if (dialog.getWindow() != null) {
            DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
            Window window = dialog.getWindow();
            float displayWidth = displayMetrics.widthPixels;
            // The side margin is 10% of the screen width, which leaves 80% for the dialog: on a
            // 1080 px display the margin is 108 px and the width 864 px.
            int dialogsWindowSidesMargin = Math.round(0.1F * displayWidth);
            int dialogsWindowWidth = Math.round(displayWidth - 2.0F * dialogsWindowSidesMargin);
            window.setLayout(dialogsWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
