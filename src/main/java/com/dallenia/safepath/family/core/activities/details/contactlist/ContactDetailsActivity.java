/*
 * Lets the user enter a name, phone number and avatar for a new contact and saves it onto a
 * wearable sub-device. onCreate loads the device named by the intent's udid and keeps its contact
 * map, prefills the fields from an optional UIContact, and wires the avatar picker and save
 * button. On save it builds a Contact, turns the avatar into a FileUrl, adds the contact to the
 * map and patches the device. It then returns to ContactListActivity on success or shows an error
 * presenter on failure. The device load has to finish before save, since save writes into contacts
 * and patches using device.
 */
package com.dallenia.safepath.family.core.activities.details.contactlist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.activities.invite.ChooseAvatarActivity;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.Contact;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.FileUrl;
import com.dallenia.safepath.family.core.data.model.SingleDeviceData;
import com.dallenia.safepath.family.core.data.model.UIContact;
import com.dallenia.safepath.family.core.data.model.WearableSubDevice;

import app.contacts.AvatarBytesMapper;
import app.contacts.AvatarLoader;
import app.contacts.DeviceLoader;
import app.contacts.NameFieldWatcher;
import app.contacts.NumberFieldWatcher;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.PhoneNumberView;
import app.family.ui.history.ToolbarBuilder;
import app.di.factory.AppHelper;
import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.setup.BaseActivity;
import app.util.DeviceUtils;
import app.util.SchedulerProvider;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import java.util.Map;

public class ContactDetailsActivity extends BaseActivity {
    /**
     * This request code ties the ChooseAvatarActivity result back to this screen in
     * onActivityResult.
     */
    private static final int AVATAR_CHOOSE_ID = 100;

    @BindView(ResourceIds2.view_invite_alias_edit_text)
    public EditText nameEditText;

    @BindView(ResourceIds2.transparent_shape_view)
    public ImageView transparentShapeImageView;

    @BindView(ResourceIds2.avatar_image_view)
    public CircularImageView avatarCircularImageView;

    @BindView(ResourceIds2.save_contact)
    public Button saveContactButton;
    public boolean hasName;
    public boolean hasNumber;

    public RequestManager requestManager;
    public AppConfiguration phoneRegionSource;
    public DeviceLoader contactRepository;
    public SchedulerProvider schedulers;

