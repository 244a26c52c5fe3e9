/*
 * Hands the application context to the screens that check permissions against it (the code
 * scanner screen checks the camera permission on every resume).
 */
package app.product.client.family.core.context;

import android.content.Context;

import javax.inject.Inject;

public class ContextHolder {
    public final Context context;

    @Inject
    public ContextHolder(Context context) {
        this.context = context;
    }
}
