/*
 * Builds Android contacts queries. Two CursorLoaders read ContactsContract.Contacts, either all
 * rows or the rows matching a typed filter; both use the same projection and sort order, and their
 * query runs when a LoaderManager starts them. loadEmails and loadPhoneNumbers instead query the
 * ContentResolver at once on the calling thread and add the results to a UIContact. The single
 * INSTANCE holds no state, and the two createLoader overloads only forward to getAllContacts and
 * getContactsFilter.
 */
package app.family.ui.history;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dallenia.safepath.family.core.data.model.UIContact;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

public enum ContactLoader {
    INSTANCE;

    /**
     * Both loaders return these columns. SORT_KEY_PRIMARY is also the sort order, so rows arrive
     * in the provider's sort-key order for display names.
     */
    public static final String[] CONTACT_PROJECTION = {
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
            ContactsContract.Contacts.STARRED,
            ContactsContract.Contacts.IN_VISIBLE_GROUP,
            ContactsContract.Contacts.SORT_KEY_PRIMARY,
    };

    /**
     * Loader for all contacts, optionally limited to those with a phone number
     */
    public final CursorLoader getAllContacts(final Context context, final boolean allContactsHavePhoneNumber, final String additionalSelection, final String[] additionalSelectionArgs) {
        // With the flag set, " has_phone_number = ?" is appended after "AND ", so
        // additionalSelection must end with a space. The args become {"1","1"}, so the caller's
        // own selection must have exactly one ? and expect "1" for it; additionalSelectionArgs is
        // not used. Example: "starred = ? " becomes "starred = ? AND has_phone_number = ?", with
        // both placeholders bound to "1". Without the flag, the caller's selection and args pass
        // through unchanged.
        final CursorLoader contactsLoader = new CursorLoader(
                context,
                ContactsContract.Contacts.CONTENT_URI,
                CONTACT_PROJECTION,
                allContactsHavePhoneNumber ? additionalSelection + "AND " + ContactsContract.Contacts.HAS_PHONE_NUMBER + " = ?" : additionalSelection,
                allContactsHavePhoneNumber ? new String[]{"1", "1"} : additionalSelectionArgs,
                ContactsContract.Contacts.SORT_KEY_PRIMARY
        );

        return contactsLoader;
    }

    /**
     * Loader for contacts matching the filter, optionally limited to those with a phone number
     */
    public final CursorLoader getContactsFilter(final Context context, final String filter, boolean allContactsHavePhoneNumber, final String additionalSelection, final String[] additionalSelectionArgs) {
        // The filter text is URI-encoded and appended as a path segment of CONTENT_FILTER_URI,
        // which matches it against contact names. The selection and args follow the same rules as
        // getAllContacts; Phone.HAS_PHONE_NUMBER names the same has_phone_number column as
        // Contacts.HAS_PHONE_NUMBER.
        final CursorLoader contactsLoader = new CursorLoader(
                context,
                Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(filter)),
                CONTACT_PROJECTION,
                allContactsHavePhoneNumber ? additionalSelection + "AND " + ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + " = ?" : additionalSelection,
                allContactsHavePhoneNumber ? new String[]{"1", "1"} : additionalSelectionArgs,
                ContactsContract.Contacts.SORT_KEY_PRIMARY
        );

        return contactsLoader;
    }

    /** The contacts screen's name for getAllContacts. */
    public final Loader<Cursor> createLoader(final Context context, final boolean allContactsHavePhoneNumber, final String additionalSelection, final String[] additionalSelectionArgs) {
        return getAllContacts(context, allContactsHavePhoneNumber, additionalSelection, additionalSelectionArgs);
    }

    /** The contacts screen's name for getContactsFilter. */
    public final Loader<Cursor> createLoader(final Context context, final String filter, boolean allContactsHavePhoneNumber, final String additionalSelection, final String[] additionalSelectionArgs) {
        return getContactsFilter(context, filter, allContactsHavePhoneNumber, additionalSelection, additionalSelectionArgs);
    }

    /**
     * Blocking query on the calling thread that passes each row's value to contact.addEmail. Rows
     * are sorted ascending by IS_SUPER_PRIMARY, so an entry flagged super primary comes after the
     * others. No rows, or a null cursor, leaves the contact unchanged.
     */
    public void loadEmails(final Context context, final UIContact contact) {
        Cursor phoneCursor = null;
        final String[] PHONE_PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
        // The contact id is bound through ? rather than written into the selection text.
        final String[] PHONE_PROJECTION_WHERE_ARGS = new String[]{String.valueOf(contact.getContactId())};

        try {
            phoneCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    PHONE_PROJECTION,
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                    PHONE_PROJECTION_WHERE_ARGS,
                    ContactsContract.CommonDataKinds.Email.IS_SUPER_PRIMARY);

            if (phoneCursor != null) {
                // The column index is looked up once, outside the loop; getColumnIndex returns -1
                // for a column the cursor doesn't have.
                final int emailIndex = phoneCursor.getColumnIndex(PHONE_PROJECTION[0]);

                while (phoneCursor.moveToNext()) {
                    contact.addEmail(phoneCursor.getString(emailIndex));
                }
            }
        } finally {
            // The finally block closes the cursor even if addEmail or a cursor call throws.
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
    }

    /**
     * Same steps as loadEmails, but over the phone table, passing each number to
     * contact.addNumber; super-primary numbers also sort last here.
     */
    public void loadPhoneNumbers(final Context context, final UIContact contact) {
        Cursor phoneCursor = null;
        final String[] PHONE_PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
        final String[] PHONE_PROJECTION_WHERE_ARGS = new String[]{String.valueOf(contact.getContactId())};

        try {
            phoneCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    PHONE_PROJECTION,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    PHONE_PROJECTION_WHERE_ARGS,
                    ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY);

            if (phoneCursor != null) {
                final int phoneNumberIndex = phoneCursor.getColumnIndex(PHONE_PROJECTION[0]);

                while (phoneCursor.moveToNext()) {
                    contact.addNumber(phoneCursor.getString(phoneNumberIndex));
                }
            }
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
    }
}
