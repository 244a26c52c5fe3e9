/*
 * Runs the SOS alert countdown screen. Half a second after creation, a posted runnable resets the
 * countdown view to the configured total seconds and passes that period to the view's listener on
 * the main handler. Cancel and back log a cancel event; cancel also stops the countdown and
 * finishes. Send-now reads the current device, syncs it, sends the SOS off the main thread and
 * reports back on it, stopping the countdown as soon as it subscribes. Both success and failure
 * end in a dialog that finishes the activity when dismissed, and onDestroy removes the pending
 * runnable and disposes the send subscription.
 */
package com.dallenia.safepath.family.core.activities.alert;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dallenia.safepath.family.core.components.CountdownView;

import io.reactivex.disposables.CompositeDisposable;

import lib.family.client.android.app.R;
import ui.sos.AlertCountdownListener;
import ui.sos.SosInteractor;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import app.setup.PermissionStatusActivity;
import app.analytics.AnalyticsManager;
import app.family.repository.AppConfiguration;
import apptentive.ApptentiveTracker;
import app.di.factory.AppHelper;
import app.family.ui.history.ToolbarBuilder;

import timber.log.Timber;

public class FamilyAlertActivity extends PermissionStatusActivity {

	public SosInteractor presenter;
	public AppConfiguration settings;
	public AnalyticsManager analytics;
	public ApptentiveTracker tracker;
	/**
	 * Holds the send-now subscription; it is disposed in onDestroy so a request still in flight
	 * cannot call back into a destroyed activity.
	 */
	public CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Bound to the main looper, so the countdown runnable and the listener callbacks it posts run
	 * on the UI thread.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());
	// restarts the countdown with the configured total time and notifies the listener.
	public Runnable countdownRunnable = () -> {
		CountdownView countdownView = this.countdownView;
		countdownView.mPeriod = settings.getAlertTimerTotalTimeSeconds2();
		// Elapsed time starts at zero and is measured from this moment, and clearing isFinish lets
		// the view run again after a stop.
		countdownView.mTime = 0L;
		countdownView.mLastFrameTime = System.currentTimeMillis();
		countdownView.isFinish = false;
		CountdownView.OnCounterChangeListener listener = countdownView.mListener;
		if (listener != null) {
			// The period is captured before posting, so the listener gets the value set by this
			// restart.
			int totalSeconds = countdownView.mPeriod;
			// The cast needs the listener to be the AlertCountdownListener set in onCreate; any
			// other listener type would throw ClassCastException here.
			AlertCountdownListener countdownListener = (AlertCountdownListener) listener;
			countdownListener.activity.handler.post(() -> countdownListener.onCounterChanged(totalSeconds));
		}
		// Forces a redraw so the view shows the reset state at once.
		countdownView.invalidate();
	};

	@BindView(R.id.family_alert_countdown_image_view)
	public CountdownView countdownView;
	@BindView(R.id.family_alert_countdown_text_view)
	public TextView countDownTextView;
	@BindView(R.id.family_alert_cancel_button)
	public Button cancelButton;
	@BindView(R.id.family_alert_countdown_send_now_image_view)
	public ImageView sendNowImageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection runs before super.onCreate so the injected fields are already set while the
		// base class does its own setup.
		getComponent().inject(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_family_alert);
		// Binding must follow setContentView, because the views are looked up in the layout it
		// just inflated.
		ButterKnife.bind(this);

		analytics.logEventOrPageView("FamilyAlertPgView", true);

		AppHelper.setDrawableLevel(sendNowImageView.getDrawable(), 40d);
		sendNowImageView.setOnClickListener(view -> sendNow());
		cancelButton.setOnClickListener(view -> {
			analytics.logEventOrPageView("FamilyAlertCancel", false);
			stopCountdown();
			finish();
		});
		countdownView.setOnCounterChangeListener(new AlertCountdownListener(this));
		// The countdown starts 500 ms after creation; stopCountdown removes this pending post if
		// it has not run yet.
		handler.postDelayed(countdownRunnable, 500);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes any pending countdown post so it cannot run after the activity is gone.
		stopCountdown();
		disposables.dispose();
	}

	@Override
	public void onBackPressed() {
		analytics.logEventOrPageView("FamilyAlertCancel", false);
		super.onBackPressed();
	}

	@Override
	public void initViews() {
		ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
		toolbarBuilder.homeUpEnabled = true;
		toolbarBuilder.setTitle(R.string.family_alert_toolbar_title);
		toolbarBuilder.apply();
	}

	public void sendNow() {
		SosInteractor interactor = presenter;
		// Chain: read the current device, sync it, then send the SOS with the synced data. Work is
		// subscribed on the io scheduler and results are observed on the main thread.
		disposables.add(interactor.deviceRepository.observeCurrentDevice()
			.flatMapObservable(device -> interactor.syncDevice(device))
			.flatMapCompletable(smartPhoneData -> interactor.sendSos((SmartPhoneData) smartPhoneData))
			.observeOn(interactor.schedulers.mainThread())
			.subscribeOn(interactor.schedulers.io())
			.doOnSubscribe(disposable -> {
				// Runs at subscription time: shows the loading overlay and stops the countdown so
				// it stops running once sending starts. doOnTerminate hides the overlay after
				// either success or error.
				setLoadingWithCancel(true, null);
				stopCountdown();
			}).doOnTerminate(() -> setLoadingWithCancel(false, null))
			.subscribe(this::onSuccess, this::onError));
	}

	public void stopCountdown() {
		// Covers a tap that comes before the 500 ms start delay has elapsed.
		handler.removeCallbacks(countdownRunnable);
		CountdownView countdownView = this.countdownView;
		// Marks the view finished so it stops counting; unlike the restart, the listener gets no
		// callback here.
		countdownView.isFinish = true;
		CountdownView.OnCounterChangeListener listener = countdownView.mListener;
		if (listener != null) {
			AlertCountdownListener countdownListener = (AlertCountdownListener) listener;
		}
		countdownView.invalidate();
	}

	public final void onError(Throwable error) {
		Timber.e(error);
		analytics.logEventOrPageView("FamilyAlertError", false);
		// The error is mapped to an ErrorKind for the dialog, and dismissing the dialog closes the
		// screen.
		showErrorDialogWithListener(AppHelper.mapErrorToType(error), dialog -> finish());
	}

	public final void onSuccess() {
		analytics.logEventOrPageView("FamilyAlertSuccess", false);
		// Success is reported to both analytics and the tracker, followed by a 1000 ms vibration.
		tracker.sendEvent(this, "FamilyAlertSuccess");
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(1000);

        // Dismissing the success dialog, by OK or otherwise, finishes the activity.
        new MaterialDialog.Builder(this)
			.content(R.string.family_alert_dialog_success)
			.positiveText(R.string.ok)
			.dismissListener(dialog -> finish())
            .show();
	}
}
