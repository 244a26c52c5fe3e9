/*
 * Connects a RingViewContainer to views under a source view. Each field is looked up by id,
 * failing if the view is missing, and cast to its type. The ring button gets a debounced click
 * listener that calls onRingTextViewClicked. unbind reverses this by nulling the fields and
 * detaching the listener.
 */
package com.dallenia.safepath.family.core.activities.details;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.safety.family.core.R;

public class RingViewContainer_ViewBinding implements Unbinder {
    public RingViewContainer target;

    public View ringTextViewView;

    public RingViewContainer_ViewBinding(final RingViewContainer target, View source) {
        this.target = target;

        target.ringContainer = Utils.findRequiredView(source, R.id.ring_container, "field 'ringContainer'");
        // The ring button view is kept separately so unbind can still detach the listener after
        // the target's field is nulled.
        View view = Utils.findRequiredView(source, R.id.ring_text_view, "field 'ringTextView' and method 'onRingTextViewClicked'");
        target.ringTextView = Utils.castView(view, R.id.ring_text_view, "field 'ringTextView'", TextView.class);
        ringTextViewView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts only one
        // ring attempt.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRingTextViewClicked();
            }
        });
        target.ringTitleTextView = Utils.findRequiredViewAsType(source, R.id.ring_title_text_view, "field 'ringTitleTextView'", TextView.class);
        target.ringProgressBar = Utils.findRequiredViewAsType(source, R.id.ring_progress_bar, "field 'ringProgressBar'", ProgressBar.class);
        target.ringFooterTextView = Utils.findRequiredViewAsType(source, R.id.ring_footer_text_view, "field 'ringFooterTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        RingViewContainer target = this.target;
        // unbind may run only once, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ringContainer = null;
        target.ringTextView = null;
        target.ringTitleTextView = null;
        target.ringProgressBar = null;
        target.ringFooterTextView = null;

        ringTextViewView.setOnClickListener(null);
        ringTextViewView = null;
    }
}
