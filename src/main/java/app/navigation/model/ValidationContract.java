package app.navigation.model;

/**
 * A validation result as ValidationTypeAdapter reads and writes it.
 */
public abstract class ValidationContract extends AbstractValidation {
}
