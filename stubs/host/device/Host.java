/*
 * Installs the host parts that Robolectric lacks, as a device would have them: the MediaStore and
 * contacts providers, and media info for MediaPlayer, which here decodes no audio, so every
 * source reports TONE_DURATION.
 */
package device;

import android.content.ContentProvider;
import android.content.pm.ProviderInfo;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class Host {

    public static final int TONE_DURATION = 2000;

    /** Providers are also reached with a user id in the authority ("0@media"), as RingtoneManager sends. */
    public static void install() {
        register(MediaStoreProvider.class, MediaStore.AUTHORITY);
        register(ContactsProvider.class, ContactsContract.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(TONE_DURATION, 0));
    }

    private static void register(Class<? extends ContentProvider> provider, String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority + ";0@" + authority;
        Robolectric.buildContentProvider(provider).create(info);
    }
}
