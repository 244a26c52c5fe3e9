/*
 * Shows a static screen that explains age ratings. It inflates its layout, binds the footer text
 * view with ButterKnife and fills it with a string resource through a helper that renders links.
 * Its loadData step sets the toolbar title and the up arrow. The Unbinder kept from binding is
 * released when the view is destroyed.
 */
package com.dallenia.safepath.family.core.fragments.parentalcontrols;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.resources2.LayoutIds;
import app.family.client.core.shared.StringResources;
import app.family.client.core.shared.IdResources;
import app.family.ui.history.ToolbarBuilder;
import app.base.ui.BaseFragment;
import app.di.factory.AppHelper;

public class ParentalControlsAppleAgeRatingsFragment extends BaseFragment
{
    @BindView(IdResources.parental_controls_apple_age_ratings_footer)
    public TextView footerTextView;
    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_parental_controls_apple_age_ratings,  container, false);
        // Keeps the Unbinder so onDestroyView can drop the bound view reference; footerTextView is
        // only usable after this call.
        unbinder = ButterKnife.bind(this, view);

        AppHelper.setHtmlLinkText(footerTextView, getString(StringResources.parental_controls_apple_age_ratings_footer));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears footerTextView; the binding class throws if unbind is called a second time.
        unbinder.unbind();
    }

    @Override
    public void loadData() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.title = getString(StringResources.parental_controls_manage_apple_age_ratings_toolbar_title);
        toolbarBuilder.showHomeUp = true;
        toolbarBuilder.apply();
    }
}
