/*
 * Upsell screen that shows an optional title and description passed in through newInstance, plus a
 * footer button that the binder wires to the family subscription screen. Injection runs in
 * onAttach, before the view exists. onCreateView reads both strings from the arguments and hides
 * each TextView whose text is empty. onDestroyView releases the bindings and clears the disposable
 * container, and onDestroy disposes it.
 */
package com.evdaro.safeandfound.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

import javax.inject.Inject;

public class SprintUpsellingFragment extends BaseFragment {

    @BindView(R.id.title_text_view)
    public TextView titleTextView;
    @BindView(R.id.description_text_view)
    public TextView descriptionTextView;
    @Inject
    public AnalyticsManager analytics;

    public Unbinder unbinder;
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * A null title or description is stored as null. TextUtils.isEmpty treats null as empty, so
     * that line is hidden.
     */
    public static SprintUpsellingFragment newInstance(String title, String description) {
        Bundle args = new Bundle();
        args.putString("EXTRA_TITLE", title);
        args.putString("EXTRA_DESCRIPTION", description);
        SprintUpsellingFragment fragment = new SprintUpsellingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        ToolbarBuilder toolbar = ToolbarBuilder.from(getActivity());
        toolbar.setColor(R.style.SafePath_Toolbar_Transparent_ColorH);
        toolbar.setTitle(R.string.upselling_toolbar_title);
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
        View view = inflater.inflate(R.layout.fragment_upselling, container, false);
        unbinder = ButterKnife.bind(this, view);

        String upsellingTitle = "";
        String upsellingDescription = "";

        // With no arguments, or with a key missing, the string stays "" and its view is hidden.
        if (getArguments() != null) {
            upsellingTitle = getArguments().containsKey("EXTRA_TITLE") ? getArguments().getString("EXTRA_TITLE") : "";
            upsellingDescription = getArguments().containsKey("EXTRA_DESCRIPTION") ? getArguments().getString("EXTRA_DESCRIPTION") : "";
        }

        // Example: title "Upgrade" with an empty description shows only the title. The description
        // view is set to GONE, so it takes no layout space.
        titleTextView.setVisibility(!TextUtils.isEmpty(upsellingTitle) ? View.VISIBLE : View.GONE);
        titleTextView.setText(upsellingTitle);
        descriptionTextView.setVisibility(!TextUtils.isEmpty(upsellingDescription) ? View.VISIBLE : View.GONE);
        descriptionTextView.setText(upsellingDescription);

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
        // unbind nulls both TextViews, so they must not be used after this point.
        unbinder.unbind();
        disposables.clear();
    }
}
