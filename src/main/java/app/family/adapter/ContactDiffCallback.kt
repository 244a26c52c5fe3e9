package app.family.adapter

import com.dallenia.safepath.family.core.data.model.Contact
import g.v.d.DiffUtil
import java.util.Objects

class ContactDiffCallback(private val odlAdapter: ContactListAdapter, private val newContacts: List<Contact>) : DiffUtil.Callback() {
    override fun a(): Int  = newContacts.size

    override fun b(): Int = odlAdapter.contacts.size

    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldContact = odlAdapter.contacts[oldItemPosition]
        val newContact = newContacts[newItemPosition]
        return Objects.equals(oldContact, newContact)
    }

    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return Objects.equals(odlAdapter.contacts[oldItemPosition].id,
                newContacts[newItemPosition].id)
    }
}
