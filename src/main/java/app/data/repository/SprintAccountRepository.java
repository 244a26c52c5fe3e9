package app.data.repository;

import com.zendara.safety.data.repository.CarrierAccountRepository;

/**
 * The carrier account repository under the name its callers use.
 */
public interface SprintAccountRepository extends CarrierAccountRepository {
}
