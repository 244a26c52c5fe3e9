/*
 * Declares no methods; LocalizationRepositoryImpl implements it.
 */
package app.family.repository;

public interface LocalizationRepository {
}
