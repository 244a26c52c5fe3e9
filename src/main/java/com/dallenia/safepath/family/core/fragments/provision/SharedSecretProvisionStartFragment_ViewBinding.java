/*
 * Connects SharedSecretProvisionStartFragment to its inflated layout through ButterKnife. The
 * constructor, created by ButterKnife.bind in the fragment's onCreateView, looks up each required
 * view and assigns the fragment's fields. It also attaches debounced click listeners that forward
 * to the fragment's handler methods. unbind, called from onDestroyView, reverses all of this. The
 * binding keeps its own references to the clickable views so their listeners can be removed later.
 */
package com.dallenia.safepath.family.core.fragments.provision;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallenia.safepath.family.core.components.DrawableAlignedButton;

import app.resources2.ResourceIds2;

public class SharedSecretProvisionStartFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. That null marks the binding as cleared.
     */
    public SharedSecretProvisionStartFragment target;

    /**
     * Kept only so unbind can detach the listener. The two fields below exist for the same reason.
     */
    public View addButtonView;

    public View bottomContainerView;

    public View shopTextView;

    public SharedSecretProvisionStartFragment_ViewBinding(final SharedSecretProvisionStartFragment target, View source) {
        this.target = target;

        View view;
        // A missing view or a wrong type makes the lookup throw, with the quoted field name in the
        // message.
        target.topImageView = Utils.findRequiredViewAsType(source, ResourceIds2.shared_secret_provision_top_image_view, "field 'topImageView'", ImageView.class);
        target.bottomImageView = Utils.findRequiredViewAsType(source, ResourceIds2.shared_secret_provision_bottom_image_view, "field 'bottomImageView'", ImageView.class);
        target.topTextView = Utils.findRequiredViewAsType(source, ResourceIds2.shared_secret_provision_top_text_view, "field 'topTextView'", TextView.class);
        // The add button is both a field and a click target, so it is found once and then cast to
        // DrawableAlignedButton.
        view = Utils.findRequiredView(source, ResourceIds2.shared_secret_provision_add_button, "field 'addButton' and method 'onAddButtonClicked'");
        target.addButton = Utils.castView(view, ResourceIds2.shared_secret_provision_add_button, "field 'addButton'", DrawableAlignedButton.class);
        addButtonView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, so one tap triggers
        // onAddButtonClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddButtonClicked();
            }
        });
        target.descriptionView = Utils.findRequiredViewAsType(source, ResourceIds2.shared_secret_provision_shop_description_text_view, "field 'descriptionView'", TextView.class);
        // The bottom container and the shop text have no fragment fields. They are looked up only
        // to receive click listeners.
        view = Utils.findRequiredView(source, ResourceIds2.shared_secret_provision_bottom_container, "method 'onShopContainerClicked'");
        bottomContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShopContainerClicked();
            }
        });
        view = Utils.findRequiredView(source, ResourceIds2.shared_secret_provision_shop_text_view, "method 'onShopTextClicked'");
        shopTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShopTextClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SharedSecretProvisionStartFragment target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topImageView = null;
        target.bottomImageView = null;
        target.topTextView = null;
        target.addButton = null;
        target.descriptionView = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the fragment.
        addButtonView.setOnClickListener(null);
        addButtonView = null;
        bottomContainerView.setOnClickListener(null);
        bottomContainerView = null;
        shopTextView.setOnClickListener(null);
        shopTextView = null;
    }
}
