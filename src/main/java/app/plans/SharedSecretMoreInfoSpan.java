/*
 * Clickable text span on the shared-secret provisioning info screen. A tap logs an analytics event
 * and opens the more-info address held in a string resource in an app that can view it. The text
 * keeps the link colour but loses its underline.
 */
package app.plans;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionInfoActivity;
import com.evdaro.safefound.R;

public class SharedSecretMoreInfoSpan extends ClickableSpan {

    public final SprintSharedSecretProvisionInfoActivity activity;

    public SharedSecretMoreInfoSpan(SprintSharedSecretProvisionInfoActivity sprintSharedSecretProvisionInfoActivity) {
        this.activity = sprintSharedSecretProvisionInfoActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.tracker.trackEvent("SafeandfoundDeviceCheckMoreInfo", false);
        SprintSharedSecretProvisionInfoActivity activity = this.activity;
        // The address comes from a string resource, so it can vary with the device's
        // configuration, such as its locale.
        String learnMorePlayStoreUrl = activity.getResources().getString(R.string.SHARED_SECRET_PROVISION_MORE_INFO);

        // TextUtils.isEmpty is true for null or a zero-length string. An empty resource therefore
        // makes the tap only log the event, with no navigation.
        if (!TextUtils.isEmpty(learnMorePlayStoreUrl)) {
            // This action string is the value of Intent.ACTION_VIEW. The system picks an app able
            // to show the parsed URI, for example a browser for an http address.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(learnMorePlayStoreUrl));
            activity.startActivity(intent);
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

}
