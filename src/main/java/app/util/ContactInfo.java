/*
 * Mutable holder of one contact's fields, with helpers that pick a display name and the first
 * email.
 */
package app.util;

import com.dallenia.safepath.family.core.data.model.Avatar;

import java.util.ArrayList;
import java.util.List;

public class ContactInfo {

    public String firstName;

    public String preferredName;

    public String phoneNumber;

    public Avatar avatar;

    public List<String> phoneNumbers = new ArrayList<>();

    public List<String> emails = new ArrayList<>();

    public String getDisplayName() {
        // Tries preferredName first, then the first listed phone number; firstName and phoneNumber
        // are not consulted, and null means neither is present.
        if (preferredName != null) {
            return preferredName;
        }
        if (phoneNumbers.size() > 0) {
            return phoneNumbers.get(0);
        }
        return null;
    }

    public String getFirstEmail() {
        if (emails.size() > 0) {
            return emails.get(0);
        }
        return null;
    }

}
