/*
 * Stand-in for the device's MediaStore audio provider, which Robolectric lacks: rows in a table
 * and each row's bytes in a file of its own.
 */
package device;

import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreProvider extends TableProvider {

    public MediaStoreProvider() {
        super("audio", "_display_name TEXT, mime_type TEXT, relative_path TEXT",
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (getType(uri) == null) {
            throw new FileNotFoundException(uri.toString());
        }
        File dir = getContext().getDir("media", 0);
        return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
    }
}
