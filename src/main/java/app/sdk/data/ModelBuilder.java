/*
 * Abstract factory whose build method returns one DataPoint subtype instance.
 */
package app.sdk.data;

import com.gallevo.sdk.data.DataPoint;

public abstract class ModelBuilder<T extends DataPoint> {
    public abstract T build();
}
