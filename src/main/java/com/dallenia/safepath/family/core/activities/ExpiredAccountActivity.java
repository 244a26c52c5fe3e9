/*
 * Shows a blocking screen for an expired account. It has a subtitle with the expiration date when
 * one is supplied, a description naming the app, and a more-details row shown only when
 * accountService enables price plans. The date arrives as an ISO 8601 string in EXTRA_DATE; when
 * that is absent or fails to parse, a generic subtitle is shown. Back closes the whole task with
 * finishAffinity, and the more-details click is wired in the binding class.
 */
package com.dallenia.safepath.family.core.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds3;
import app.resources2.ResourceIds2;
import app.family.repository.AppConfiguration;
import app.setup.PermissionStatusActivity;
import app.util.DateFormats;

public class ExpiredAccountActivity extends PermissionStatusActivity {

    @BindView(ResourceIds2.expired_account_subtitle_text_view)
    public TextView subtitleTextView;
    @BindView(ResourceIds2.expired_account_description_text_view)
    public TextView descriptionTextView;
    @BindView(ResourceIds2.expired_account_button_text_view)
    public TextView moreDetailsTextView;

    /**
     * Injected before super.onCreate and read once, to decide whether the more-details row is
     * shown.
     */
    public AppConfiguration accountService;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        getComponent().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_expired_account);
        ButterKnife.bind(this);

        final boolean showPricePlans = accountService.isPagePricePlansEnabled2();
        // GONE also removes the row's click target, so the price plans page is reachable only when
        // that flag is true.
        moreDetailsTextView.setVisibility(showPricePlans ? View.VISIBLE : View.GONE);

        if (getIntent().hasExtra("EXTRA_DATE")) {
            // A null result from parseIso8601 falls back to the generic subtitle, the same as a
            // missing extra.
            final Date parsedDate = DateFormats.parseIso8601(getIntent().getStringExtra("EXTRA_DATE"));
            if (parsedDate != null) {
                final Calendar expirationCalendar = Calendar.getInstance();
                expirationCalendar.setTime(parsedDate);
                // Day and month follow the device's default time zone and locale. For example, an
                // expiration on 5 March under an English locale yields day '5' and month 'March'.
                final int expireDay = expirationCalendar.get(Calendar.DAY_OF_MONTH);
                final String expireMonthString = expirationCalendar.getDisplayName(Calendar.MONTH,
                        Calendar.LONG, Locale.getDefault());

                // The two highlighted parts are separate SpannableStrings, each colored red across
                // its whole length, so only they stand out in the assembled subtitle.
                final SpannableString date1 = new SpannableString(getString(ResourceIds3.expired_account_activity_subtitle_span0));
                date1.setSpan(new ForegroundColorSpan(Color.RED), 0, date1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                final SpannableString date2 = new SpannableString(getString(ResourceIds3.expired_account_activity_subtitle_span2, String.valueOf(expireDay), expireMonthString));
                date2.setSpan(new ForegroundColorSpan(Color.RED), 0, date2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The order is subtitle, space, red span0, space, span1, space, red span2 (day and
                // month), then a period; getText keeps any styling stored in those resources.
                final SpannableStringBuilder formatSubTitle = new SpannableStringBuilder()
                        .append(getText(ResourceIds3.expired_account_activity_subtitle)).append(" ")
                        .append(date1).append(" ")
                        .append(getText(ResourceIds3.expired_account_activity_subtitle_span1)).append(" ")
                        .append(date2).append(".");

                subtitleTextView.setText(formatSubTitle);
            } else {
                subtitleTextView.setText(getString(ResourceIds3.expired_account_activity_subtitle_generic));
            }
        } else {
            subtitleTextView.setText(getString(ResourceIds3.expired_account_activity_subtitle_generic));
        }

        // The description is formatted with the localized app name as its argument.
        descriptionTextView.setText(getString(ResourceIds3.expired_account_activity_description, getString(ResourceIds3.app_name)));
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
