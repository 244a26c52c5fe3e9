package di.internal;

import dagger.internal.Factory;

/** A factory of instances, as the injection library's Factory. */
public interface InstanceFactory<T> extends Factory<T> {
}
