/*
 * Shows details for a device provision group received as the EXTRA_DEVICE_GROUP parcelable. The
 * screen has a top image loaded through imageLoader, a bottom description naming the group, and a
 * toolbar titled with the group name or a default title. onCreate reads the extra before binding
 * views, and initViews reads the group's name to choose the toolbar title. The learn-more button
 * is wired in the binding class.
 */
package com.dallenia.safepath.family.core.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.data.model.DeviceProvisionGroup;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds3;
import app.resources2.ResourceIds2;
import app.family.ui.history.ToolbarBuilder;
import app.setup.BaseActivity;

public class ChangePricePlanActivity extends BaseActivity {

    @BindView(ResourceIds2.change_price_plan_top_image_view)
    public ImageView changePricePlanImageView;

    @BindView(ResourceIds2.change_price_plan_bottom_description_text_view)
    public TextView bottomDescriptionTextView;

    /**
     * Null when the activity starts without an intent or without the extra; onCreate checks for
     * null before each use.
     */
    public DeviceProvisionGroup provisionGroup;

    public RequestManager imageLoader;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        getComponent().inject(this);
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            provisionGroup = (DeviceProvisionGroup) getIntent().getParcelableExtra("EXTRA_DEVICE_GROUP");
        }

        setContentView(LayoutIds.activity_change_price_plan);
        ButterKnife.bind(this);

        // Image
        if (provisionGroup != null && provisionGroup.getImage() != null && provisionGroup.getImage().getSignature() != null) {
            // The load runs only when the group, its image and the image signature all exist. It
            // uses the signature through RequestOptions.b, the group's result image URL, and
            // changePricePlanImageView as the last argument.
            imageLoader.asBitmap()
                    .apply(RequestOptions.signatureOf(provisionGroup.getImage().getSignature()))
                    .load(provisionGroup.getProperties().getImageUrls().getResultImageUrl())
                    .into(changePricePlanImageView);
        }

        // When the name is empty, the description text declared in the layout is left unchanged.
        if (provisionGroup != null && !TextUtils.isEmpty(provisionGroup.getName())) {
            bottomDescriptionTextView.setText(getString(ResourceIds3.change_price_plan_bottom_description, provisionGroup.getName()));
        }
    }

    @Override
    public void initViews() {
        // A non-empty group name becomes the literal title, otherwise the localized default is
        // used; both branches enable up navigation.
        if (provisionGroup != null && !TextUtils.isEmpty(provisionGroup.getName())) {
            ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
            toolbarBuilder.homeUpEnabled = true;
            toolbarBuilder.title = provisionGroup.getName();
            toolbarBuilder.apply();
        } else {
            ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
            toolbarBuilder.homeUpEnabled = true;
            toolbarBuilder.setTitle(ResourceIds3.change_price_plan_toolbar_title);
            toolbarBuilder.apply();
        }
    }
}
