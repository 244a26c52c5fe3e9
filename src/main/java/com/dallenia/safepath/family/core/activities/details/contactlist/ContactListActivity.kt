/*
 * Shows the contacts stored on a wearable sub-device: the primary contact in its own panel and the
 * rest in a name-sorted RecyclerView. onCreate injects dependencies, binds the views and wires the
 * add-contact button only for ADULT-role devices. It then reads the device id from the intent and
 * subscribes to loadDevice, passing each emitted Device to bindDevice. bindDevice fills the views
 * and sets contactCount, which the add button's click handler checks against the manufacturer's
 * contact limit. Every subscription goes into one CompositeDisposable that onDestroy disposes.
 */
package com.dallenia.safepath.family.core.activities.details.contactlist

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.mikhaellopez.circularimageview.CircularImageView
import com.dallenia.safepath.family.core.R
import app.family.adapter.ContactDiffCallback
import app.family.adapter.ContactListAdapter
import com.dallenia.safepath.family.core.data.model.Device
import com.dallenia.safepath.family.core.data.model.DeviceRole
import com.dallenia.safepath.family.core.data.model.SingleDeviceData
import com.dallenia.safepath.family.core.data.model.WearableSubDevice
import app.access.PermissionChecker
import app.setup.BaseActivity
import app.contacts.ContactNameComparator
import app.contacts.ContactPermissionHandler
import app.contacts.DeviceLoader
import app.contacts.ThrowableLogger
import app.family.ui.history.AvatarUtils
import app.family.ui.history.ToolbarBuilder
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.Lazy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import timber.log.Timber

class ContactListActivity : BaseActivity() {

    @Inject
    lateinit var contactListViewModel: DeviceLoader
    @Inject
    lateinit var runtimePermissionsManager: PermissionChecker
    @Inject
    lateinit var rxPermissions: Lazy<RxPermissions>
    @Inject
    lateinit var requestManager: RequestManager
    @Inject
    lateinit var contactListAdapter: ContactListAdapter

    /**
     * Number of non-primary contacts from the most recent bindDevice; it stays 0 until a wearable
     * device has been bound.
     */
    private var contactCount = 0
    private val compositeDisposable = CompositeDisposable()

