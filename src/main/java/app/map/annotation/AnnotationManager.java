/*
 * Keeps a keyed set of map annotations in step with a list of source items. Both draw and update
 * call syncAnnotations, which starts a SyncTask on the thread pool when a map is set. In the
 * background the task asks the subclass for an item and an annotation at each index and stages ADD
 * changes for them. It stages REMOVE changes for current annotations that were not produced this
 * run. On the main thread it applies the changes and gathers the added positions into a new bounds
 * builder, which replaces the manager's bounds before the callback fires.
 */
package app.map.annotation;


import android.content.Context;
import android.graphics.PointF;
import android.os.AsyncTask;

import app.family.repository.AppConfiguration;
import app.location.LocationHelper;
import com.bumptech.glide.RequestManager;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.LatLngBoundsBuilder;
import app.map.overlay.BoundsBuilder;
import app.map.overlay.MapboxStyleManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AnnotationManager<V, K, T> extends MapCameraController {

    /**
     * The log tag is the runtime subclass's simple name, so each concrete manager logs under its
     * own tag.
     */
    public final String log = getClass().getSimpleName();

    public Context context;

    public RequestManager mapView;

    /**
     * Subclasses fill this map inside createAnnotation on the background thread, and the sync task
     * removes entries through its values iterator. ConcurrentHashMap iterators are weakly
     * consistent and do not throw ConcurrentModificationException.
     */
    public ConcurrentHashMap<K, MapAnnotation<T>> annotations;

    /**
     * Replaced as a whole by each finished sync, so it holds only the positions added in the last
     * completed run.
     */
    public LatLngBoundsBuilder bounds;

    // Set by the trip details screen before it draws; the sync task adds annotations without animation
    public int animationDuration;

    public AnnotationManager(Context context, RequestManager mapView, AnalyticsTracker AnalyticsTracker, AppConfiguration device,
                             final LocationHelper LocationHelper) {
        super(AnalyticsTracker, device, LocationHelper);
        this.context = context;
        this.mapView = mapView;
        this.annotations = new ConcurrentHashMap<K, MapAnnotation<T>>();
        this.bounds = AnalyticsTracker.newLatLngBoundsBuilder();
    }

    /**
     * Does nothing when the annotation or its position is null, or when no map has been set.
     */
    public void animateTo(MapAnnotation<T> annotation, float zoom, int duration) {
        if ((annotation != null) && (annotation.position != null) && isMapReady()) {
            ((MapboxStyleManager) map).zoomAroundPoint(annotation.position, zoom, duration);
        }
    }

    /**
     * Each annotation is first taken off the map, and only then is the key map emptied. Emptying
     * first would lose the references needed to remove the map objects.
     */
    public void clear() {
        // Remove all annotations
        for (MapAnnotation<T> annotation : annotations.values()) {
            annotation.remove();
        }

        // Clear annotation map
        annotations.clear();
    }

    public boolean hasAnnotations() {
        return annotations.size() > 0;
    }

    /**
     * When no map is set this returns without starting a task, and the callback is never called.
     * The zoom value is the distance in meters from the camera target to the point, rounded and
     * kept at least 1. For example, 0.3 m gives 1 and 2,640.6 m gives 2641. With no point the zoom
     * is -1.
     */
    public void syncAnnotations(List<V> items, PointF point, SyncCallback callback) {
        if (isMapReady()) {

            // Debug log
            u.a.a.a(log).c("syncAnnotations: %s", items);
            u.a.a.a(log).c("currentAnnotations: %s", annotations);

            // Calculate zoom level from the distance between the map center and the point
            int zoom = (point != null ? Math.max(Math.round(distanceToCenter(point)), 1) : -1);

            // Start task
            new SyncTask<V, T>(mapFactory, annotations, this, zoom, callback).executeOnExecutor(AsyncTask
                    .THREAD_POOL_EXECUTOR, items);
        }
    }

    /**
     * Called on the background thread for each index. Returning null skips the item. An existing
     * annotation survives a sync only if this returns that very object, because the stale check
     * uses List.contains and MapAnnotation does not override equals.
     */
    public abstract MapAnnotation<T> createAnnotation(T item);

    /**
     * Called on the background thread with an unmodifiable view of the list and each index from 0
     * to size minus 1.
     */
    public abstract T getItem(int position, int zoom, List<V> items);

    public void draw(List<V> items, PointF point, SyncCallback callback) {
        syncAnnotations(items, point, callback);
    }

    public void update(List<V> items, PointF point, SyncCallback callback) {
        syncAnnotations(items, point, callback);
    }

    /**
     * One staged change passed from the background thread to the main thread. For REMOVE the item
     * is null.
     */
    public static class AnnotationChange<T> {

        public enum ChangeType {
            ADD, REMOVE
        }

        public ChangeType type;

        public MapAnnotation<T> annotation;

        public T item;

        public AnnotationChange(ChangeType type, T item, MapAnnotation<T> annotation) {
            this.type = type;
            this.item = item;
            this.annotation = annotation;
        }

    }

    /**
     * Weak references keep a running task from holding the manager or its map alive. If either has
     * been collected, nothing is synced, but onPostExecute still calls the callback.
     */
    public static class SyncTask<V, T> extends AsyncTask<List<V>, AnnotationChange<T>, Void> {

        public WeakReference<AnnotationManager<V, ?, T>> managerRef;

        public WeakReference<ConcurrentHashMap<?, MapAnnotation<T>>> annotationsRef;

        public SyncCallback callback;

        public LatLngBoundsBuilder bounds;

        public int zoom;

        public SyncTask(AnalyticsTracker AnalyticsTracker, ConcurrentHashMap<?, MapAnnotation<T>> annotations,
                        AnnotationManager<V, ?, T> manager, int zoom, SyncCallback callback) {
            annotationsRef = new WeakReference<ConcurrentHashMap<?, MapAnnotation<T>>>(annotations);
            managerRef = new WeakReference<AnnotationManager<V, ?, T>>(manager);
            this.callback = callback;
            // A builder made fresh for each run, so the bounds cover only the annotations added in
            // this run.
            this.bounds = AnalyticsTracker.newLatLngBoundsBuilder();
            this.zoom = zoom;
        }

        @Override
        public Void doInBackground(List<V>... items) {
            // Get annotations to update map
            List<V> newItems = items[0];
            ConcurrentHashMap<?, MapAnnotation<T>> currentAnnotations = annotationsRef.get();
            AnnotationManager<V, ?, T> manager = managerRef.get();

            // Update map
            if ((currentAnnotations != null) && (manager != null) && (newItems != null)) {
                // Sync map annotations
                ArrayList<MapAnnotation<T>> itemsSynced = new ArrayList<MapAnnotation<T>>();

                // Add or update new locations
                for (int i = 0; i < newItems.size(); i++) {
                    T item = manager.getItem(i, zoom, Collections.unmodifiableList(newItems));
                    MapAnnotation<T> annotation = manager.createAnnotation(item);

                    // An index yields an ADD only when both the item and the annotation are
                    // non-null. Otherwise it is not added to itemsSynced, and a matching current
                    // annotation becomes stale below.
                    if ((annotation != null) && (item != null)) {
                        itemsSynced.add(annotation);
                        publishProgress(new AnnotationChange<>(AnnotationChange.ChangeType.ADD, item, annotation));
                    }
                }

                // Remove any stale locations
                for (Iterator<MapAnnotation<T>> iterator = currentAnnotations.values().iterator(); iterator.hasNext();) {
                    MapAnnotation<T> annotation = iterator.next();

                    // The entry leaves the key map right away on this thread, but the map object
                    // is removed only later, when the main thread applies the REMOVE change. The
                    // contains check scans itemsSynced linearly for each current annotation.
                    if (!itemsSynced.contains(annotation)) {
                        // Stage removal of map location
                        publishProgress(new AnnotationChange<>(AnnotationChange.ChangeType.REMOVE, null, annotation));

                        // Remove location from synced locations iterator
                        iterator.remove();
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void v) {

            // Runs on the main thread after every change has been published. If the manager has
            // been collected, its bounds are not updated.
            AnnotationManager<V, ?, T> manager = managerRef.get();

            // Save bounds for later use
            if (manager != null) {
                manager.bounds = bounds;
            }

            //  Notify task complete
            if (callback != null) {
                callback.onSyncComplete();
            }
        }

        /**
         * Applies one change on the main thread. Map objects are touched only here, not in
         * doInBackground.
         */
        @Override
        public void onProgressUpdate(AnnotationChange<T>... values) {
            // doInBackground passes exactly one change per publishProgress call, so only the first
            // element is read.
            AnnotationChange<T> change = values[0];

            AnnotationChange.ChangeType type = change.type;
            MapAnnotation<T> annotation = change.annotation;

            if (annotation != null) {
                // The position is read after update, so a position that update sets is the one
                // added to the bounds.
                if (type == AnnotationChange.ChangeType.ADD) {
                    // Sync annotation
                    annotation.update(change.item);

                    // Add to bounds builder for later use
                    if (annotation.position != null) {
                        ((BoundsBuilder) bounds).add(annotation.position);
                    }

                } else {
                    // Remove map annotation
                    annotation.remove();
                }
            }
        }

    }

    /**
     * Called once per started sync task, on the main thread, after the bounds are saved. It is not
     * called when syncAnnotations returns early.
     */
    public interface SyncCallback {

        void onSyncComplete();

    }

    /** The map screen's completion callback: a SyncCallback under the screen's names. */
    public interface Callback extends SyncCallback {

        void onComplete();

        /**
         * Bridges the sync callback to onComplete, so the map screen's implementations only need
         * to supply onComplete.
         */
        @Override
        default void onSyncComplete() {
            onComplete();
        }
    }

    /** The trip details screen's completion callback: the same as Callback. */
    public interface OnCompleteListener extends Callback {
    }

}
