package app.navigation.model;

import java.util.List;

/**
 * Whether a value is valid, with the indications given when it is not.
 */
public abstract class ValidationBase extends ValidationContract {
    public final Boolean valid;
    public final List<String> indications;

    public ValidationBase(Boolean valid, List<String> indications) {
        this.valid = valid;
        this.indications = indications;
    }
}
