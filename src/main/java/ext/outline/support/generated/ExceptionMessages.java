package ext.outline.support.generated;

import android.os.Bundle;
import android.widget.EditText;

/** Text and bundle helpers for the account creation screens. */
public final class ExceptionMessages {

    private ExceptionMessages() {
    }

    public static String getText(EditText editText) {
        return editText.getText().toString();
    }

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
