/*
 * After contact-write access is granted, it opens the system contact picker; the pick comes back
 * to AudioFragment.onActivityResult under contactPickRequestCode.
 */
package app.audio.ui;

import android.content.Intent;
import android.provider.ContactsContract;

import app.permission.PermissionHelper;

class PickContactAction implements PermissionHelper.PermissionGrantCallback {

    final PermissionResultCallback callback;

    PickContactAction(PermissionResultCallback c){
        callback=c;
    }

    @Override
    public void onGranted(String[] permissions, int requestCode) {
        Intent contactPickIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // The picker starts only when an app resolves the intent; otherwise the contact action
        // ends silently.
        if (contactPickIntent.resolveActivity(callback.fragment.getActivity().getPackageManager()) != null) {
            callback.fragment.startActivityForResult(contactPickIntent, callback.fragment.contactPickRequestCode);
        }
    }
}
