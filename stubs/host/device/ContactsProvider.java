/*
 * Stand-in for the device's contacts provider, which Robolectric lacks: contacts with a display
 * name and a custom ringtone.
 */
package device;

import android.provider.ContactsContract;

public class ContactsProvider extends TableProvider {

    public ContactsProvider() {
        super("contacts", "display_name TEXT, custom_ringtone TEXT", ContactsContract.Contacts.CONTENT_URI);
    }
}
