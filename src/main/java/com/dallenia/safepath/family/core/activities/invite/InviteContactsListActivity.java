/*
 * Shows the device contact list for choosing someone to invite and passes the choice to
 * InviteContactActivity. A picked contact arrives in onContactSelected and is forwarded as
 * EXTRA_CONTACT, while the add-manually button forwards a null contact so the form opens blank.
 * onResume closes the screen when contacts permission is missing.
 */
package com.dallenia.safepath.family.core.activities.invite;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.data.model.UIContact;

import app.resources2.LayoutIds;
import app.resources2.MenuResources;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.setup.ContactsActivity;
import app.analytics.AnalyticsManager;
import app.access.PermissionChecker;
import app.family.ui.history.ToolbarBuilder;

public class InviteContactsListActivity extends ContactsActivity {
    @BindView(ResourceIds2.invite_contact_add_manually_button)
    public Button addManuallyButton;

    public AnalyticsManager analytics;
    /**
     * Only its contacts-permission check is used, in onResume.
     */
    public PermissionChecker sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so analytics and sessionManager are set before
        // they are used below.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_invite_contacts_list);
        ButterKnife.bind(this);
        analytics.logEventOrPageView("ContactListPgView", true);

        addManuallyButton.setOnClickListener(v -> {
            analytics.logEventOrPageView("ManuallyAddContact", false);

            Bundle bundle = new Bundle();
            // A null contact makes InviteContactActivity skip its prefill, so the form opens blank
            // with the default avatar.
            bundle.putParcelable("EXTRA_CONTACT", (UIContact) null);
            startActivityWithFlags(ResourceIds3.InviteContactActivity, bundle, -1);
        });
    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbar = ToolbarBuilder.from(this);
        toolbar.homeUpEnabled = true;
        toolbar.setTitle(ResourceIds3.invite_contact_toolbar_title);
        toolbar.menuResId = MenuResources.menu_activity_invite_contacts;
        toolbar.onMenuItemClickListener = item -> {
            // Only the search item is handled; returning false leaves any other item to default
            // handling.
            if (item.getItemId() == ResourceIds2.action_search) {
                setupSearchView(item);
                return true;
            }
            return false;
        };
        toolbar.apply();
    }

    @Override
    public void onContactChecked(UIContact contact, boolean isChecked) {
        // noop
    }

    @Override
    public void onContactSelected(UIContact contact) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_CONTACT", contact);

        startActivityWithFlags(ResourceIds3.InviteContactActivity, bundle, -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so revoking the permission while away closes the list on
        // return.
        if (!sessionManager.hasContactsPermission()) {
            finish();
        }
    }
}
