/*
 * Screen for a non-subscriber: it logs a page view, inflates its layout and builds one line of
 * text from two strings. A ChangeAccountTypeSpan covers the second string. Injection happens in
 * onAttach before the superclass call, so analytics is set by the time onCreateView runs.
 * onDestroyView releases the view bindings and clears the disposable container, and onDestroy
 * disposes it.
 */
package com.evdaro.safeandfound.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdaro.safefound.R;

import app.analytics.AnalyticsManager;
import app.base.ui.BaseFragment;
import app.di.component2.FragmentInjector;
import app.family.ui.history.ToolbarBuilder;
import app.spans.ChangeAccountTypeSpan;

import javax.inject.Inject;

public class SprintNonSubscriberFragment
        extends BaseFragment {

    @Inject
    public AnalyticsManager analytics;

    @BindView(R.id.text_view_already_member)
    public TextView textViewAlreadyMember;

    public Unbinder unbinder;
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void loadData() {
        ToolbarBuilder toolbar = ToolbarBuilder.from(getActivity());
        toolbar.setColor(R.style.SafePath_Toolbar_Transparent_ColorH);
        toolbar.homeUpEnabled = true;
        toolbar.apply();
    }

    @Override
    public void onAttach(Context context) {
        ((FragmentInjector) injector()).inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // This runs each time the view is created, so coming back to this fragment with a fresh
        // view logs the event again.
        analytics.logEventOrPageView("SFNonsprintFamilyNotAllowed", true);

        View view = inflater.inflate(R.layout.fragment_sprint_non_subscriber, container, false);
        unbinder = ButterKnife.bind(this, view);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString str1 = new SpannableString(getString(R.string.text_view_already_member));
        SpannableString str2 = new SpannableString(
                getString(R.string.text_view_already_member_clickable));
        // The span covers the whole second string, from index 0 to its length. With
        // SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge later does not join the span.
        str2.setSpan(new ChangeAccountTypeSpan(this), 0, str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(str1)
                .append(' ')
                .append(str2);

        // LinkMovementMethod lets the TextView pass taps on to clickable spans in its text.
        // Without it, a clickable span would show but never react.
        textViewAlreadyMember.setMovementMethod(LinkMovementMethod.getInstance());
        textViewAlreadyMember.setText(builder);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // clear, not dispose, so the container stays usable if the view is created again;
        // onDestroy does the final dispose.
        disposables.clear();
    }
}
