/*
 * Shows one slide, an image resource with a title and a description, taken from the arguments.
 * newInstance stores the three values, onCreate copies them into fields, onCreateView binds the
 * views and fills them, and onDestroyView releases the bindings.
 */
package com.dallenia.safepath.family.core.fragments.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.base.ui.BaseFragment;
import app.resources2.LayoutIds;
import app.family.core.module.main.ResourceIds;

/**
 * Fragment that shows a slide inside a Presentation
 */
public class PresentationFragment extends BaseFragment {
    @BindView(ResourceIds.slide_image)
    public ImageView slideImageView;
    @BindView(ResourceIds.slide_title)
    public TextView slideTitleTextView;
    @BindView(ResourceIds.slide_description)
    public TextView slideDescriptionTextView;
    public Unbinder unbinder;

    // Slide
    public int imageId;
    public String title;
    public String description;

    /**
     * slideImage is used with setImageResource, so it must be a drawable resource id.
     */
    public static PresentationFragment newInstance(int slideImage, String slideTitle, String slideDescription) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_IMAGE_ID", slideImage);
        args.putString("EXTRA_TITLE", slideTitle);
        args.putString("EXTRA_DESCRIPTION", slideDescription);
        PresentationFragment fragment = new PresentationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys leave imageId at 0 and the texts null.
            imageId = getArguments().getInt("EXTRA_IMAGE_ID");
            title = getArguments().getString("EXTRA_TITLE");
            description = getArguments().getString("EXTRA_DESCRIPTION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.fragment_presentation_slide, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Uses the fields set in onCreate, which always runs before onCreateView.
        slideImageView.setImageResource(imageId);
        slideTitleTextView.setText(title);
        slideDescriptionTextView.setText(description);
        return view;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind would throw IllegalStateException.
        unbinder.unbind();
    }
}
