/*
 * Builds a detector-library CMotion from a Motion by passing eleven fields positionally, ending
 * with the timestamp; quaternion components and receivedAtTimestamp are not passed, and the
 * argument order must match CMotion's constructor.
 */
package com.gallevo.sdk.cpp;

import com.gallevo.sdk.cdetectorlib.CMotion;
import com.gallevo.sdk.data.Motion;

public class MotionAdapter extends CMotion {
    public MotionAdapter(Motion motion) {
        super(motion.accelerationX,
                motion.accelerationY,
                motion.accelerationZ,
                motion.gyroscopeX,
                motion.gyroscopeY,
                motion.gyroscopeZ,
                motion.roll,
                motion.pitch,
                motion.yaw,
                motion.proximity,
                motion.timestamp);
    }
}
