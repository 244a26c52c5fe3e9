/*
 * Orders contacts by name, ignoring case under the default locale; compareValues puts a null name
 * before any non-null one.
 */
package app.contacts

import com.dallenia.safepath.family.core.data.model.Contact
import java.util.Locale

internal object ContactNameComparator : Comparator<Contact> {

  override fun compare(c1: Contact, c2: Contact): Int =
    compareValues(
      c1.name?.lowercase(Locale.getDefault()),
      c2.name?.lowercase(Locale.getDefault())
    )
}
