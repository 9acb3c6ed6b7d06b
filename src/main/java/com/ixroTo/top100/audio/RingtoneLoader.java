/*
 * Builds the ringtone list from the files in the "mysounds" asset folder on an AsyncTask
 * background thread. Each file is paired with the display name at the same index in the names
 * string array, its duration is read by preparing a temporary MediaPlayer, and its size comes from
 * the asset descriptor. The list is then passed to the callback on the main thread. Results stay
 * in the ringtones field, so a later load with a filled list answers at once.
 */
package com.ixroTo.top100.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import com.ixroTo.top100.R;

import java.util.ArrayList;
import java.util.List;

public class RingtoneLoader {

    List<Ringtone> ringtones = new ArrayList<>();
    String[] fileNames;
    private String extension;
    String[] names;
    Ringtone ringtone;
    MediaPlayer player;
    AssetFileDescriptor descriptor;
    AssetManager assets;

    public RingtoneLoader(Context context) {
        this.assets = context.getAssets();
        names = context.getResources().getStringArray(R.array.names);
    }

    public void load(LoadCallback callback) {
        // A filled list is reused without touching the assets again.
        if (ringtones.size() > 0) {
            callback.onRingtonesLoaded(ringtones);
        } else {
            new AsyncTask<String, Integer, List<Ringtone>>() {
                @Override
                protected List<Ringtone> doInBackground(String[] strings) {

                    try {
                        fileNames = assets.list("mysounds");
                        // The names array needs at least as many entries as there are files; a
                        // shorter one throws, the catch ends the loop, and only the ringtones
                        // built so far are returned.
                        for (int i = 0; i < fileNames.length; i++) {
                            descriptor = assets.openFd("mysounds/" + fileNames[i]);
                            player = new MediaPlayer();
                            player.reset();
                            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getDeclaredLength());
                            player.prepare();
                            extension = fileNames[i];
                            // Keeps the last four characters, for example ".mp3" from "bell.mp3",
                            // and appends them to the display name so Ringtone.getTitle can strip
                            // them again.
                            extension = extension.substring(extension.length() - 4, extension.length());
                            // Duration is in milliseconds from the prepared player; size is the
                            // asset's length in bytes.
                            ringtone = new Ringtone(true, false, i, names[i] + extension, "mysounds/" + fileNames[i], player.getDuration(), descriptor.getLength());
                            ringtones.add(ringtone);
                            // Each file gets its own player, released before the next file, so at
                            // most one is held at a time.
                            player.release();
                            player = null;
                            descriptor.close();
                        }
                    } catch (Exception e) {
                        // Any failure stops the loop; the partial list is still returned, and the
                        // player is released if one is open.
                        e.printStackTrace();
                        if (player != null) player.release();
                    }
                    return ringtones;
                }

                @Override
                protected void onPostExecute(List<Ringtone> ringtones) {
                    super.onPostExecute(ringtones);
                    callback.onRingtonesLoaded(ringtones);
                }
            }.execute();
        }
    }

    public interface LoadCallback {
        public void onRingtonesLoaded(List<Ringtone> ringtones);
    }
}
