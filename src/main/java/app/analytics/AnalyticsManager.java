/*
 * Owns one lazily built analytics tracker and routes user ids, events and page views to it. Each
 * logging and user-id method first runs initTracker. That method re-reads the three analytics
 * flags from AppConfiguration, creates a FirebaseTracker when any flag is on, and drops it when
 * all are off, so a flag change takes effect on the next call. A static read-write lock guards the
 * tracker field. Callers cast the tracker to FirebaseTracker to reach Firebase, and do nothing
 * while it is null.
 */
package app.analytics;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.Account;

import app.family.repository.AppConfiguration;

import java.util.concurrent.locks.ReentrantReadWriteLock;


/**
 * Analytic manager to deal with firebase analytics
 * <p>
 * A user id (account) is populated for all subsequent logging events.
 */

public class AnalyticsManager {

    /**
     * Static, so this one lock guards the tracker field of every AnalyticsManager instance.
     */
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public AppConfiguration settings;
    public Tracker tracker;
    public Context context;

    public AnalyticsManager(Context context, AppConfiguration settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * initialise the tracker if any firebase analytics feature is enabled, release it otherwise
     */
    public final void initTracker() {
        // A ReentrantReadWriteLock read lock cannot be upgraded to the write lock, so each branch
        // below drops the read lock before it changes the tracker.
        lock.readLock().lock();
        try {
            if (settings.isFirebaseAnalyticsEventsEnabled2() ||
                    settings.isFirebaseAnalyticsPageViewsEnabled2() ||
                    settings.isFirebaseAnalyticsUserPropertiesEnabled2()) {
                if (tracker == null) {
                    lock.readLock().unlock();
                    lock.writeLock().lock();
                    try {
                        // Checked again because another thread may have set the tracker between
                        // the read unlock and the write lock.
                        if (tracker == null) {
                            u.a.a.d.c("firebase analytics is enabled", new Object[0]);
                            tracker = new FirebaseTracker(context, settings);
                        }
                    } finally {
                        // Takes the read lock back before releasing the write lock, which is a
                        // permitted downgrade, so the outer finally always has a read lock to
                        // release.
                        lock.readLock().lock();
                        lock.writeLock().unlock();
                    }
                }
            } else if (tracker != null) {
                lock.readLock().unlock();
                lock.writeLock().lock();
                try {
                    if (tracker != null) {
                        tracker = null;
                    }
                } finally {
                    lock.readLock().lock();
                    lock.writeLock().unlock();
                }
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * A null account clears the user id. Otherwise the account id is sent as a string, so id 42
     * becomes "42".
     */
    public void setUserId(Account account) {
        initTracker();
        if (tracker == null) {
            return;
        }
        if (account != null) {
            ((FirebaseTracker) tracker).firebase.setUserId(String.valueOf(account.getId()));
        } else {
            ((FirebaseTracker) tracker).firebase.setUserId(null);
        }
    }

    public void setAccount(Account account) {
        setUserId(account);
    }

    public void logEvent(String logEvent) {
        logEventOrPageView(logEvent, false);
    }

    public void logEventOrPageView(String logEvent, boolean isPageView) {
        initTracker();
        // A null event name is dropped, though initTracker has already run.
        if (logEvent == null) {
            return;
        }
        if (tracker == null) {
            return;
        }
        ((FirebaseTracker) tracker).logEventOrPageView(logEvent, isPageView, null);
    }

    /**
     * Same as logEventOrPageView; trackEvent and track below are further aliases.
     */
    public void logEvent(String logEvent, boolean isPageView) {
        logEventOrPageView(logEvent, isPageView);
    }

    public void logEvent(String logEvent, EventParams params) {
        logEventWithParams(logEvent, params);
    }

    public void trackEvent(String logEvent, boolean isPageView) {
        logEventOrPageView(logEvent, isPageView);
    }

    public void track(String logEvent, boolean isPageView) {
        logEventOrPageView(logEvent, isPageView);
    }

    /**
     * Log an event
     *
     * @param logEvent the event name
     * @param params   the parameter map
     */
    public void logEventWithParams(String logEvent, EventParams params) {
        initTracker();
        if (logEvent == null) {
            return;
        }
        if (tracker == null) {
            return;
        }
        ((FirebaseTracker) tracker).logEventOrPageView(logEvent, false, params);
    }

    /**
     * Empty marker type, so any code that reaches Firebase casts it to FirebaseTracker.
     */
    public interface Tracker {

    }

}
