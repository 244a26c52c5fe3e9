/*
 * Defines an accident-specific Motion subtype and its builder. The builder reuses Motion.Builder's
 * fields and overrides each setter shown only to narrow the return type, so chained calls stay
 * typed as AccidentMotion.Builder. build() takes the Motion produced by Motion.Builder.build() and
 * turns it into an AccidentMotion through the copy constructor.
 */
package com.gallevo.sdk.data;

import androidx.annotation.Keep;

public class AccidentMotion extends Motion {
    @Keep
    public static Class<?> getBuilderClass() {
        return AccidentMotion.Builder.class;
    }

    /**
     * Takes its state from an existing Motion through Motion's copy constructor; build() depends
     * on this.
     */
    public AccidentMotion(Motion motion) {
        super(motion);
    }

    static public class Builder extends Motion.Builder {
        public Builder() {
        }

        /**
         * Seeds the builder from an existing Motion, so a caller can derive an AccidentMotion from
         * it while changing selected fields.
         */
        public Builder(Motion motion) {
            super(motion);
        }

        /**
         * Each override assigns the inherited builder field and returns this; a Motion.Builder
         * setter left without an override here would give the chain the static type
         * Motion.Builder, and callers needing AccidentMotion.Builder would have to cast.
         */
        @Override
        public AccidentMotion.Builder setAccelerationX(double accelerationX) {
            this.accelerationX = accelerationX;
            return this;
        }

        @Override
        public AccidentMotion.Builder setAccelerationY(double accelerationY) {
            this.accelerationY = accelerationY;
            return this;
        }

        @Override
        public AccidentMotion.Builder setAccelerationZ(double accelerationZ) {
            this.accelerationZ = accelerationZ;
            return this;
        }

        @Override
        public AccidentMotion.Builder setGyroscopeX(double gyroscopeX) {
            this.gyroscopeX = gyroscopeX;
            return this;
        }

        @Override
        public AccidentMotion.Builder setGyroscopeY(double gyroscopeY) {
            this.gyroscopeY = gyroscopeY;
            return this;
        }

        @Override
        public AccidentMotion.Builder setGyroscopeZ(double gyroscopeZ) {
            this.gyroscopeZ = gyroscopeZ;
            return this;
        }

        @Override
        public AccidentMotion.Builder setPitch(double pitch) {
            this.pitch = pitch;
            return this;
        }

        @Override
        public AccidentMotion.Builder setProximity(boolean proximity) {
            this.proximity = proximity;
            return this;
        }

        @Override
        public AccidentMotion.Builder setQuaternionW(double quaternionW) {
            this.quaternionW = quaternionW;
            return this;
        }

        @Override
        public AccidentMotion.Builder setQuaternionX(double quaternionX) {
            this.quaternionX = quaternionX;
            return this;
        }

        @Override
        public AccidentMotion.Builder setQuaternionY(double quaternionY) {
            this.quaternionY = quaternionY;
            return this;
        }

        @Override
        public AccidentMotion.Builder setQuaternionZ(double quaternionZ) {
            this.quaternionZ = quaternionZ;
            return this;
        }

        @Override
        public AccidentMotion.Builder setReceivedAtTimestamp(long receivedAtTimestamp) {
            this.receivedAtTimestamp = receivedAtTimestamp;
            return this;
        }

        @Override
        public AccidentMotion.Builder setRoll(double roll) {
            this.roll = roll;
            return this;
        }

        @Override
        public AccidentMotion.Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public AccidentMotion.Builder setYaw(double yaw) {
            this.yaw = yaw;
            return this;
        }

        @Override
        public AccidentMotion build() {
            return new AccidentMotion(super.build());
        }
    }
}
