package di.api;

import javax.inject.Provider;

/** A provider of instances, as the injection library's Provider. */
public interface InstanceProvider<T> extends Provider<T> {
}
