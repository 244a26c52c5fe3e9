/*
 * Shows a trip history list with one card per trip: distance, driving time, top speed, a count of
 * notable driving events, score, start and end time, and a static map image. setTrips diffs the
 * new list against the current one and dispatches the changes before swapping the list in. Map
 * URLs are built through the map provider's static map builder and cached in a HashMap shared with
 * every view holder, so rebinding a trip reuses its URL. Row clicks go through TripClickListener
 * to the OnTripClickListener that each holder received when it was created.
 */
package app.family.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.devices.TripHistoryLoader
import app.di.factory.AppHelper
import app.family.ui.history.DistanceFormatter
import lib.location.map.provider.StaticMapUrlBuilder
import com.dallenia.maps.mapbox.MapProvider
import app.resources2.ColorResources
import app.resources2.LayoutIds
import app.resources2.ResourceIds2
import app.resources2.ResourceIds3
import app.util.GallevoUtil
import com.dallenia.safepath.family.core.data.model.notification.Trip
import com.dallenia.safepath.family.core.data.model.notification.TripEvent
import com.dallenia.safepath.family.core.data.model.notification.TripEventType
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kotlin.math.roundToInt

class TripHistoryAdapter (private var requestManager: RequestManager, private val mapProvider: MapProvider,
                          private val tripsViewModel: TripHistoryLoader) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Click listener for trip view
     */
    interface OnTripClickListener {
        fun onTripClick(trip: Trip)
    }

    /**
     * Only setTrips can replace this, so every change goes through the diff.
     */
    var trips: List<Trip> = ArrayList()
        private set

    /**
     * This is copied into each holder when the holder is created, so it must be set before the
     * RecyclerView creates rows for those rows to get it.
     */
    var clickListener: OnTripClickListener? = null

    /**
     * Cache of built map URLs keyed by Trip. The same map instance is handed to every holder, so
     * entries written during one bind are seen by all rows.
     */
    var staticMapUrls = HashMap<Trip, String>()

    fun setTrips(newTrips: List<Trip>) {
        // The diff compares against the current trips, so trips is reassigned only after dispatch.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

            override fun getOldListSize(): Int = trips.size

            override fun getNewListSize(): Int = newTrips.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = trips[oldItemPosition] == newTrips[newItemPosition]

            // Items match by full equality, as contents do, so a trip that changed in any field is
            // treated as removed and reinserted rather than updated.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = trips[oldItemPosition] == newTrips[newItemPosition]
        })

        diffResult.dispatchUpdatesTo(this)
        trips = newTrips
    }

    override fun getItemCount(): Int = trips.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //Get data holder and trip
        val tripViewHolder = holder as TripViewHolder
        val trip = trips[position]

        //Get context
        val context = tripViewHolder.itemView.context

        //Set distance
        tripViewHolder.distanceView.text = DistanceFormatter.formatDistance(context, trip.distance)

        //Set time driving
        tripViewHolder.timeView.text = context.getString(ResourceIds3.trip_history_activity_time_driving,
                AppHelper.formatDrivingTime(context, trip.startedAt, trip.endedAt))

        //Set speed
        val maxSpeedKmph = trip.maxSpeedKmph ?: 0.0
        // A null maximum speed is formatted as 0.0 rather than skipped.
        tripViewHolder.highSpeedView.text = DistanceFormatter.formatSpeed(context, maxSpeedKmph)

        //Set events - count the important event types
        val events = trip.events
        // Only hard acceleration, hard braking, hard turns and phone usage are counted. distinct()
        // then drops any event equal to one already kept, so two equal HardBrake events count
        // once.
        val filteredEvents = ArrayList<TripEvent>()
        for(event in events) {
            if (event.type == TripEventType.HardAcceleration ||
                    event.type == TripEventType.HardBrake ||
                    event.type == TripEventType.HardTurn ||
                    event.type == TripEventType.PhoneUsage) {

                //Add to list
                filteredEvents.add(event)
            }
        }
        val filteredSet = filteredEvents.distinct()

        tripViewHolder.eventsView.text = filteredSet.size.toString()

        //Score
        val score = trip.score ?: 0.0
        // A null score shows as 0. Otherwise the score is rounded to the nearest integer before
        // going into the percentage string, so 87.6 becomes 88.
        tripViewHolder.scoreView.text = context.getString(
                ResourceIds3.percentage, score.roundToInt())

        //Start-end times
        tripViewHolder.startEndTimeView
                .text = AppHelper.formatStartEndTime(
                context, trip.startedAt, trip.endedAt)

        //Set map
        //Check if we have map url for trip
        val url: String?

        if(tripViewHolder.staticMapUrls.containsKey(trip))
            // Uses the cached URL for this trip, so the builder work below runs only the first
            // time a trip is bound.
            url = tripViewHolder.staticMapUrls[trip] //Get stored url for trip
        else {
            //Generate new one
            //Get map values
            val mapHeight = GallevoUtil.dpToPx(context, 115f).toInt()
            // The map width is the full screen width in pixels minus 32 converted by dpToPx. If
            // the conversion gives 84 on a 1080-pixel screen, the map is 996 pixels wide.
            val mapWidth = Resources.getSystem().displayMetrics.widthPixels - GallevoUtil.dpToPx(context, 32f).toInt()

            val startLocation = trip.startLocation
            val endLocation = trip.endLocation

            //Set view height same as map height
            tripViewHolder.mapImageView.layoutParams.height = mapHeight

            //Create builder for map url
            val builder = tripViewHolder.mapProvider.newStaticMapUrlBuilder() as StaticMapUrlBuilder
            // Requests an image of the computed width and height. The image view's height was set
            // to the same height just above.
            builder.setSize(mapWidth, mapHeight)

            // The start marker gets the default style's label from the loader, and the end marker
            // gets the default style's URL.
            builder.addMarker(startLocation.latitude, startLocation.longitude,
                    tripViewHolder.tripsViewModel.getMapStyleLabel(tripViewHolder.mapProvider.defaultStyle))


            builder.addMarker(endLocation.latitude, endLocation.longitude,
                    tripViewHolder.tripsViewModel.getMapStyleUrl(tripViewHolder.mapProvider.defaultStyle))


            // Draws the trip path as a line in the trip path color, 3 converted by dpToPx and
            // rounded to whole pixels wide.
            builder.addPolyline(trip.path,
                    ColorResources.tripPathColor, GallevoUtil.dpToPx(context, 3f).roundToInt())

            //Generate url
            val mapBuild = builder.build()

            //Store to be used
            tripViewHolder.staticMapUrls[trip] = mapBuild
            url = mapBuild
        }

        //Load image view
        tripViewHolder.requestManager
                .load(url)
                .apply(RequestOptions
                    .bitmapTransform(RoundedCorners(GallevoUtil.dpToPx(context, 4f).roundToInt())))
                .into(tripViewHolder.mapImageView)

        //Add click listener
        tripViewHolder.tripContainer.setOnClickListener(
                TripClickListener(tripViewHolder, trip))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.cell_trip_event, parent, false)
        return TripViewHolder(view, requestManager, mapProvider, tripsViewModel, staticMapUrls, clickListener)
    }

    /**
     * View holder for a trip cell
     */
    class TripViewHolder (view: View, val requestManager: RequestManager, val mapProvider: MapProvider,
                          val tripsViewModel: TripHistoryLoader,
                          val staticMapUrls: HashMap<Trip, String>,
                          val clickListener: OnTripClickListener?) : RecyclerView.ViewHolder(view) {

        //Find contained views

        val distanceView = itemView.findViewById<TextView>(ResourceIds2.distance_text_view)!!
        /**
         * Each lookup is asserted non-null, so inflating a layout without one of these ids throws
         * when the holder is built.
         */
        val timeView = itemView.findViewById<TextView>(ResourceIds2.time_text_view)!!
        val startEndTimeView = itemView.findViewById<TextView>(ResourceIds2.start_end_time_text_view)!!
        val highSpeedView = itemView.findViewById<TextView>(ResourceIds2.high_speed_value_text_view)!!
        val eventsView = itemView.findViewById<TextView>(ResourceIds2.events_value_text_view)!!
        val scoreView = itemView.findViewById<TextView>(ResourceIds2.drive_score_value_text_view)!!
        val mapImageView = itemView.findViewById<ImageView>(ResourceIds2.map_image_view)!!
        val tripContainer = itemView.findViewById<ConstraintLayout>(ResourceIds2.trip_container)!!

    }
}