    private lateinit var topDescriptionTextView: TextView
    private lateinit var contactsRecyclerView: RecyclerView
    private lateinit var emptyDegradedTextView: TextView
    private lateinit var primaryContactDegradedTextView: TextView
    private lateinit var primaryContactContainer: View
    private lateinit var contactImageView: CircularImageView
    private lateinit var contactNameTextView: TextView
    private lateinit var contactNumberTextView: TextView
    private lateinit var editPrimaryContactTextView: TextView
    private lateinit var addContactButton: Button
    /**
     * Assigned only when the intent carries a non-empty EXTRA_DEVICE_UDID, so readers must check
     * isInitialized first.
     */
    lateinit var udid: String

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the lateinit dependencies are already assigned
        // when the base class starts.
        getComponent().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_list)
        with(findViewById<View>(R.id.contact_list_top_description_text_view) as TextView) {
            topDescriptionTextView = this
        }
        with(findViewById<View>(R.id.contact_list_primary_contact_container)) {
            primaryContactContainer = this!!
        }
        with(findViewById<View>(R.id.contact_image_view) as CircularImageView) {
            contactImageView = this
        }
        with(findViewById<View>(R.id.contact_name_text_view) as TextView) {
            contactNameTextView = this
        }
        with(findViewById<View>(R.id.contact_number_text_view) as TextView) {
            contactNumberTextView = this
        }
        with(findViewById<View>(R.id.edit_primary_contact_text_view) as TextView) {
            editPrimaryContactTextView = this
        }
        with(findViewById<View>(R.id.contact_list_other_contacts_recycler_view) as RecyclerView) {
            contactsRecyclerView = this
        }
        with(findViewById<View>(R.id.contact_list_other_contacts_empty_degraded_text_view) as TextView) {
            emptyDegradedTextView = this
        }
        with(findViewById<View>(R.id.contact_list_primary_contact_degraded_text_view) as TextView) {
            primaryContactDegradedTextView = this
        }
        // The no-argument getDevice decides whether the add button works; the role is read once,
        // at creation.
        val device = contactListViewModel.getDevice()
        with(findViewById<View>(R.id.contact_list_add_contact_button) as Button) {
            addContactButton = this
            if (device.role == DeviceRole.ADULT) {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Clicks arriving before an id was taken from the intent are ignored,
                        // since reading an unset lateinit would throw.
                        if (!this@ContactListActivity::udid.isInitialized) return
                        val numContacts = contactCount
                        val activity = this@ContactListActivity
                        val viewModel = contactListViewModel
                        val deviceManufacturer =
                            viewModel.getDevice(activity.udid).getData(SingleDeviceData::class.java).device.manufacturer
                        // The primary contact is not part of contactCount; with a limit of 10 and
                        // 9 other contacts a permission request starts, while at 10 the dialog is
                        // shown.
                        if (numContacts < viewModel.getConfiguration().getMaxNumberOfContacts(deviceManufacturer)) {
                            // The permission result goes to ContactPermissionHandler and errors to
                            // ThrowableLogger; holding the disposable lets onDestroy cancel a
                            // pending request.
                            compositeDisposable.add(
                                runtimePermissionsManager
                                    .requestPermissionOfType(
                                        rxPermissions.get()
                                    )
                                    .subscribe(
                                        ContactPermissionHandler(
                                            this@ContactListActivity
                                        ), ThrowableLogger
                                    )
                            )
                        } else {
                            showMessageDialog(getString(R.string.contact_list_max_contacts_exceeded))
                        }
                    }
                })
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                visibility = View.INVISIBLE
            }
        }
        val udidExtra = intent.getStringExtra("EXTRA_DEVICE_UDID")
        // Without an id the screen keeps its initial layout, no load starts and udid stays unset.
        if (udidExtra == null || TextUtils.isEmpty(udidExtra)) {
            return
        }
        udid = udidExtra
        val loadDeviceObservable = contactListViewModel.loadDevice(udidExtra)
        // Each emitted device triggers a fresh bind, and load errors are only logged by
        // LoadErrorHandler.
        compositeDisposable.add(loadDeviceObservable.subscribe(Consumer<Device> { device ->
            Timber.d("Successfully got device: %s", device.name)
            bindDevice(device)
        }, LoadErrorHandler))
    }

    private fun bindDevice(device: Device) {
        // Devices whose data is not a WearableSubDevice are skipped, leaving the views unchanged.
        if (device.getData(SingleDeviceData::class.java).device !is WearableSubDevice) {
            return
        }
        val subdevice = device.getData(SingleDeviceData::class.java).device as WearableSubDevice
        topDescriptionTextView.text =
                Html.fromHtml(
                    getString(R.string.contact_list_top_description, device.name),
                    Html.FROM_HTML_MODE_LEGACY
                )
        // find takes the first contact flagged primary; when none is flagged, the Pair(null, null)
        // fallback makes primaryContact null.
        val (_, primaryContact) =
            subdevice.contacts.toList().find { it.second.primary } ?: Pair(null, null)

        if (primaryContact != null) {
            setPrimaryContactVisible(true)
            contactNameTextView.text = primaryContact.name
            AvatarUtils.loadAvatarUrl(requestManager, contactImageView, primaryContact.imageUrl)
            // The stored phone number is rendered in PhoneNumberUtil's INTERNATIONAL format.
            contactNumberTextView.text =
                PhoneNumberUtil.getInstance().format(primaryContact.phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        } else {
            setPrimaryContactVisible(false)
        }
        // The primary contact is shown separately, so only the others go into the list
        subdevice.contacts.remove(primaryContact?.id)
        // The count is taken after the removal, so it excludes the primary; for example, 4
        // contacts with one primary gives 3.
        contactCount = subdevice.contacts.size
        if (subdevice.contacts.isEmpty()) {
            setContactsVisible(false)
            return
        }
        setContactsVisible(true)
        // The layout manager and adapter are reassigned on every bind, not just the first.
        contactsRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        contactsRecyclerView.adapter = contactListAdapter
        val contacts = subdevice.contacts.values.toMutableList()
        contacts.sortWith(ContactNameComparator)
        val adapter = contactListAdapter
        // The diff is computed while the adapter still holds its previous list, and the new list
        // is only assigned after the updates have been dispatched.
        val diffResult = DiffUtil.calculateDiff(ContactDiffCallback(adapter, contacts))
        diffResult.dispatchUpdatesTo(adapter)
        adapter.contacts = contacts
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels any pending device load or permission subscription.
        compositeDisposable.dispose()
    }

    /**
     * Swaps the primary panel for its degraded message; INVISIBLE keeps the panel's space so the
     * surrounding layout does not shift.
     */
    private fun setPrimaryContactVisible(isVisible: Boolean) {
        if (isVisible) {
            primaryContactDegradedTextView.visibility = View.GONE
            primaryContactContainer.visibility = View.VISIBLE
            editPrimaryContactTextView.visibility = View.VISIBLE
        } else {
            primaryContactDegradedTextView.visibility = View.VISIBLE
            primaryContactContainer.visibility = View.INVISIBLE
        }
    }

    /**
     * Swaps the contact list for the empty message; both sides use GONE, so the hidden view takes
     * no space.
     */
    private fun setContactsVisible(isVisible: Boolean) {
        if (isVisible) {
            contactsRecyclerView.visibility = View.VISIBLE
            emptyDegradedTextView.visibility = View.GONE
        } else {
            contactsRecyclerView.visibility = View.GONE
            emptyDegradedTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Sets up the toolbar with up navigation and the contact-list title.
     */
    override fun initViews() {
        ToolbarBuilder.from(this).setHomeUpEnabled(true)
            .setTitle(R.string.contact_list_toolbar_title).apply()
    }

    companion object {
        /**
         * Shared error consumer for device loads; it logs the throwable and then a fixed message
         * and leaves the views untouched.
         */
        private val LoadErrorHandler = Consumer<Throwable> { error ->
            Timber.e(error)
            Timber.e("Failed to get device")
        }
    }
}
