/*
 * Reacts to a URL filter result by opening a server page in the browser chosen in the app
 * configuration. A blocked result opens the blocked page, an error or empty result opens the
 * failure page, and an allowed result opens nothing. Both paths build the page address through
 * `ApiClient.buildUrl` from a string resource.
 */
package app.access;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextUtils;

import com.dallenia.safepath.family.core.data.model.AndroidBrowser;
import com.dallenia.safepath.family.core.data.model.UrlFilterResponse;

import api.ApiClient;
import app.family.repository.AppConfiguration;
import app.family.repository.FamilyControlService;
import app.resources2.ResourceIds3;
import app.util.SchedulerProvider;

import io.reactivex.Notification;

public class UrlFilterHandler {
    public Context context;
    public AppConfiguration appData;
    public SchedulerProvider navigator;
    public FamilyControlService filterManager;

    public UrlFilterHandler(Context context, AppConfiguration appData, SchedulerProvider navigator, FamilyControlService filterManager) {
        this.context = context;
        this.appData = appData;
        this.navigator = navigator;
        this.filterManager = filterManager;
    }

    /**
     * Example: a value whose `isBlocked` is `true` opens the blocked path; `false` does nothing.
     * An error notification, or one with no value, falls through to the failure path.
     */
    public void handleUrlFilterResponse(Notification response) {
        Object value = response.getValue();
        // A non-null, non-error value is a received filter response
        if (value != null && !response.isOnError()) {
            if (((UrlFilterResponse) value).isBlocked()) {
                Context context2 = this.context;
                launchBrowser(context2, ApiClient.buildUrl(context2.getString(ResourceIds3.URL_FILTER_BLOCKED_PATH)));
            }
        } else if (response.isOnError() || value == null) {
            Context context = this.context;
            launchBrowser(context, ApiClient.buildUrl(context.getString(ResourceIds3.URL_FILTER_FAILED_PATH)));
        }
    }

    /**
     * The link opens only in the configured browser. If no browser is set, or its package or class
     * name is empty, nothing starts, and no default browser is used instead. `NEW_TASK` lets a
     * non-activity context start it.
     */
    public final void launchBrowser(Context context, String link) {
        AndroidBrowser preferredBrowser = appData.getAndroidBrowser2();
        if (preferredBrowser != null && !TextUtils.isEmpty(preferredBrowser.getPackageName()) && !TextUtils.isEmpty(preferredBrowser.getClassName())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, preferredBrowser.getPackageName());
            intent.setClassName(preferredBrowser.getPackageName(), preferredBrowser.getClassName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
