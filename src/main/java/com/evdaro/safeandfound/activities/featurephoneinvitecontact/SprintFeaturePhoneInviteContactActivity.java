/*
 * Loads the account's members through the injected resolver and shows them as a list. When
 * contacts permission is granted, each member is matched against the device contacts. Tapping a
 * member asks for a yes/no confirmation, then provisions that contact as a feature phone. On
 * success it may queue an invitation image job and logs the event, and dismissing the success
 * dialog opens either the invite-devices screen or the main screen, depending on firstRunFlow.
 * onCreate starts the member load, and populateContacts or onMemberLoadError ends its loading
 * state. Every subscription goes into one CompositeDisposable, which onDestroy disposes.
 */
package com.evdaro.safeandfound.activities.featurephoneinvitecontact;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.data.model.UIContact;
import com.dallenia.safepath.family.core.jobintentservices.SendInvitationImagesJobIntentService;
import com.evdaro.safeandfound.data.model.SprintAccountMember;
import com.evdaro.safefound.R;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import app.di.factory.AppHelper;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.ToolbarBuilder;
import app.setup.BaseActivity;
import app.analytics.AnalyticsManager;
import apptentive.ApptentiveTracker;
import app.network.error.ErrorKind;
import app.contacts2.ContactPhoneResolver;
import app.ui.contacts.ContactsAdapter;
import app.di.component2.ActivityInjector;
import app.contacts3.ContactInviteViewHolder.ContactSelectionListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

/**
 * Implements ContactSelectionListener so the adapter can hand the tapped contact back to
 * onContactSelected.
 */
