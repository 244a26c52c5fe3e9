/*
 * Binds the image and description views into ChangePricePlanActivity and attaches the learn-more
 * handler, which opens the price plans info page in an external viewer. The URL resource is used
 * as is when it starts with 'http'; otherwise it is treated as a path and passed to
 * ApiClient.buildUrl. unbind clears the two view fields and the listener, and can run only once.
 */
package com.dallenia.safepath.family.core.activities;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources2.ResourceIds3;
import app.resources2.ResourceIds2;
import api.ApiClient;

public class ChangePricePlanActivity_ViewBinding implements Unbinder {
  public ChangePricePlanActivity target;

  public View learnMoreButtonView;

  public ChangePricePlanActivity_ViewBinding(final ChangePricePlanActivity target, View source) {
    this.target = target;

    View view;
    target.changePricePlanImageView = Utils.findRequiredViewAsType(source, ResourceIds2.change_price_plan_top_image_view, "field 'changePricePlanImageView'", ImageView.class);
    target.bottomDescriptionTextView = Utils.findRequiredViewAsType(source, ResourceIds2.change_price_plan_bottom_description_text_view, "field 'bottomDescriptionTextView'", TextView.class);
    view = Utils.findRequiredView(source, ResourceIds2.change_price_plan_learn_more_button, "method 'onMoreInfoClicked'");
    learnMoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A value beginning 'http' opens unchanged. A relative value such as 'plans' goes through
        // ApiClient.buildUrl. An empty value skips both steps and opens nothing.
        String url = target.getString(ResourceIds3.PRICE_PLANS_INFO_URL);
        if (!url.isEmpty() && !url.startsWith("http")) {
          url = ApiClient.buildUrl(target.getString(ResourceIds3.PRICE_PLANS_INFO_URL));
        }

        // This check also covers the string returned by buildUrl, so an empty result opens
        // nothing.
        if (!TextUtils.isEmpty(url)) {
          final Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(url));
          target.startActivity(intent);
        }
      }
    });
  }

  @Override
  public void unbind() {
    ChangePricePlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changePricePlanImageView = null;
    target.bottomDescriptionTextView = null;

    learnMoreButtonView.setOnClickListener(null);
    learnMoreButtonView = null;
  }
}
