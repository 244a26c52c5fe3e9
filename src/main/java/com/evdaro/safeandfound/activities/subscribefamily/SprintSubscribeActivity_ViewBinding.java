/*
 * Binds SprintSubscribeActivity's views to its fields and wires its two listeners. A subscribe
 * click logs an analytics event and calls subscribe(null). Checking or unchecking the terms
 * checkbox toggles whether the subscribe button is enabled. unbind reverses all of this and may
 * run only once.
 */
package com.evdaro.safeandfound.activities.subscribefamily;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdaro.safefound.R;

public class SprintSubscribeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is also how a second unbind is detected.
     */
    public SprintSubscribeActivity target;

    public View subscribeButtonView;
    public View termsCheckBoxView;

    public SprintSubscribeActivity_ViewBinding(SprintSubscribeActivity target, View source) {
        this.target = target;

        // findRequiredView fails at bind time if the layout lacks this id, so each bound id must
        // exist in activity_sprint_subscribe.
        View view = Utils.findRequiredView(source, R.id.subscribe_button, "field 'subscribeButton' and method 'subscribeButtonClicked'");
        target.subscribeButton = Utils.castView(view, R.id.subscribe_button, "field 'subscribeButton'", Button.class);
        subscribeButtonView = view;
        // The debouncing listener drops rapid repeat taps, which keeps one burst of taps from
        // sending several OTP requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.analyticsTracker.logEventOrPageView("SafeandfoundSubscribeBtn", false);
                target.subscribe(null);
            }
        });
        target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.subscribe_phone_number_edit_text, "field 'phoneNumberEditText'", EditText.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.subscribe_title, "field 'titleTextView'", TextView.class);
        target.hereTextView = Utils.findRequiredViewAsType(source, R.id.subscribe_footer_text_view, "field 'hereTextView'", TextView.class);
        target.viewSubscribeDescription = Utils.findRequiredViewAsType(source, R.id.view_subscribe_description, "field 'viewSubscribeDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.subscribe_check_box, "method 'termsAndConditionsCheckBoxChecked'");
        termsCheckBoxView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.analyticsTracker.logEventOrPageView("SafeandfoundTcChecked", false);
                // The button's enabled state follows the checkbox; until the checkbox is first
                // changed, it keeps the state set in the layout.
                target.subscribeButton.setEnabled(isChecked);
            }
        });
    }

    @Override
    public void unbind() {
        SprintSubscribeActivity target = this.target;
        // target is nulled on the first call, so any second call ends here.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.subscribeButton = null;
            target.phoneNumberEditText = null;
            target.titleTextView = null;
            target.hereTextView = null;
            target.viewSubscribeDescription = null;

            // Listeners are detached so the views no longer hold references to the anonymous
            // listeners, and through them to the activity.
            subscribeButtonView.setOnClickListener(null);
            subscribeButtonView = null;
            ((CompoundButton) termsCheckBoxView).setOnCheckedChangeListener(null);
            termsCheckBoxView = null;
        }
    }
}
