/*
 * Binds the upsell fragment's title and description views and gives the footer button its own
 * click handler instead of calling a fragment method. A tap logs an analytics event, starts
 * SprintSubscribeFamilyActivity and finishes the host activity, so going back does not return to
 * the upsell screen. unbind clears both view fields and the footer listener, and a second call
 * throws IllegalStateException.
 */
package com.evdaro.safeandfound.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.evdaro.safeandfound.activities.subscribefamily.SprintSubscribeFamilyActivity;
import com.evdaro.safefound.R;

public class SprintUpsellingFragment_ViewBinding implements Unbinder {

    public SprintUpsellingFragment target;

    public View footerButton;

    public SprintUpsellingFragment_ViewBinding(SprintUpsellingFragment target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'",
                        TextView.class);

        footerButton = Utils.findRequiredView(source, R.id.footer_button, "method 'footerButtonClicked'");
        footerButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target here is the constructor parameter captured by the listener, not
                // this.target. The handler keeps the fragment even after unbind nulls the field,
                // which is why unbind also removes the listener.
                target.analytics.logEventOrPageView("AccountPlanUpsellLearnMore", false);
                target.startActivity(new Intent(target.getActivity(), SprintSubscribeFamilyActivity.class));
                target.getActivity().finish();
            }
        });
    }

    @Override
    public void unbind() {
        SprintUpsellingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.descriptionTextView = null;

        footerButton.setOnClickListener(null);
        footerButton = null;
    }
}
