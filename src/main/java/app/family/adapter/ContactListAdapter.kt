/*
 * Binds a list of contacts to RecyclerView rows showing an avatar, a name, an internationally
 * formatted phone number and a delete icon. The list is replaced from outside, and
 * ContactDiffCallback compares it against a new list.
 */
package app.family.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.family.ui.history.AvatarUtils
import app.resources2.LayoutIds
import app.resources2.ResourceIds2
import com.mikhaellopez.circularimageview.CircularImageView
import com.dallenia.safepath.family.core.data.model.Contact
import com.bumptech.glide.RequestManager
import com.google.i18n.phonenumbers.PhoneNumberUtil

class ContactListAdapter(private val requestManager: RequestManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning this does not notify the RecyclerView. Compute a ContactDiffCallback diff before
     * assigning, since the callback reads this list as the old one.
     */
    var contacts: List<Contact> = ArrayList()

    override fun getItemCount(): Int = contacts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //Get view holder
        val viewHolder = holder as ContactViewHolder2
        //Get contact
        val contact = contacts[position]
        //Set data
        viewHolder.nameView!!.text = contact.name
        AvatarUtils.loadAvatarUrl(viewHolder.requestManager, viewHolder.avatarView, contact.imageUrl)
        // libphonenumber formats the stored number in international form, with a plus sign and the
        // country code.
        viewHolder.phoneView!!.text = PhoneNumberUtil.getInstance().format(contact.phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        // Set on every bind so that a recycled row always shows the icon.
        viewHolder.deleteIcon!!.visibility = View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //Inflate view
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.cell_contact_list_details, parent, false)
        // The holder keeps the adapter's Glide RequestManager for avatar loading.
        return ContactViewHolder2(view, requestManager)
    }

    /**
     * View holder for contact list
     */
    class ContactViewHolder2(view: View, val requestManager: RequestManager) : RecyclerView.ViewHolder(view) {

        //Find views in view holder view
        val avatarView = itemView.findViewById<CircularImageView>(ResourceIds2.contact_image_view)
        /**
         * These views are null if the inflated layout lacks the id, and the !! in onBindViewHolder
         * then throws.
         */
        val nameView = itemView.findViewById<TextView>(ResourceIds2.contact_name_text_view)
        val phoneView = itemView.findViewById<TextView>(ResourceIds2.contact_number_text_view)
        val deleteIcon = itemView.findViewById<ImageView>(ResourceIds2.delete_contact_image_view)
    }
}
