/*
 * Lists the phone's contacts so one can be added to a device's contact list. Tapping a contact, or
 * the add-manually button, opens ContactDetailsActivity with that contact (or none) and the device
 * udid taken from the launching intent. Checkbox changes are ignored. The screen closes itself on
 * resume when contacts permission is missing, and the toolbar's search item switches on the
 * inherited search view.
 */
package com.dallenia.safepath.family.core.activities.details.contactlist;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.data.model.UIContact;

import app.access.PermissionChecker;
import app.family.ui.history.ToolbarBuilder;
import app.resources2.LayoutIds;
import app.resources2.MenuResources;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.setup.ContactsActivity;

public class AddContactActivity extends ContactsActivity {

    @BindView(ResourceIds2.invite_contact_add_manually_button)
    public Button addManuallyButton;

    public PermissionChecker permissionChecker;

    public String deviceUdid;

    @Override
    public void onContactClicked(UIContact uiContact) {
        openContactDetails(uiContact);
    }

    @Override
    public void onContactCheckedChanged(UIContact uiContact, boolean isChecked) {
        // do nothing
    }

    /**
     * The udid is passed on so the details screen loads the same device. A null contact, as sent
     * by the add-manually button, makes the details screen start with empty fields and the default
     * avatar.
     */
    public final void openContactDetails(UIContact uiContact) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_CONTACT", uiContact);
        bundle.putString("EXTRA_DEVICE_UDID", deviceUdid);
        startActivityWithFlags(ResourceIds3.ContactDetailsActivity, bundle, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields such as permissionChecker are
        // set before any base-class setup.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_invite_contacts_list);
        ButterKnife.bind(this);

        // If the extra is absent, deviceUdid stays null and is forwarded as null.
        deviceUdid = getIntent().getStringExtra("EXTRA_DEVICE_UDID");

        addManuallyButton.setOnClickListener(view -> openContactDetails(null));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is checked on every resume, so a permission revoked while the user was away closes
        // the list on return.
        if (!permissionChecker.hasContactsPermission()) {
            finish();
        }
    }

    @Override
    public void setupToolbar() {
        ToolbarBuilder builder = ToolbarBuilder.from(this);
        builder.homeUpEnabled = true;
        builder.setTitle(ResourceIds3.contact_list_other_contacts_add_contact);
        builder.menuResId = MenuResources.menu_activity_invite_contacts;
        // Only the search item is consumed; other items return false so default handling still
        // sees them.
        builder.menuItemListener = item -> {
            if (item.getItemId() == ResourceIds2.action_search) {
                setupSearchView(item);
                return true;
            }
            return false;
        };
        builder.apply();
    }
}
