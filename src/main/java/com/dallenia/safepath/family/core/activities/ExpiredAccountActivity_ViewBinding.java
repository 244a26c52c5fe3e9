/*
 * Binds the subtitle, description and more-details views into ExpiredAccountActivity and makes the
 * more-details row open the price plans info page externally. A URL resource starting with 'http'
 * is used directly. Any other non-empty value is resolved by ApiClient.buildUrl, and an empty one
 * opens nothing. unbind clears the three view fields and the listener, and throws if called again.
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

import app.resources2.ResourceIds3;
import app.resources2.ResourceIds2;
import api.ApiClient;

public class ExpiredAccountActivity_ViewBinding implements Unbinder {
  public ExpiredAccountActivity target;

  public View moreDetailsClickView;

  public ExpiredAccountActivity_ViewBinding(final ExpiredAccountActivity target, View source) {
    this.target = target;

    View view;
    target.subtitleTextView = Utils.findRequiredViewAsType(source, ResourceIds2.expired_account_subtitle_text_view, "field 'subtitleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, ResourceIds2.expired_account_description_text_view, "field 'descriptionTextView'", TextView.class);
    // The row is found once, cast into moreDetailsTextView and kept in moreDetailsClickView for
    // unbind; the activity sets its visibility after binding.
    view = Utils.findRequiredView(source, ResourceIds2.expired_account_button_text_view, "field 'moreDetailsTextView' and method 'onButtonClicked'");
    target.moreDetailsTextView = Utils.castView(view, ResourceIds2.expired_account_button_text_view, "field 'moreDetailsTextView'", TextView.class);
    moreDetailsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        String url = target.getString(ResourceIds3.PRICE_PLANS_INFO_URL);
        // startsWith is case-sensitive, so only values beginning with lowercase 'http' (including
        // 'https') bypass buildUrl.
        if (!url.isEmpty() && !url.startsWith("http")) {
          url = ApiClient.buildUrl(target.getString(ResourceIds3.PRICE_PLANS_INFO_URL));
        }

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
    ExpiredAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtitleTextView = null;
    target.descriptionTextView = null;
    target.moreDetailsTextView = null;

    moreDetailsClickView.setOnClickListener(null);
    moreDetailsClickView = null;
  }
}
