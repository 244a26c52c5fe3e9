package app.contacts;

import static org.junit.Assert.assertEquals;

import com.dallenia.safepath.family.core.data.model.Contact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** A member's contacts are listed by name whatever its case, contacts with no name first. */
public class ContactNameComparatorTest {

    @Test
    public void contactsSortByNameIgnoringCase() {
        List<Contact> contacts = new ArrayList<>();
        for (String name : Arrays.asList("bob", "Alice", null, "Carl")) {
            Contact contact = new Contact();
            contact.name = name;
            contacts.add(contact);
        }
        Collections.sort(contacts, ContactNameComparator.INSTANCE);
        List<String> names = new ArrayList<>();
        for (Contact contact : contacts) {
            names.add(contact.name);
        }
        assertEquals(Arrays.asList(null, "Alice", "bob", "Carl"), names);
    }
}
