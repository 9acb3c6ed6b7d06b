/*
 * Lists the files in the assets folder picture on a background thread, turns each name into a
 * Picture and hands the list to a listener on the main thread. The delivered list is stored in the
 * loader so later calls can answer at once.
 */
package com.ixroTo.top100.picture;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PictureLoader{

    Context context;
    List<Picture> pictures = new ArrayList<Picture>();

    public PictureLoader(Context context){
        this.context = context;
    }


    public void loadPictures(final OnPicturesLoadedListener listener){
        // The list is kept once it is delivered, so a later call returns the cached
        // list instead of reading assets again.
        if (pictures.size() > 0) {
            listener.onPicturesLoaded(pictures);
        }else {
            new AsyncTask<String, Integer, List<Picture>>() {

                @Override
                protected List<Picture> doInBackground(String[] params) {
                    AssetManager am = context.getAssets();
                    List<Picture> pictures = new ArrayList<Picture>();
                    try {
                        String[] names = am.list("picture");
                        for (int i = 0; i < names.length; i++) {
                            pictures.add(new Picture(names[i],
                                    "file:///android_asset/picture/" + names[i],
                                    "picture/" + names[i]));
                        }
                    } catch (IOException e) {
                        // A failed listing is only logged, so the returned list may be empty or
                        // partial; an empty result leaves the cache empty and the next call reads
                        // the assets again.
                        e.printStackTrace();
                    }
                    return pictures;
                }

                @Override
                protected void onPostExecute(List<Picture> pictures) {
                    super.onPostExecute(pictures);
                    PictureLoader.this.pictures = pictures;
                    listener.onPicturesLoaded(pictures);
                }

            }.execute();
        }
    }

    public interface OnPicturesLoadedListener {

        void onPicturesLoaded(List<Picture> pictures);

    }
}
