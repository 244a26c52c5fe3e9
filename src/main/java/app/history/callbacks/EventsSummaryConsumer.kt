package app.history.callbacks

import app.di.factory.AppHelper
import app.family.ui.history.HistoryHelper
import com.dallenia.safepath.family.core.activities.history.TripHistoryActivity
import com.dallenia.safepath.family.core.data.model.DaySelectorData
import com.dallenia.safepath.family.core.data.model.DaySelectorDay
import com.dallenia.safepath.family.core.data.model.FamilyEventSummary
import io.reactivex.functions.Consumer
import java.util.Calendar
import java.util.Collections
import java.util.Date

class EventsSummaryConsumer<T> (private val activity: TripHistoryActivity) : Consumer<T> {
    override fun accept(list: T) {
        val summaryList = list as List<FamilyEventSummary>

        //Access the helper (throws if it has not been initialized yet)
        activity.tripDataRepository

        //Get latest event date
        val latestDate = summaryList.stream().map { it.date }.max(Date::compareTo).get()

        //Add days data for events
        var daySelectorDays = ArrayList<DaySelectorDay>()
        for(summary in summaryList) {
            val date = summary.date
            val tempDays = ArrayList(daySelectorDays)

            //Get calendar
            val calendar = Calendar.getInstance()
            calendar.time = date

            //Get day of week, sunday -> 1, saturday -> 7
            val currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

            //Check if this day is already added. If yes set active status
            var isDayAdded = false
            for (day in daySelectorDays) {
                if (AppHelper.isSameDay(day.date, date)) {
                    isDayAdded = true
                    day.active = AppHelper.isSameDay(day.date, date)
                    break
                }
            }
            if(isDayAdded)
                continue

            //Loop and add days till saturday
            for(dayOfWeek in currentDayOfWeek..7) {
                val time = date.time
                val dayOfWeekDate = Date(time + HistoryHelper.DAY_MILLIS * (dayOfWeek - currentDayOfWeek))
                val newDay = DaySelectorDay(dayOfWeekDate)
                newDay.active = AppHelper.isSameDay(date, dayOfWeekDate)
                tempDays.add(newDay)
            }

            //Add days till sunday. These must be inactive
            for(dayOfWeek in 1 until currentDayOfWeek) {
                val time = date.time
                val dayOfWeekDate = Date(time - HistoryHelper.DAY_MILLIS * dayOfWeek)

                //Only add if date is not same as taken as reference
                if(AppHelper.isSameDay(date, dayOfWeekDate))
                    break

                tempDays.add(DaySelectorDay(dayOfWeekDate))
            }

            //Add new temp array days to original
            daySelectorDays = tempDays
        }

        //Create day selector data
        val daySelectorData = DaySelectorData()

        //Sort days by date
        Collections.sort(daySelectorDays, HistoryHelper::compareDays)

        //Set selected date - find it's index and mark it as selected
        var selectedIndex = 0
        for(day in daySelectorDays) {
            if(AppHelper.isSameDay(day.date, latestDate)) { //Compare day and selected date, we don't care about time
                day.selected = true
                break
            }
            selectedIndex++
        }
        daySelectorData.days = daySelectorDays
        daySelectorData.dayIndex = selectedIndex

        //Store the data
        activity.daySelectorData = daySelectorData

        //Set data
        val selectorData = activity.daySelectorData
        if (selectorData != null) {
            val container = activity.daySelectorViewContainer
            container.bindData(selectorData)
            activity.daySelectorViewContainer.daySelectorListener = activity
            val selectedDate = selectorData.days[selectorData.dayIndex].date
            activity.loadTripsForDate(selectedDate)
        }
    }
}
