package app.family.repository;

/**
 * The linked account service (AccountRepository2) under the name the provisioning code uses.
 */
public interface LinkedAccountRepository extends AccountRepository2 {
}
