package app.ringtone

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.ContactsContract
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.ixroTo.top100.audio.Ringtone
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Saves a bundled asset tone into shared audio storage, then applies it as a default tone or
 * contact tone, or shares it, reporting the outcome through Callback.
 */
class RingtoneSaver(
    context: Context, //application context
    setCallback: Callback //callback object
) {

    private val callback: Callback = setCallback

    val context: Context? = context

    /* ContentResolver of the context, used to query and update media and contact entries */
    val resolver: ContentResolver? = context.contentResolver

    /* Content values for ringtone saving */
    private var values = ContentValues()

    lateinit var contentUri: Uri

    var relativePath: String? = null

    lateinit var file: File

    /* Callback to send interaction status back to activity */
    interface Callback {
        fun onAction(type: Int)
    }

    /* Setting ringtone type */
    companion object {
        /** Ringtone type RINGTONE, NOTIFICATION, or ALARM for setting new Ringtone */
        @get:JvmName("getTypeAlarm") val TYPE_ALARM = RingtoneManager.TYPE_ALARM
        /**
         * These values equal RingtoneManager.TYPE_RINGTONE, TYPE_NOTIFICATION and TYPE_ALARM, so
         * they can be passed straight through as the action.
         */
        @get:JvmName("getTypeRingtone") val TYPE_RINGTONE = RingtoneManager.TYPE_RINGTONE
        @get:JvmName("getTypeNotification") val TYPE_NOTIFICATION = RingtoneManager.TYPE_NOTIFICATION

        /* Saving and applying ringtone status */
        @get:JvmName("getActionDone") val ACTION_DONE = 1111
        /**
         * Kept distinct from the tone types so applyRingtone can tell special actions apart from
         * tone types.
         */
        @get:JvmName("getActionShare") val ACTION_SHARE = 3333

        //return codes
        @get:JvmName("getActionContact") val ACTION_CONTACT = 22
        @get:JvmName("getErrorCode") val ERROR_CODE = 4444
    }

    /** @param ringtone Ringtone object need to be applied
     * @param action what to do with the ringtone Set as Ringtone, Alarm, Notification, or a Contact
     */
    fun saveAndApply(ringtone: Ringtone?, action: Int, contact: Uri?) {

        //need to use separate coroutine for input/output operations
        GlobalScope.launch(Dispatchers.IO) {
            // One call at a time: the fields below are shared by every call on this saver.
            synchronized(this@RingtoneSaver) {
            // On API 29+ this is a MediaStore relative path such as "Ringtones/<package>", not an
            // absolute path. Older levels get the app's absolute external ringtone folder.
            relativePath = when {
                /* save file/location depending on API level (29 and up or older) */
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> Environment.DIRECTORY_RINGTONES + "/" + context?.packageName
                else -> context?.getExternalFilesDir(Environment.DIRECTORY_RINGTONES)?.absolutePath
            }

            // The name is the part of filePath after the last "/", so "tones/bell.mp3" becomes
            // "bell.mp3". On API 29+ this File is relative and only its name matters.
            file = File(
                relativePath,
                ringtone?.filePath?.substringAfterLast("/")
            ) //if API 29 one redundant, but need for file constructor

            /* Check if ringtone already existed on the device.  If not, then copy the raw file/tone to that new Uri */
            val media = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI             //modify the system audio file list
            val args = arrayOf(
                ringtone?.filePath?.substringAfterLast("/")
            )
            val select = MediaStore.Audio.Media.DISPLAY_NAME + "=?"
            // The lookup matches on display name only, so any indexed audio file with the same
            // name counts as existing.
            val cursor =
                resolver?.query(media, arrayOf(MediaStore.Audio.Media._ID), select, args, null) //only the row id is read
            var copied = true

            if (cursor == null || cursor.count <= 0)  {                              //ringtone not found, has to be added in copy section
                copied = copyAudioToUri(ringtone)
            } else {
                //ringtone already indexed: reuse it (API 29+: the MediaStore row holds the file; older: if its file exists), otherwise copy it again
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !file.exists()) {   //file missing, so drop the old entry and copy again
                    resolver?.delete(
                        media,
                        MediaStore.Audio.Media.DISPLAY_NAME + "=?",
                        arrayOf(
                            ringtone?.filePath?.substringAfterLast("/")
                        )
                    )
                    copied = copyAudioToUri(ringtone)
                }
                else {
                    // The first column of the first row is read as the row id and appended to the
                    // media Uri to form contentUri.
                    cursor.moveToFirst()
                    contentUri = ContentUris.withAppendedId(
                        media,
                        cursor.getLong(0)
                    )
                }
            }
            cursor?.close()

            // The file path is only used by the share branch below API 29. The other actions use contentUri,
            // which must already be set by one of the branches above.
            if (copied) applyRingtone(file.absolutePath, action, contact) else callback.onAction(ERROR_CODE)
            // Cancels this coroutine's own job once the work is done.
            cancel()
            }
        }

    }

    /* Copy asset file into audio storage and keep its new Uri in contentUri; false when the copy failed */
    fun copyAudioToUri(ringtone: Ringtone?): Boolean {
        var inputStream: InputStream? = null                                    // create streams
        var outputStream: OutputStream? = null
        try {
            values =
                ContentValues()                              //creates new values to be saved
            values.put(
                MediaStore.MediaColumns.DISPLAY_NAME,
                ringtone?.filePath?.substringAfterLast("/")
            )
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                // API 29+ places the file via RELATIVE_PATH. Older levels give the absolute path
                // in DATA and write the file directly.
                values.put(MediaStore.Audio.Media.RELATIVE_PATH, relativePath)
            else
                values.put(MediaStore.MediaColumns.DATA, file.absolutePath)

            //resolver will insert it into the system index and return back a (potentially customized) Uri
            contentUri = context?.contentResolver?.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)!!

            // filePath is an asset path, opened from the APK's assets folder.
            inputStream = ringtone?.filePath?.let { context?.resources?.assets?.open(it) }
            outputStream =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    context?.contentResolver!!.openOutputStream(contentUri)
                else {
                    FileOutputStream(file)
                }

            // Reads the whole asset into memory before writing it out.
            outputStream?.write(inputStream?.readBytes())

            outputStream?.flush()

        } catch (e: IOException) {
            e.printStackTrace()
            // The empty or partial entry is dropped, so it is neither applied now nor found later.
            resolver?.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.DISPLAY_NAME + "=?",
                arrayOf(ringtone?.filePath?.substringAfterLast("/")))
            return false
        } finally {
            // Close the output stream followed by the input stream
            outputStream?.close()
            inputStream?.close()
        }
        return true
    }

    /* Apply newly saved ringtone to selection */
    fun applyRingtone(
        filename: String?,
        action: Int,
        contact: Uri?
    ) {
        try {

            if (action == ACTION_DONE) {
                callback.onAction(action)
                return
            }

            if (action == ACTION_SHARE) {
                shareFile(filename)
                return
            }

            if (action == ACTION_CONTACT) {
                // The shared values still hold the insert columns, so they are cleared to send
                // only CUSTOM_RINGTONE in the contact update.
                values.clear()
                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, contentUri.toString())
                if (contact != null)
                    resolver?.update(contact, values, null, null)
                callback.onAction(action)
                return
            }

            /* set as new default ringtone of the given type and report back */
            RingtoneManager.setActualDefaultRingtoneUri(context, action, contentUri)
            callback.onAction(action)

        } catch (exception: Exception) {
            // Any failure, including a missing contentUri, is reported as ERROR_CODE.
            callback.onAction(ERROR_CODE)
            exception.printStackTrace()
        }
    }

    fun shareFile(filename: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        //if a file path is given, intent should include the file
        if (filename != null && filename.length > 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 29 the copy lives in MediaStore, so contentUri already names it.
                if (context != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // This authority must match the FileProvider declared in the manifest.
                    val authority = context.packageName + ".fileprovider"
                    contentUri = FileProvider.getUriForFile(context, authority, File(filename))
                }
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            } else {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                contentUri = Uri.parse("file://$filename")
            }

            intent.putExtra(Intent.EXTRA_STREAM, contentUri)
            intent.type = "audio/*"

        } else {                                                                //or app store listing
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.type = "text/plain"
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=${context?.packageName}"
            )

        }
        val packageManager = context?.packageManager
        if (packageManager != null && intent.resolveActivity(packageManager) != null) {
            // NEW_TASK is needed because the context here may not be an Activity.
            val shareIntent = Intent.createChooser(intent, "Share").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(shareIntent)
        }
    }

}
