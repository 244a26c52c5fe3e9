/*
 * Shows one device's trips day by day: the device id comes from the launching intent, a day strip
 * run by DaySelectorViewContainer picks a date, and that date's trips fill a vertical list.
 * onCreate injects dependencies and builds the list, onStart asks for the event summary only while
 * daySelectorData is still null, and each picked day comes into onDaySelected, which loads the
 * trips or reuses cached ones. Every subscription goes into one CompositeDisposable, which is
 * disposed in onDestroy. Tapping a trip opens its details screen.
 */
package com.dallenia.safepath.family.core.activities.history

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.family.core.shared.base.R
import app.family.adapter.TripHistoryAdapter
import app.family.core.shared.base.data.service.FamilyEventSummaryService
import app.dayselector.DaySelectedListener
import app.family.ui.history.HistoryHelper
import app.history.callbacks.EventsSummaryConsumer
import app.history.callbacks.EventsSummaryErrorConsumer
import app.history.callbacks.LoadingHideAction
import app.history.callbacks.LoadingShowConsumer
import app.history.callbacks.NoEventsAction
import app.setup.PermissionStatusActivity
import app.devices.TripHistoryLoader
import app.util.SchedulerProvider
import com.dallenia.safepath.family.core.activities.details.TripDetailsActivity
import com.dallenia.safepath.family.core.data.model.DaySelectorData
import com.dallenia.safepath.family.core.data.model.DaySelectorDay
import com.dallenia.safepath.family.core.data.model.notification.NotificationType
import com.dallenia.safepath.family.core.data.model.notification.Trip
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

class TripHistoryActivity : PermissionStatusActivity(), DaySelectedListener, TripHistoryAdapter.OnTripClickListener {

	@Inject
	lateinit var familyEventSummaryService: FamilyEventSummaryService

	@Inject
	lateinit var tripHistoryAdapter: TripHistoryAdapter

	@Inject
	lateinit var daySelectorViewContainer: DaySelectorViewContainer

	@Inject
	lateinit var tripDataRepository: HistoryHelper

	@Inject
	lateinit var tripsViewModel: TripHistoryLoader

	@Inject
	lateinit var schedulerProvider: SchedulerProvider

	@Inject
	lateinit var appCompatActivity: AppCompatActivity

	var deviceUdid: String? = null

	/**
	 * Limits the summary request to trip notifications.
	 */
	private val notificationTypes = listOf(NotificationType.Trip)
	private val disposables = CompositeDisposable()
	/**
	 * Loaded trips, keyed by the exact Date of the picked day; Date equality compares
	 * milliseconds, so two instants on the same calendar day are separate keys.
	 */
	private val tripsByDate = hashMapOf<Date, List<Trip>>()

	var daySelectorData: DaySelectorData? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection runs before super.onCreate, so every @Inject field is set before any
		// base-class code runs.
		component.inject(this)
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_trip_history)

		// The container gets ON_CREATE only after this method returns, by which time
		// setContentView has run and showBackArrow is already true.
		lifecycle.addObserver(daySelectorViewContainer)
		daySelectorViewContainer.showBackArrow = true

		val tripsRecyclerView: RecyclerView = findViewById(R.id.trips_recycler_view)!!
		tripsRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
		tripsRecyclerView.adapter = tripHistoryAdapter
		tripHistoryAdapter.clickListener = this
	}

	override fun onDestroy() {
		super.onDestroy()
		disposables.dispose()
	}

	override fun onStart() {
		super.onStart()

		// Device udid is contained in the intent that starts this Activity
		val deviceUdid = intent.getStringExtra("EXTRA_DEVICE_UDID")
		// A missing or empty id ends onStart with nothing loaded, and the deviceUdid field keeps
		// whatever it held before.
		if (deviceUdid == null || TextUtils.isEmpty(deviceUdid)) return

		this.deviceUdid = deviceUdid
		// Load day selector
		if (daySelectorData == null) {
			// The request runs on the computation scheduler and its results come back on the main
			// thread; the loading view shows on subscribe and hides after the stream ends in any
			// way.
			disposables.add(familyEventSummaryService
					.getEvents(deviceUdid, notificationTypes, null, null, null)
					.map { it.toList() }
					.observeOn(schedulerProvider.mainThread())
					.subscribeOn(schedulerProvider.computation())
					.doOnSubscribe(LoadingShowConsumer(this))
					.doAfterTerminate(LoadingHideAction(this))
					.subscribe(EventsSummaryConsumer(this), EventsSummaryErrorConsumer, NoEventsAction))
		}
	}

	override fun onDaySelected(day: DaySelectorDay) {
		loadTripsForDate(day.date)
	}

	fun loadTripsForDate(date: Date) {
		if (tripsByDate.containsKey(date)) {
			val trips = tripsByDate[date]
			trips?.let { tripHistoryAdapter.setTrips(it) }
		} else {
			// When the load ends empty or fails, doOnEvent sees a null trips value and clears the
			// list. Only a success is cached, so the next pick of the same date tries again.
			disposables.add(tripsViewModel.loadTrips(deviceUdid, date, null)
					.doOnSubscribe { setLoadingWithCancel(true, null) }
					.doFinally { setLoadingWithCancel(false, null) }
					.doOnEvent { trips, _ -> if (trips == null) tripHistoryAdapter.setTrips(emptyList<Trip>()) }
					.subscribe(Consumer { trips ->
						tripsByDate[date] = trips
						tripHistoryAdapter.setTrips(trips)
					}, TripLoadErrorHandler, EmptyTripsAction))
		}
	}

	override fun onTripClick(trip: Trip) {
		// The intent is built from the injected AppCompatActivity, not from this.
		val tripDetailsIntent = Intent(appCompatActivity, TripDetailsActivity::class.java)
		tripDetailsIntent.putExtra("EXTRA_TRIP", trip)
		appCompatActivity.startActivity(tripDetailsIntent)
	}

	override fun initViews() {
	}

	/**
	 * Errors are only logged; doOnEvent has already cleared the list by then.
	 */
	object TripLoadErrorHandler : Consumer<Throwable> {
		override fun accept(e: Throwable) {
			Timber.e(e)
			Timber.d("Price plan doesn't have drive enabled or failed to get trips.")
		}
	}

	object EmptyTripsAction : Action {
		override fun run() {
			Timber.d("No trips to be shown.")
		}
	}
}
