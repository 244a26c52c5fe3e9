/*
 * Merges three sensor streams (GPS, motion and screen taps) into one stream ordered by timestamp,
 * passing each point to the subclass's emit methods. Each incoming point is queued, then
 * flushInOrder emits queue heads while all three queues are non-empty, because only then is the
 * earliest pending point known. A queue that reaches its limit emits its oldest point regardless
 * of the others, which bounds memory at the cost of ordering. onTime drains every queue in order
 * and then emits the timestamp itself.
 */
package com.gallevo.sdk.detection;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PhoneScreenTap;

import app.sensor.EventSink;
import app.sensor.TripDataStore;

import java.util.ArrayDeque;

import kotlin.jvm.internal.Intrinsics;

public abstract class SensorDataMerger extends EventSink {
    /**
     * The initial capacities 8, 40 and 20 also serve as the per-queue limits checked after each
     * insert.
     */
    public final ArrayDeque<GPS> gpsQueue = new ArrayDeque<>(8);
    public final ArrayDeque<Motion> motionQueue = new ArrayDeque<>(40);
    public final ArrayDeque<PhoneScreenTap> tapQueue = new ArrayDeque<>(20);

    public SensorDataMerger(TripDataStore tripDataStore, long start, boolean enabled) {
        super(tripDataStore, start, enabled);
    }

    public abstract void emitGps(GPS gps);

    public abstract void emitMotion(Motion motion);

    public abstract void emitTap(PhoneScreenTap phoneScreenTap);

    public abstract void emitTimestamp(long timestamp);

    // Emits queued points in timestamp order while every queue holds data.
    private final void flushInOrder() {
        while (true) {
            // The loop stops as soon as any queue is empty, since a later point on that stream
            // could still be earlier than the other heads.
            if (!this.gpsQueue.isEmpty() && !this.tapQueue.isEmpty() && !this.motionQueue.isEmpty()) {
                GPS gps = this.gpsQueue.peekFirst();
                if (gps == null) {
                    return;
                }
                PhoneScreenTap tap = this.tapQueue.peekFirst();
                if (tap == null) {
                    return;
                }
                Motion motion = this.motionQueue.peekFirst();
                if (motion == null) {
                    return;
                }
                long gpsTime = gps.timestamp;
                long tapTime = tap.timestamp;
                // Ties go to GPS first, then to the tap over motion. Example: heads GPS 100, tap
                // 150 and motion 120 emit GPS 100; if the next GPS is at 200, the motion point at
                // 120 goes next.
                if (gpsTime <= tapTime) {
                    long motionTime = motion.timestamp;
                    if (gpsTime <= motionTime) {
                        this.gpsQueue.removeFirst();
                        emitGps(gps);
                    } else {
                        this.motionQueue.removeFirst();
                        emitMotion(motion);
                    }
                } else if (tapTime <= motion.timestamp) {
                    this.tapQueue.removeFirst();
                    emitTap(tap);
                } else {
                    this.motionQueue.removeFirst();
                    emitMotion(motion);
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void onScreenTap(PhoneScreenTap phoneScreenTap) {
        if (phoneScreenTap != null) {
            this.tapQueue.addLast(phoneScreenTap);
            flushInOrder();
            // If flushing could not bring the tap queue under 20, its oldest tap is emitted at
            // once, even though a GPS or motion point arriving later may be older.
            if (this.tapQueue.size() >= 20) {
                PhoneScreenTap pollFirst = this.tapQueue.pollFirst();
                Intrinsics.checkNotNullExpressionValue((Object) pollFirst, "tapData.pollFirst()");
                emitTap(pollFirst);
                return;
            }
            return;
        }
        Intrinsics.throwNpe("tapPoint");
        throw null;
    }

    @Override
    public void onMotion(Motion motion) {
        if (motion != null) {
            this.motionQueue.addLast(motion);
            flushInOrder();
            // Example: while no GPS arrives, motion points pile up; the 40th triggers emission of
            // the oldest, and each later one emits one more.
            if (this.motionQueue.size() >= 40) {
                Motion pollFirst = this.motionQueue.pollFirst();
                Intrinsics.checkNotNullExpressionValue((Object) pollFirst, "motionData.pollFirst()");
                emitMotion(pollFirst);
                return;
            }
            return;
        }
        Intrinsics.throwNpe("motionPoint");
        throw null;
    }

    @Override
    public void onTime(long timestamp) {
        long gpsTime;
        while (true) {
            // Unlike flushInOrder, this loop runs while any queue holds data, using Long.MAX_VALUE
            // for an empty queue's head so that queue never wins.
            if (!(!this.gpsQueue.isEmpty() || !this.tapQueue.isEmpty() || !this.motionQueue.isEmpty())) {
                break;
            }
            GPS gps = this.gpsQueue.peekFirst();
            if (gps != null) {
                gpsTime = gps.timestamp;
            } else {
                gpsTime = Long.MAX_VALUE;
            }
            PhoneScreenTap tap = this.tapQueue.peekFirst();
            long tapTime = Long.MAX_VALUE;
            if (tap != null) {
                tapTime = tap.timestamp;
            }
            Motion motion = this.motionQueue.peekFirst();
            long motionTime = Long.MAX_VALUE;
            if (motion != null) {
                motionTime = motion.timestamp;
            }
            if (gpsTime == motionTime && motionTime == tapTime && gpsTime == Long.MAX_VALUE) {
                break;
            }
            if (gpsTime <= tapTime) {
                if (gpsTime <= motionTime) {
                    GPS pollFirst = this.gpsQueue.pollFirst();
                    Intrinsics.checkNotNullExpressionValue((Object) pollFirst, "gpsData.pollFirst()");
                    emitGps(pollFirst);
                } else if (motionTime != Long.MAX_VALUE) {
                    Motion pollFirst2 = this.motionQueue.pollFirst();
                    Intrinsics.checkNotNullExpressionValue((Object) pollFirst2, "motionData.pollFirst()");
                    emitMotion(pollFirst2);
                }
            } else if (tapTime <= motionTime) {
                PhoneScreenTap pollFirst3 = this.tapQueue.pollFirst();
                Intrinsics.checkNotNullExpressionValue((Object) pollFirst3, "tapData.pollFirst()");
                emitTap(pollFirst3);
            } else if (motionTime != Long.MAX_VALUE) {
                Motion pollFirst4 = this.motionQueue.pollFirst();
                Intrinsics.checkNotNullExpressionValue((Object) pollFirst4, "motionData.pollFirst()");
                emitMotion(pollFirst4);
            }
        }
        // The timestamp is emitted only after every buffered point, so subclasses see it after all
        // data received so far.
        emitTimestamp(timestamp);
    }

    @Override
    public void onGps(GPS gps) {
        if (gps != null) {
            this.gpsQueue.addLast(gps);
            flushInOrder();
            // GPS has the smallest limit, so at most seven GPS points stay buffered after each
            // call while another stream is silent.
            if (this.gpsQueue.size() >= 8) {
                GPS pollFirst = this.gpsQueue.pollFirst();
                Intrinsics.checkNotNullExpressionValue((Object) pollFirst, "gpsData.pollFirst()");
                emitGps(pollFirst);
                return;
            }
            return;
        }
        Intrinsics.throwNpe("point");
        throw null;
    }
}
