/*
 * Reacts to a boolean result from the contact list by opening one of two screens, each given the
 * list's device udid under EXTRA_DEVICE_UDID.
 */
package app.contacts

import android.os.Bundle
import app.resources2.ResourceIds3
import com.dallenia.safepath.family.core.activities.details.contactlist.ContactListActivity
import io.reactivex.functions.Consumer

internal class ContactPermissionHandler(private val activity: ContactListActivity) :
  Consumer<Boolean> {

  override fun accept(it: Boolean) {

    val extras = Bundle().apply { putString("EXTRA_DEVICE_UDID", activity.udid) }
    // True opens the add-contact screen and false the contact details screen; both calls pass the
    // same extras and flag value -1.
    if (it) {

      activity.startActivityWithFlags(ResourceIds3.AddContactActivity, extras, -1)
    } else {

      activity.startActivityWithFlags(ResourceIds3.ContactDetailsActivity, extras, -1)
    }
  }
}
