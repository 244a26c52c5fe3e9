package app.common.shared.outline;

import android.os.Bundle;

/** Fragment arguments holding one string. */
public final class ExceptionMessages {

    private ExceptionMessages() {
    }

    public static Bundle stringBundle(String key, String value) {
        return ext.outline.support.generated.ExceptionMessages.createBundle(key, value);
    }
}
