/*
 * Fills UpsellingActivity's title and description views from a root view. It also gives the footer
 * button a click handler; that button is found by id and has no activity field. A click logs an
 * analytics event and opens pricePlanProvider's price-plan FAQ address with an
 * android.intent.action.VIEW intent.
 */
package com.dallenia.safepath.family.core.activities;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;


public class UpsellingActivity_ViewBinding implements Unbinder {
    public UpsellingActivity target;
    /**
     * The only reference to the footer button, kept so unbind can remove its listener.
     */
    public View footerButtonView;

    public UpsellingActivity_ViewBinding(final UpsellingActivity upsellingActivity, View view) {
        this.target = upsellingActivity;
        upsellingActivity.titleTextView = Utils.findRequiredViewAsType(view, ResourceIds2.title_text_view, "field 'titleTextView'", TextView.class);
        upsellingActivity.descriptionTextView = Utils.findRequiredViewAsType(view, ResourceIds2.description_text_view, "field 'descriptionTextView'", TextView.class);
        View foundView = Utils.findRequiredView(view, ResourceIds2.footer_button, "method 'footerButtonClicked'");
        this.footerButtonView = foundView;
        foundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                upsellingActivity.analyticsTracker.logEventOrPageView("AccountPlanUpsellLearnMore", false);
                // Open the price plan FAQ page when one is configured
                String url = upsellingActivity.pricePlanProvider.getPricePlanFaqUrl();
                if (!TextUtils.isEmpty(url)) {
                    // The VIEW action with the parsed URL leaves the choice of app that shows the
                    // page to the system.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    upsellingActivity.startActivity(intent);
                } else {
                    // A null or empty URL only logs this message; the screen stays open and
                    // nothing else happens.
                    u.a.a.d.e("pagePricePlanFaqUrl not defined", new Object[0]);
                }
            }
        });
    }

    @Override
    public void unbind() {
        UpsellingActivity upsellingActivity = this.target;
        if (upsellingActivity != null) {
            this.target = null;
            upsellingActivity.titleTextView = null;
            upsellingActivity.descriptionTextView = null;
            // The click listener is detached before the view reference is dropped, so the handler
            // no longer points at the cleared activity.
            this.footerButtonView.setOnClickListener(null);
            this.footerButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
