/*
 * Shows the avatars passed in the arguments as a four-column grid, with the current avatar
 * highlighted, and sends taps to the hosting Context. newInstance puts the list and the current
 * avatar into the arguments, and onCreate keeps that Bundle. onCreateView binds the views, finds
 * the index of the current avatar, resolves the two highlight colors and builds the adapter with a
 * Glide preloader. onAttach must run first, because it injects the image loader and casts the host
 * to the selection listener, and the adapter uses both. onDestroyView releases the view bindings.
 */
package com.dallenia.safepath.family.core.fragments.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallenia.safepath.family.core.adapters.AvatarsAdapter;
import com.dallenia.safepath.family.core.data.model.Avatar;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestManager;
import app.resources2.ColorResources;
import app.resources2.LayoutIds;
import app.family.core.module.main.ResourceIds;
import app.base.ui.TrackedFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This fragment shows a grid of avatars for selection
 */
public class AvatarFragment extends TrackedFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; it is null until
     * the first view is created.
     */
    public Unbinder unbinder;
    public Bundle arguments;
    /**
     * The host Context cast in onAttach; it is passed to the adapter so the host receives avatar
     * selections.
     */
    public AvatarsAdapter.AvatarSelectionListener listener2;
    @Inject
    public RequestManager imageLoader;

    @BindView(ResourceIds.avatars_recycler_view) public RecyclerView recyclerView;

    /**
     * avatars must not be null, because the ArrayList copy constructor throws on null; the copy
     * gives the Bundle the ArrayList type it needs.
     */
    public static AvatarFragment newInstance(List<Avatar> avatars, Avatar avatar) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("EXTRA_AVATAR_ARRAY", new ArrayList<>(avatars));
        args.putParcelable("EXTRA_AVATAR", avatar);
        AvatarFragment fragment = new AvatarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        getScreenComponent().inject(this);
        super.onAttach(context);
        try {
            // The host must implement the listener; if the cast fails, the exception is rethrown
            // with the host's toString so the crash names the activity.
            listener2 = (AvatarsAdapter.AvatarSelectionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must be OnAvatarInteractionListener");
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for onCreateView, which reads the two keys without a null check, so the fragment is
        // expected to be built through newInstance.
        arguments = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.fragment_avatars, container, false);
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setHasFixedSize(true);


        List<Avatar> avatars = arguments.getParcelableArrayList("EXTRA_AVATAR_ARRAY");
        Avatar selectedAvatar = arguments.getParcelable("EXTRA_AVATAR");
        // indexOf compares with Avatar.equals; for the list [A, B, C] with B current this gives 1,
        // and it gives -1 when the list is missing or the avatar is absent.
        int selectedIndex = avatars != null ? avatars.indexOf(selectedAvatar) : -1;

        // Both colors stay 0 when no context is available.
        int selectedColor = 0;
        int unSelectedColor = 0;

        if(getContext() != null) {
            selectedColor = ContextCompat.getColor(getContext(), ColorResources.K);
            unSelectedColor = getContext().getColor(ColorResources.background_white);
        } else {
            u.a.a.d.b("getContext() returned null!", new Object[0]);
        }

        // Measures the first item view it receives and reuses that size for every preload request.
        com.bumptech.glide.util.ViewPreloadSizeProvider sizeProvider = new com.bumptech.glide.util.ViewPreloadSizeProvider();

        AvatarsAdapter avatarsAdapter = new AvatarsAdapter(imageLoader,
                avatars, selectedIndex, selectedColor, unSelectedColor, listener2);
        // Preloads up to 9 items ahead of the scroll direction, with the adapter acting as the
        // preload model provider.
        com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader preloader = new com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader(this, avatarsAdapter, sizeProvider, 9);

        recyclerView.addOnScrollListener(preloader);
        recyclerView.setAdapter(avatarsAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recyclerView through the binding; a second unbind would throw
        // IllegalStateException.
        this.unbinder.unbind();
    }
}