    public PhoneNumberView phoneNumberInput;
    public String udid;
    public CompositeDisposable disposables = new CompositeDisposable();
    public Device device;
    /**
     * This is the contact map of the loaded wearable sub-device, and save adds to it in place
     * before patching. It stays null until the device load succeeds.
     */
    public Map<String, Contact> contacts;
    public Avatar avatar;
    public boolean pendingSave;
    public boolean contactLoaded;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled picker leaves the current avatar and image
        // unchanged.
        if (AVATAR_CHOOSE_ID == requestCode && -1 == resultCode) {
            avatar = data.getParcelableExtra("EXTRA_AVATAR");
            if (avatar != null) {
                AvatarUtils.loadAvatar(requestManager, avatarCircularImageView, avatar);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_wearable_contact_details);
        ButterKnife.bind(this);

        udid = getIntent().getStringExtra("EXTRA_DEVICE_UDID");
        // The device loads asynchronously. On success, device and contacts are filled; on failure,
        // both stay null and only a log entry is written.
        disposables.add(contactRepository.loadDevice(udid).subscribe(
                device -> {
                    this.device = device;
                    SingleDeviceData singleDeviceData = device.getData(SingleDeviceData.class);
                    this.contacts = ((WearableSubDevice) singleDeviceData.getDevice()).getContacts();
                    u.a.a.d.a("Successfully got device: %s", device.getName());
                },
                throwable -> {
                    u.a.a.d.b(throwable);
                    u.a.a.d.b("Failed to get device");
                }
        ));

        avatarCircularImageView.setOnClickListener(view -> {
            Intent avatarIntent = new Intent(this, ChooseAvatarActivity.class);
            avatarIntent.putExtra("EXTRA_AVATAR", avatar);
            startActivityForResult(avatarIntent, AVATAR_CHOOSE_ID);
        });

        phoneNumberInput = new PhoneNumberView(this, false, phoneRegionSource);
        phoneNumberInput.bindViews(findViewById(ResourceIds2.view_invite_phone_number_container));

        NameFieldWatcher fieldWatcher = new NameFieldWatcher(this);
        EditText phoneNumberEditText = phoneNumberInput.phoneEditText;
        if (phoneNumberEditText != null) {
            phoneNumberEditText.addTextChangedListener(fieldWatcher);
        }
        nameEditText.addTextChangedListener(new NumberFieldWatcher(this));

        AppHelper.setDrawableLevel(transparentShapeImageView.getDrawable(), 22.0);
        // Save starts disabled, and no code in this class enables it again.
        saveContactButton.setEnabled(false);

        saveContactButton.setOnClickListener(view -> {
            String name = nameEditText.getText().toString();
            // Both checks must pass before anything is built or sent; if either fails, the screen
            // stays as it is.
            if (AppHelper.isAliasValid(this, name) && AppHelper.validatePhoneNumber(this, phoneNumberInput)) {
                PhoneNumber phoneNumber;
                // A parse failure at this point is logged, and the contact is saved with a null
                // phone number instead of aborting.
                try {
                    phoneNumber = phoneNumberInput.parsePhoneNumber();
                } catch (NumberParseException e) {
                    u.a.a.d.d(e);
                    phoneNumber = null;
                }
                // Each save creates a fresh random id, so saving twice adds two separate contacts
                // rather than updating one.
                String contactId = DeviceUtils.randomUuid();
                Contact contact = new Contact();
                contact.setId(contactId);
                contact.setName(name);
                contact.setPhoneNumber(phoneNumber);
                contact.setPrimary(false);
                // The local photo URI is stored first as a fallback. It is replaced below only
                // when the upload step yields a FileUrl with a URL.
                contact.setImageUrl(avatar.getPhotoUri().toString());

                // The loading state covers both the avatar step and the patch. onPatchError clears
                // it, while onPatchSuccess leaves the screen instead.
                setLoadingWithCancel(true, null);

                // AvatarLoader runs as a callable and its result is mapped by AvatarBytesMapper
                // using contactRepository, producing the FileUrl used below. Nothing runs until
                // the chain is subscribed.
                Single avatarUpload = Single.fromCallable(new AvatarLoader(requestManager, avatar))
                        .flatMap(new AvatarBytesMapper(contactRepository));
                // Once the URL is known, the contact goes into the device's map keyed by its new
                // id. The device is then patched from the patch built out of device and
                // deviceService.getDevice(udid). The patch result is wrapped to carry no value,
                // which is why the success callback takes no argument.
                disposables.add(avatarUpload.flatMapCompletable((Function<FileUrl, io.reactivex.CompletableSource>) imageUrl -> {
                            if (imageUrl.getUrl() != null) {
                                contact.setImageUrl(imageUrl.getUrl());
                            }
                            contacts.put(contact.getId(), contact);
                            DeviceRepository deviceService = contactRepository.deviceService;
                            io.reactivex.Maybe patch = deviceService.watchDevice(udid,
                                    AppHelper.buildDevicePatch(device, deviceService.findDevice(udid)));
                            // wraps the patch result like ignoreElement()
                            return patch.ignoreElement();
                        })
                        .observeOn(schedulers.ui())
                        .subscribeOn(schedulers.io())
                        .subscribe(this::onPatchSuccess, this::onPatchError));
            }
        });

        // AddContactActivity passes this contact; it is null when the user chose to add a contact
        // manually.
        UIContact contact = getIntent().getParcelableExtra("EXTRA_CONTACT");
        if (contact != null) {
            String number = null;
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            PhoneNumber phoneNumber = null;

            number = contact.getSelectedNumber();

            if (contact.getDisplayName() != null) {
                nameEditText.setText(contact.getDisplayName());
            }
            if (number != null) {
                // The configured default region is tried first and the device's own country code
                // second. A number without a leading country prefix, such as a local number,
                // parses only relative to a region. If both attempts fail, phoneNumber stays null
                // and the field is set to null.
                try {
                    phoneNumber = phoneUtil.parse(number, phoneRegionSource.getDefaultCountryCode2());
                } catch (NumberParseException e) {
                    try {
                        phoneNumber = phoneUtil.parse(number, DeviceUtils.getCountryCode(this));
                    } catch (NumberParseException e2) {
                        u.a.a.d.d(e2);
                    }
                }
                phoneNumberInput.setPhoneNumber(phoneNumber);
            }
            if (contact.getPhotoUri() != null) {
                avatar = AvatarUtils.avatarFromUri(Uri.parse(contact.getPhotoUri()));
            }
        }
        // This covers both a missing contact and a contact without a photo: the no-photo drawable
        // becomes the avatar, so the screen starts with a non-null avatar to show and save.
        if (avatar == null) {
            avatar = AvatarUtils.avatarFromUri(DeviceUtils.getResourceUri(this, DrawableResources.ic_avatar_nophoto));
        }
        AvatarUtils.loadAvatar(requestManager, avatarCircularImageView, avatar);
    }

    /**
     * Clears the loading state so the user stays on this screen with the entered values, then
     * hands the error type mapped from the throwable to createPresenter.
     */
    public final void onPatchError(Throwable error) {
        u.a.a.d.a("Error patching contacts");
        setLoadingWithCancel(false, null);
        createPresenter(AppHelper.mapErrorToType(error));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the device-load and save subscriptions held in disposables when the activity is
        // destroyed.
        disposables.dispose();
    }

    @Override
    public void setupToolbar() {
        ToolbarBuilder builder = ToolbarBuilder.from(this);
        builder.setTitle(ResourceIds3.contact_list_other_contacts_add_contact);
        builder.homeUpEnabled = true;
        builder.finishOnUp = true;
        builder.apply();
    }

    public final void onPatchSuccess() {
        u.a.a.d.a("Success patching contacts");
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_DEVICE_UDID", udid);
        // The udid is passed so the list opens on the same device. finish then removes this
        // details screen.
        launchActivity(ContactListActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, -1);
        finish();
    }
}
