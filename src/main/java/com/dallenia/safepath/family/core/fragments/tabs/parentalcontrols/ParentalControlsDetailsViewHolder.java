/*
 * Wraps a ParentalControlsDetailsContainer as a RecyclerView row. The container's rootView becomes
 * the item view, and four header views are bound from it. The container, a Glide RequestManager
 * and an AppConfiguration are kept on public fields for callers, and a one-button dialog can be
 * shown that explains missing permissions.
 */
package com.dallenia.safepath.family.core.fragments.tabs.parentalcontrols;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.RequestManager;
import app.family.repository.AppConfiguration;
import app.resources2.ResourceIds3;

public class ParentalControlsDetailsViewHolder extends RecyclerView.ViewHolder
{
    @BindView(com.evdaro.safefound.R.id.avatar_image_view)
    public  CircularImageView avatarCircularImageView;
    @BindView(com.evdaro.safefound.R.id.alias_text_view)
    public  TextView nameTextView;
    @BindView(com.evdaro.safefound.R.id.platform_text_view)
    public  TextView platformTextView;
    @BindView(com.evdaro.safefound.R.id.setup_required_image_view)
    public  ImageView setupImageView;

    public  ParentalControlsDetailsContainer container;
    public  RequestManager presenter;
    public  AppConfiguration formatter;

    public ParentalControlsDetailsViewHolder(ParentalControlsDetailsContainer container, RequestManager presenter, AppConfiguration formatter)
    {
        // super must receive the root before anything else, since RecyclerView.ViewHolder requires
        // a non-null item view; binding then searches that same root.
        super(container.rootView);
        this.container = container;
        this.presenter = presenter;
        this.formatter = formatter;

        ButterKnife.bind(this, container.rootView);
    }

    public void showPermissionsMissingDialog(int descriptionResourceId, View source)
    {
        // The dialog takes its context from setupImageView, so it can be shown only after binding
        // has filled that field.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(setupImageView.getContext());
        builder.title(ResourceIds3.parental_controls_permissions_missing_dialog_title);
        // descriptionResourceId must be a string resource id; getText resolves it to styled text
        // before the dialog is built.
        builder.content(builder.getContext().getText(descriptionResourceId));
        builder.positiveText(ResourceIds3.ok);

        builder.show();
    }

    /**
     * Passes the message id straight through, so a setup tap always shows the permissions-missing
     * dialog with that text.
     */
    public void onSetupClick(int messageResId, View source) {
        showPermissionsMissingDialog(messageResId, source);
    }
}
