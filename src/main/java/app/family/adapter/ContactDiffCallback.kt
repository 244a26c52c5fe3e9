/*
 * Feeds DiffUtil the adapter's current contacts as the old list and a replacement list as the new
 * one. Rows match by id and count as unchanged only when the whole contacts are equal.
 */
package app.family.adapter

import com.dallenia.safepath.family.core.data.model.Contact
import androidx.recyclerview.widget.DiffUtil
import java.util.Objects

class ContactDiffCallback(private val odlAdapter: ContactListAdapter, private val newContacts: List<Contact>) : DiffUtil.Callback() {
    override fun getNewListSize(): Int  = newContacts.size

    override fun getOldListSize(): Int = odlAdapter.contacts.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldContact = odlAdapter.contacts[oldItemPosition]
        val newContact = newContacts[newItemPosition]
        return Objects.equals(oldContact, newContact)
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Objects.equals makes two null ids count as the same item.
        return Objects.equals(odlAdapter.contacts[oldItemPosition].id,
                newContacts[newItemPosition].id)
    }
}
