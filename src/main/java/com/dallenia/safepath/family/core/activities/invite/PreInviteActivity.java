/*
 * Shows the invite-your-family intro screen and logs the page view. For a device whose role is
 * CHILD, it swaps in the child description and button and hides the footer and the regular button;
 * the click handling is set up in PreInviteActivity_ViewBinding.
 */
package com.dallenia.safepath.family.core.activities.invite;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.data.model.DeviceRole;

import app.safety.family.mobile.core.ResId;
import app.safety.family.mobile.core.ResLayout;
import app.safety.family.mobile.core.ResString;
import app.analytics.AnalyticsManager;
import app.family.repository.DeviceRepository;
import app.setup.PermissionStatusActivity;

public class PreInviteActivity extends PermissionStatusActivity {

    public DeviceRepository profileProvider;

    public AnalyticsManager analyticsTracker;

    @BindView(ResId.pre_invite_footer_text_view)
    public TextView footerTextView;

    @BindView(ResId.pre_invite_description_text_view)
    public TextView descriptionTextView;

    @BindView(ResId.pre_invite_button)
    public Button preInviteButton;

    @BindView(ResId.pre_invite_button_child)
    public Button preInviteChildButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getComponent().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(ResLayout.activity_pre_invite);

        ButterKnife.bind(this);

        analyticsTracker.logEventOrPageView("InviteYourFamilyPgView", true);

        // GONE removes the footer from layout, while INVISIBLE keeps the regular button's space,
        // so the child button appears without the rest shifting.
        if (profileProvider.get().getRole() == DeviceRole.CHILD) {
            descriptionTextView.setText(ResString.pre_invite_activity_description_child);
            footerTextView.setVisibility(View.GONE);
            preInviteButton.setVisibility(View.INVISIBLE);
            preInviteChildButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No toolbar is configured for this screen.
     */
    @Override
    public void setupToolbar() {
    }

    /**
     * The invite button's binding opens the screen that the class-name string names.
     */
    public void startFlow(int viewId) {
        startActivity2(viewId);
    }
}
