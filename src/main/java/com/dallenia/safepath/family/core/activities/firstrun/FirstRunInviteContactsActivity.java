/*
 * Shows the contact list during first run and turns a tap on a contact into a move to the invite
 * screen. onContactSelected hands the tapped UIContact to inviteContact, which packs it with a
 * first-run flag and opens the InviteContactActivity screen. The view binding calls the same
 * method with null for manual entry. Checkbox changes are ignored, and the page view is logged
 * once per onCreate.
 */
package com.dallenia.safepath.family.core.activities.firstrun;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.data.model.UIContact;

import app.analytics.AnalyticsManager;
import app.family.ui.history.ToolbarBuilder;
import app.resources2.LayoutIds;
import app.resources2.MenuResources;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.setup.ContactsActivity;

public class FirstRunInviteContactsActivity extends ContactsActivity {

    public AnalyticsManager analyticsTracker;

    @Override
    public void setupToolbar() {
        // Search is the only menu item handled: the listener returns true for it and false for
        // anything else. apply() comes after every builder field is set so that it sees all of
        // them.
        ToolbarBuilder builder = ToolbarBuilder.from(this);
        builder.homeUpEnabled = true;
        builder.title(ResourceIds3.first_run_invite_contacts_toolbar_title);
        builder.menuRes = MenuResources.menu_activity_first_run_invite_contacts;
        builder.menuItemListener = menuItem -> {
            if (menuItem.getItemId() == ResourceIds2.action_search) {
                setupSearchView(menuItem);
                return true;
            }
            return false;
        };
        builder.apply();
    }

    @Override
    public void onContactSelected(UIContact contact) {
        inviteContact(contact);
    }

    @Override
    public void onContactChecked(UIContact contact, boolean selected) {
        // not used
    }

    public final void inviteContact(UIContact contact) {
        Bundle args = new Bundle();
        // contact is null when this is called from the manual-add button, so EXTRA_CONTACT can
        // hold null.
        args.putParcelable("EXTRA_CONTACT", contact);
        args.putBoolean("EXTRA_FIRST_RUN_FLOW", true);
        navigateToScreen(ResourceIds3.InviteContactActivity, args, -1);
    }

    /*
    LIFECYCLE section
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that analyticsTracker is already set when it is
        // used at the end of this method.
        getActivityComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_first_run_invite_contacts);
        // Binding must follow setContentView, since ButterKnife looks the invite button up in the
        // inflated layout.
        ButterKnife.bind(this);

        analyticsTracker.logEventOrPageView("ContactListPgView", true);
    }
}
