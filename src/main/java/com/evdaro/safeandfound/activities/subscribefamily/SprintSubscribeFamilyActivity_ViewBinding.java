/*
 * Binds SprintSubscribeFamilyActivity's views to its fields and wires its listeners. The subscribe
 * button does not subscribe: it opens SprintUpsellFamilyActivity and finishes the current screen.
 * The checkbox only enables or disables that button, with no analytics logging. unbind clears the
 * fields and listeners and throws if it is called a second time.
 */
package com.evdaro.safeandfound.activities.subscribefamily;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdaro.safeandfound.activities.upsellfamily.SprintUpsellFamilyActivity;
import com.evdaro.safefound.R;

public class SprintSubscribeFamilyActivity_ViewBinding implements Unbinder {
    public SprintSubscribeFamilyActivity target;

    public View subscribeButtonView;
    public View checkBoxView;

    public SprintSubscribeFamilyActivity_ViewBinding(SprintSubscribeFamilyActivity target, View source) {
        this.target = target;

        // The description text names a method, but the click is handled entirely in the listener
        // below.
        View view = Utils.findRequiredView(source, R.id.subscribe_button, "field 'subscribeButton' and method 'subscribeButtonClicked'");
        target.subscribeButton = Utils.castView(view, R.id.subscribe_button, "field 'subscribeButton'", Button.class);
        subscribeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // finish() removes this screen from the back stack, so going back from the upsell
                // screen skips it.
                Activity activity = target;
                activity.startActivity(new Intent(activity, SprintUpsellFamilyActivity.class));
                activity.finish();
            }
        });
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.subscribe_title, "field 'titleTextView'", TextView.class);
        // Looked up only to require that the view exists. It is never stored, so unbind has
        // nothing to clear for it.
        LinearLayout descriptionContainerView = Utils.findRequiredViewAsType(source, R.id.subscribe_text_container, "field 'descriptionContainerView'", LinearLayout.class);
        target.footerContainer = Utils.findRequiredViewAsType(source, R.id.subscribe_bottom_container, "field 'footerContainer'", ConstraintLayout.class);
        target.phoneNumberContainer = Utils.findRequiredViewAsType(source, R.id.subscribe_phone_number_edit_text_container, "field 'phoneNumberContainer'", ConstraintLayout.class);
        target.viewSubscribeDescription = Utils.findRequiredViewAsType(source, R.id.view_subscribe_description, "field 'viewSubscribeDescription'", TextView.class);
        // Must be a CompoundButton, because the view is cast to one to attach the checked
        // listener.
        view = Utils.findRequiredView(source, R.id.subscribe_check_box, "method 'subscribe_check_box'");
        checkBoxView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Leaves the button in its layout-defined enabled state until the checkbox is
                // first toggled.
                target.subscribeButton.setEnabled(isChecked);
            }
        });
    }

    @Override
    public void unbind() {
        SprintSubscribeFamilyActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.subscribeButton = null;
            target.titleTextView = null;
            target.footerContainer = null;
            target.phoneNumberContainer = null;
            target.viewSubscribeDescription = null;
            // Detaching the listeners releases their references to the activity along with the
            // view fields.
            subscribeButtonView.setOnClickListener(null);
            subscribeButtonView = null;
            ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
            checkBoxView = null;
        }
    }
}