public class SprintFeaturePhoneInviteContactActivity
        extends BaseActivity
        implements ContactSelectionListener {
    /**
     * Used as the Timber tag when the list is set up in onCreate.
     */
    public static final String TAG = SprintFeaturePhoneInviteContactActivity.class.getSimpleName();

    /**
     * Supplies the member list, the provisioning call and the parsed number used for the invite,
     * so it must be injected before onCreate subscribes.
     */
    @Inject
    public ContactPhoneResolver presenter;

    @Inject
    public ApptentiveTracker tracker;

    /**
     * Made visible, with the list hidden, only when the member load returns zero members.
     */
    @BindView(R.id.invite_no_permissions_list_empty_container)
    public View contactsListEmptyContainer;

    @BindView(R.id.invite_no_permissions_list_recycler_view)
    public RecyclerView recyclerView;

    /**
     * Holds the member load and one entry per confirmed provisioning, so callbacks stop once
     * onDestroy disposes it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Read from the launching intent, defaulting to false; it decides where dismissing the success
     * dialog navigates.
     */
    public boolean firstRunFlow;
    /**
     * Its contacts list is replaced wholesale each time populateContacts receives members.
     */
    public ContactsAdapter adapter;

    @Inject
    public AnalyticsManager analytics;

    /**
     * Nothing is sent until the user presses yes; no just dismisses the dialog.
     */
    @Override
    public void onContactSelected(UIContact contact) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.feature_phone_activity_confirm));
        builder.setNegativeButton(getString(R.string.no),
                (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(getString(R.string.yes),
                (dialog, which) -> disposables.add(
                presenter.provisionContactAsFeaturePhone(contact)
                        .doOnSubscribe(disposable -> setLoading(true, null))
                        .subscribe(() -> {
                            showEmpty();
                            Context ctx = this;
                            // An empty number is sent when the contact holds no usable number
                            String inviteeNumber = "";
                            // The check rejects any numbers list holding a null or empty entry, so
                            // a member with no phone number keeps an empty inviteeNumber;
                            // otherwise the resolver's parsed number is formatted in E.164, e.g.
                            // +15551234567.
                            if (!contact.getNumbers().contains(null) && !contact.getNumbers().contains("")) {
                                inviteeNumber = PhoneNumberUtil.getInstance().format(
                                        presenter.parseSelectedNumber(contact),
                                        PhoneNumberUtil.PhoneNumberFormat.E164);
                            }
                            // The image job runs only when the contact has a photo URI, and
                            // populateContacts sets one only for members matched in the device
                            // contacts.
                            if(contact.getPhotoUri() != null) {
                                SendInvitationImagesJobIntentService.start(ctx, inviteeNumber,
                                        AvatarUtils.avatarFromUri(Uri.parse(contact.getPhotoUri())));
                            }

                            setLoading(false, null);
                            // The same event name goes to both the analytics manager and the
                            // tracker.
                            analytics.logEventOrPageView("AddClientlessPhoneSuccess", true);
                            tracker.sendEvent(this, "AddClientlessPhoneSuccess");

                            AlertDialog.Builder builderAux = new AlertDialog.Builder(this);
                            builderAux.setMessage(R.string.feature_phone_activity_response_send_success);
                            builderAux.setPositiveButton(R.string.ok, null);
                            // Navigation hangs on dismissal rather than on the OK button, so it
                            // also runs when the dialog is closed another way; the first-run path
                            // reopens the invite-devices screen with CLEAR_TOP and finishes, the
                            // other starts the main screen in a fresh cleared task.
                            builderAux.setOnDismissListener((dialogAux) -> {
                                if(firstRunFlow) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("EXTRA_FIRST_RUN_FLOW", firstRunFlow);
                                    startActivityWithFlags(R.string.InviteDevicesActivity, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    finish();
                                } else {
                                    launchActivity(MainActivity.class, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, -1);
                                }
                            });
                            builderAux.show();
                        }, error -> {
                            // Three known kinds get a specific message, NO_CONNECTION returns to
                            // the list content with no dialog, and any other kind falls through to
                            // the generic error dialog.
                            ErrorKind errorKind = AppHelper.mapErrorToType(error) ;
                            setLoading(false, null);
                            if (errorKind == ErrorKind.SUBSCRIPTION_FEATURE_NOT_ALLOWED) {
                                showEmpty();
                                showMessageDialog(getString(R.string.error_device_limit_reached));
                            } else if (errorKind == ErrorKind.DEVICE_ALREADY_REGISTERED) {
                                showEmpty();
                                showMessageDialog(getString(R.string.error_conflict_devices));
                            } else if (errorKind == ErrorKind.INVALID_PHONE_NUMBER) {
                                showEmpty();
                                showMessageDialog(getString(R.string.error_msisdn_not_valid));
                            } else if(errorKind == ErrorKind.NO_CONNECTION){
                                showContent();
                            } else {
                                showEmpty();
                                showErrorDialog(errorKind);
                            }
                })));

        builder.show();
    }

    /**
     * Injection runs before super.onCreate, so the injected fields are already set for anything
     * super.onCreate calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ActivityInjector) getComponent()).inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sprint_invite_contacts_list);
        ButterKnife.bind(this);
        firstRunFlow = getIntent().getBooleanExtra("EXTRA_FIRST_RUN_FLOW", false);

        analytics.logEventOrPageView("SafeandfoundMemberListView", true);

        Timber.tag(TAG).d("initList");
        adapter = new ContactsAdapter(this);
        // Routes list taps back to onContactSelected.
        adapter.contactActions = this;
        adapter.setHasStableIds(true);
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The loading state is shown on subscribe, and either populateContacts or
        // onMemberLoadError clears it.
        disposables.add(
                presenter.getClientMembers()
                        .doOnSubscribe((disposable) -> setLoading(true, null))
                        .subscribe(this::populateContacts, this::onMemberLoadError));
    }

    /**
     * Clears loading and shows a dialog for the mapped error, leaving the list as it was.
     */
    public final void onMemberLoadError(Throwable error) {
        Timber.e("Error getting member: %s", AppHelper.mapErrorToType(error));
        setLoading(false, null);
        showErrorDialog(AppHelper.mapErrorToType(error));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void initViews() {
        ToolbarBuilder toolbar = ToolbarBuilder.from(this);
        toolbar.setTitle(R.string.contact_toolbar_title);
        toolbar.homeUpEnabled = true;
        toolbar.finishOnUp = true;
        toolbar.apply();
    }

    /**
     * Builds one UIContact per member, in member order. With READ_CONTACTS granted, the member's
     * phone number is looked up in the device contacts, and a match supplies id, name, number and
     * photo from the first row. A missing cursor, no match or no permission falls back to the
     * member's own name and number. An empty member list shows the empty container instead of the
     * list.
     */
    public final void populateContacts(List<SprintAccountMember> clientMembers) {
        setLoading(false, null);
        if (clientMembers.size() > 0) {
            Context ctx = getBaseContext();
            List<UIContact> uiContacts = new ArrayList<>();
            // Checked once before the loop rather than per member.
            boolean permissions = (ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < clientMembers.size(); i++) {
                SprintAccountMember member = clientMembers.get(i);
                UIContact contact;
                if (permissions) {
                    String query = member.getPhoneNumber();
                    // Encoding keeps characters such as + or spaces in the number intact inside
                    // the lookup path.
                    Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(query));
                    // The column order here fixes the indexes 0 to 3 read below.
                    String[] projection = new String[]{PhoneLookup._ID, PhoneLookup.DISPLAY_NAME, PhoneLookup.NUMBER, PhoneLookup.PHOTO_URI};
                    Cursor cursor = ctx.getContentResolver().query(uri, projection, null, null, null);
                    // A cursor with no rows is closed and nulled so the next check takes the
                    // fallback branch; moveToFirst also positions a matching cursor on its first
                    // row for the reads.
                    if (cursor != null && !cursor.moveToFirst()) {
                        cursor.close();
                        cursor = null;
                    }
                    if (cursor != null && cursor.getCount() > 0) {                         // Contact found
                        contact = new UIContact();
                        contact.setContactId(cursor.getString(0));
                        contact.setDisplayName(cursor.getString(1));
                        contact.addNumber(cursor.getString(2));
                        contact.setPhotoUri(cursor.getString(3));
                        cursor.close();
                        uiContacts.add(contact);
                    } else {                                                                   // No contact found
                        contact = new UIContact();
                        contact.setDisplayName(member.getDisplayName());
                        contact.addNumber(member.getPhoneNumber());
                        uiContacts.add(contact);
                    }
                } else {                                                                       // No permissions
                    contact = new UIContact();
                    contact.setDisplayName(member.getDisplayName());
                    contact.addNumber(member.getPhoneNumber());
                    uiContacts.add(contact);
                }
            }
            // Clearing before addAll replaces rather than appends, then one full refresh redraws
            // the list.
            adapter.contacts.clear();
            adapter.contacts.addAll(uiContacts);
            adapter.notifyDataSetChanged();
            setLoading(false, null);
        } else {
            setLoading(false, null);
            contactsListEmptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
