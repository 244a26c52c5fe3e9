/*
 * Wires the three clickable views of the provisioning start screen to the fragment's handlers,
 * after the superclass binder has done its own binding. Each listener is a
 * DebouncingOnClickListener, so quick repeated taps do not all reach the handler. unbind clears
 * these listeners and references before calling super.unbind, and a second call throws
 * IllegalStateException.
 */
package com.evdaro.safeandfound.fragments;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.view.View;

import com.dallenia.safepath.family.core.fragments.provision.SharedSecretProvisionStartFragment_ViewBinding;
import com.evdaro.safefound.R;

public class SprintSharedSecretProvisionStartFragment_ViewBinding
        extends SharedSecretProvisionStartFragment_ViewBinding {

    public SprintSharedSecretProvisionStartFragment target;

    public View addButton;
    public View shopTextView;
    public View bottomContainer;

    public SprintSharedSecretProvisionStartFragment_ViewBinding(
            SprintSharedSecretProvisionStartFragment target, View source) {
        // The superclass binds the base fragment's views first; this constructor only adds the
        // three click targets.
        super(target, source);
        this.target = target;

        addButton = Utils.findRequiredView(source, R.id.shared_secret_provision_add_button,
                "method 'onAddButtonClicked'");
        addButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAddButtonClicked();
            }
        });

        shopTextView = Utils.findRequiredView(source, R.id.shared_secret_provision_shop_text_view,
                        "method 'onShopTextClicked'");
        shopTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // onShopTextClicked and onShopContainerClicked both call openShop, so either view
                // opens the shop.
                target.onShopTextClicked();
            }
        });

        bottomContainer = Utils.findRequiredView(source, R.id.shared_secret_provision_bottom_container,
                        "method 'onShopContainerClicked'");
        bottomContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShopContainerClicked();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target marks the binder as spent; any later unbind stops at the check above.
        target = null;

        addButton.setOnClickListener(null);
        addButton = null;
        shopTextView.setOnClickListener(null);
        shopTextView = null;
        bottomContainer.setOnClickListener(null);
        bottomContainer = null;

        super.unbind();
    }
}
