/*
 * A marker interface with no members, implemented by DeviceRegistrationImpl.
 */
package app.family.repository;

public interface DeviceRegistration {
}
