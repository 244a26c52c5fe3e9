/*
 * Runs a collapsible day strip on the history screen: a horizontal list that slides down under a
 * tappable title and slides back up once a day is picked. It observes the host lifecycle, so on
 * ON_CREATE it binds the views from the activity, wires the clicks and loads the animations.
 * bindData and collapse use those views, so they work only after that event. A pick goes from the
 * list to onDaySelected, which sets the title, collapses the panel, logs an analytics event and
 * then passes the day on to daySelectorListener.
 */
package com.dallenia.safepath.family.core.activities.history

import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.family.core.shared.base.R
import app.analytics.AnalyticsManager
import app.analytics.EventParams
import app.dayselector.DaySelectedListener
import app.dayselector.PanelState
import app.history.callbacks.DaySelectorHideListener
import app.history.callbacks.DaySelectorShowListener
import com.dallenia.safepath.family.core.data.model.DaySelectorData
import com.dallenia.safepath.family.core.data.model.DaySelectorDay
import com.dallenia.safepath.family.core.dayselector.DaySelectorRecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import timber.log.Timber

class DaySelectorViewContainer(
	private val appCompatActivity: AppCompatActivity,
	private val analytics: AnalyticsManager
) : LifecycleObserver, DaySelectedListener {

	/**
	 * Receives each picked day after this container has handled it, so it must be assigned before
	 * the first pick or the lateinit access throws.
	 */
	lateinit var daySelectorListener: DaySelectedListener
	lateinit var daySelectorRecyclerView: DaySelectorRecyclerView
	lateinit var arrowImageView: ImageView
	lateinit var closeImageView: ImageView
	lateinit var titleLinearLayout: LinearLayout
	lateinit var titleTextView: TextView

	lateinit var slideUp: Animation
	lateinit var slideDown: Animation
	lateinit var rotateCcw180: Animation
	lateinit var rotateCw180: Animation

	@JvmField var visibilityListener: DaySelectorVisibilityListener? = null
	/**
	 * Read only while ON_CREATE is handled, so it must be set before that event reaches this
	 * observer; when true, the close icon is swapped for a back arrow.
	 */
	var showBackArrow: Boolean = false

	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
	fun onCreate() {
		Timber.d("onCreate")
		// The !! makes a missing view id fail at once here instead of at a later use.
		daySelectorRecyclerView = appCompatActivity.findViewById(R.id.day_selector_recycler_view)!!
		arrowImageView = appCompatActivity.findViewById(R.id.arrow_image_view)!!
		closeImageView = appCompatActivity.findViewById(R.id.close_image_view)!!
		titleLinearLayout = appCompatActivity.findViewById(R.id.title_linear_layout)!!
		titleTextView = appCompatActivity.findViewById(R.id.title_text_view)!!

		closeImageView.setOnClickListener {
			appCompatActivity.finish()
		}

		// Only the Hidden and Showing states react, so a tap in any other panel state does
		// nothing. The lambda reads slideDown and rotateCcw180 when the tap happens, which is why
		// they can be loaded further down in this method.
		titleLinearLayout.setOnClickListener {
			when {
				daySelectorRecyclerView.state == PanelState.Hidden -> {
					daySelectorRecyclerView.visibility = View.VISIBLE
					daySelectorRecyclerView.startAnimation(slideDown)
					arrowImageView.startAnimation(rotateCcw180)
					analytics.logEventOrPageView("DaySelectorArrowPressed", false)
				}
				daySelectorRecyclerView.state == PanelState.Showing -> {
					collapse()
					analytics.logEventOrPageView("DaySelectorArrowPressed", false)
				}
			}
		}

		// Full display width in pixels, passed to the adapter setup below.
		val displayMetrics = DisplayMetrics()
		appCompatActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
		val width = displayMetrics.widthPixels

		daySelectorRecyclerView.layoutManager = LinearLayoutManager(daySelectorRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)

		(daySelectorRecyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
		// Posted to the view's queue, so adapter setup runs on a later main-thread turn instead of
		// inside ON_CREATE.
		daySelectorRecyclerView.post { daySelectorRecyclerView.initAdapter(width) }
		// The panel starts collapsed; GONE and Hidden must agree, because the title click chooses
		// its branch from the state alone.
		daySelectorRecyclerView.visibility = View.GONE
		daySelectorRecyclerView.state = PanelState.Hidden
		daySelectorRecyclerView.listener = this
		daySelectorRecyclerView.bringToFront()
		daySelectorRecyclerView.invalidate()

		if (showBackArrow) {
			closeImageView.setImageResource(R.drawable.ic_arrow_back)
		}

		slideDown = AnimationUtils.loadAnimation(appCompatActivity, R.anim.enter_from_above)
		slideDown.setAnimationListener(DaySelectorShowListener(this))

		slideUp = AnimationUtils.loadAnimation(appCompatActivity, R.anim.exit_to_above)
		slideUp.setAnimationListener(DaySelectorHideListener(this))

		rotateCcw180 = AnimationUtils.loadAnimation(appCompatActivity, R.anim.rotate_ccw_180)
		// fillAfter keeps the arrow at its turned angle after the animation ends, until the
		// opposite rotation runs.
		rotateCcw180.fillAfter = true
		rotateCw180 = AnimationUtils.loadAnimation(appCompatActivity, R.anim.rotate_cw_180)
		rotateCw180.fillAfter = true
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	fun onDestroy() {
		Timber.d("onDestroy")
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	fun onResume() {
		Timber.d("onResume")
	}

	/**
	 * dayIndex must be a valid index into days, or this lookup throws; the title then shows that
	 * preselected day.
	 */
	fun bindData(daySelectorData: DaySelectorData) {
		daySelectorRecyclerView.setData(daySelectorData)
		val selectedDate = daySelectorData.days[daySelectorData.dayIndex].date
		updateTitle(selectedDate)
	}

	/**
	 * Does nothing unless the panel is Showing, so a pick made while the panel is hidden starts no
	 * animation.
	 */
	fun collapse() {
		if (daySelectorRecyclerView.state == PanelState.Showing) {
			daySelectorRecyclerView.startAnimation(slideUp)
			arrowImageView.startAnimation(rotateCw180)
		}
	}

	override fun onDaySelected(day: DaySelectorDay) {
		// The title is set first, so the Title analytics parameter below carries the new text.
		updateTitle(day.date)
		collapse()
		val simpleDateFormat = SimpleDateFormat("EEEE", Locale.getDefault()).format(day.date)
		// First character of the weekday name in the default locale, e.g. "Monday" gives "M".
		val dayOfWeek = simpleDateFormat.substring(0, 1)
		val params = EventParams()
		params.bundle.putString("DayOfWeek", dayOfWeek)
		params.bundle.putString("Date", day.date.toString())
		params.bundle.putString("Title", titleTextView.text.toString())
		analytics.logEventWithParams("DaySelectorDaySelected", params)
		daySelectorListener.onDaySelected(day)
	}

	fun updateTitle(selectedDate: Date?) {
		// Today and yesterday are shown as relative text, other days as a full date
		val title =
			when {
				selectedDate == null -> ""
				// Adding one day moves a date from yesterday onto today, so that case also gets
				// relative text; with DAY_IN_MILLIS resolution the span is counted in whole days.
				DateUtils.isToday(selectedDate.time) || DateUtils.isToday(selectedDate.time + DateUtils.DAY_IN_MILLIS) ->
					DateUtils.getRelativeTimeSpanString(selectedDate.time, Calendar.getInstance().time.time, DateUtils.DAY_IN_MILLIS).toString()
				else ->
					SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(selectedDate)
			}
		// A null date leaves the title empty.
		titleTextView.text = title
	}

	interface DaySelectorVisibilityListener {
		fun onSelectorHidden()
		fun onSelectorShown()
	}
}
