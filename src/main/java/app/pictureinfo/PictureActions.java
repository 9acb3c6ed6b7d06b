/*
 * Runs four actions for one picture from an Android activity: setting it as wallpaper, copying its
 * bundled asset into the app's external pictures folder, sharing that copy, and opening the app's
 * store page. Save, share and wallpaper each keep one AsyncTask, built on the first call and
 * reused after that. A later call checks that task's status. It reports LOADING while the task
 * runs, reports the stored result once it has finished, and otherwise starts it. Results reach the
 * ResultListener from the constructor as ActionCallbacks codes. The save and share tasks both
 * write savedPath through saveToFile, so whichever runs last sets the path the other reads.
 */
package app.pictureinfo;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixroTo.top100.picture.Picture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PictureActions{

    Activity activity;
    WallpaperManager wallpaperManager;
    /**
     * Each task runs at most once, because AsyncTask.execute cannot be called twice on one
     * instance. The status checks in every action keep that rule.
     */
    AsyncTask wallpaperTask;
    AsyncTask saveTask;
    AsyncTask shareTask;
    RequestOptions options;
    ActionCallbacks.ResultListener listener;
    /**
     * Set only by the wallpaper task's onPostExecute: it holds the bitmap that was applied, or
     * null after a failure.
     */
    Bitmap bitmap;
    File savedFile;
    File picturesDir;
    /**
     * Written on a background thread by the save and share tasks, and read on the main thread in
     * onPostExecute and in later calls.
     */
    String savedPath;

    public PictureActions(Activity activity, RequestOptions options, ActionCallbacks.ResultListener listener) {
        this.activity=activity;
        this.options=options;
        this.listener=listener;
    }

    /**
     * A FINISHED task reports its result without writing again, so the file is written at most once for
     * this instance, even if a later call passes a different picture. The task keeps the picture
     * from the first call.
     */
    void save(final Picture picture) {

        // The anonymous task captures the picture passed to this first call.
        if (saveTask == null) {
            saveTask = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] objects) {
                    // saveToFile runs off the main thread and returns null when the copy fails.
                    savedPath = saveToFile(picture);
                    return savedPath;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    if (savedPath != null) {
                        // Asks the media scanner to index the new file. The completion callback is
                        // left empty, so SAVED is reported without waiting for the scan.
                        MediaScannerConnection.scanFile(activity, new String[]{savedPath}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                }
                        );
                        listener.onResult(ActionCallbacks.SAVED);
                    } else
                        listener.onResult(ActionCallbacks.ERROR);
                }
            };

        }
        // A task not yet created or not yet run is PENDING, so it gets executed. RUNNING or
        // FINISHED only report.
        if (saveTask.getStatus() == AsyncTask.Status.FINISHED) {
            listener.onResult(savedPath != null ? ActionCallbacks.SAVED : ActionCallbacks.ERROR);
        } else if (saveTask.getStatus() == AsyncTask.Status.RUNNING) {
            listener.onResult(ActionCallbacks.LOADING);
        } else{
            saveTask.execute();
        }
    }

    public void openStore(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The store link is built from this app's package name.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+activity.getPackageName()));
        // The check avoids ActivityNotFoundException when no app can open the link. In that case
        // nothing happens and the listener gets no call.
        if (intent.resolveActivity(activity.getPackageManager()) != null){
            activity.startActivity(intent);
        }
    }

    String saveToFile(Picture picture){

        // The pictures folder is looked up once and cached. getExternalFilesDir returns null while
        // external storage is unavailable, and picturesDir then stays null.
        if(picturesDir==null && activity!=null && activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!=null)
            try {
                picturesDir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath());
            } catch (Exception e) {
            }
        // The return value of mkdirs, which is false when the folder already exists, is ignored.
        if (picturesDir != null) picturesDir.mkdirs();

        try {
            savedFile = new File(picturesDir, picture.getFileName());
        } catch (Exception e) {
        }
        // An existing file counts as already saved, so each file name is copied from the assets
        // only once. For example, sharing after saving reuses the saved file.
        if (savedFile.exists())
            return savedFile.getAbsolutePath();
        try (
            // copy the picture from the assets into the target file
            InputStream in = activity.getResources().getAssets().open(picture.getAssetPath());
            FileOutputStream out = new FileOutputStream(savedFile)) {
            // The asset is copied in 1024-byte chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is removed, so that a later call does not take it for a saved file.
            savedFile.delete();
            return null;
        }
        return savedFile.getAbsolutePath();
    }

    public void share(final Picture picture) {
        if (shareTask == null) {

            shareTask = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] objects) {
                    savedPath = saveToFile(picture);
                    return savedPath;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    if (savedPath != null) {
                        final Intent intent = new Intent(Intent.ACTION_SEND);
                        Uri uriPath = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uriPath = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(savedPath));
                            // setFlags replaces any earlier flags and addFlags then adds to them,
                            // so both read and write grants go to the receiving app.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } else {
                            uriPath = Uri.parse("file://" + savedPath);
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, uriPath);
                        intent.setType("image/*");

                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(Intent.createChooser(intent, "Share"));
                        }
                    } else {
                        listener.onResult(ActionCallbacks.ERROR);
                    }
                }
            };
        }
        // This repeats onPostExecute's intent with the current savedPath, which a later save task
        // may have set. When savedPath is null, this branch reports nothing.
        if (shareTask.getStatus() == AsyncTask.Status.FINISHED) {
            if(savedPath!=null) {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                Uri uriPath = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uriPath = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(savedPath));
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    uriPath = Uri.parse("file://" + savedPath);
                }
                intent.putExtra(Intent.EXTRA_STREAM, uriPath);
                intent.setType("image/*");

                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(Intent.createChooser(intent, "Share"));
                }
            }
        } else if (shareTask.getStatus() == AsyncTask.Status.RUNNING) {
            listener.onResult(ActionCallbacks.LOADING);
        } else {
            shareTask.execute();
        }
    }

    public void setWallpaper(final String url) {
        if (wallpaperTask == null) {
            // The WallpaperManager is fetched once, together with the task that uses it.
            wallpaperManager = WallpaperManager.getInstance(activity);
            wallpaperTask = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] objects) {
                    try {
                        // An IOException gives a null result, which onPostExecute reports as ERROR.
                        wallpaperManager.setBitmap((Bitmap) objects[0]);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                    // The applied bitmap is returned so that onPostExecute can keep it in the
                    // field bitmap.
                    return objects[0];
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    bitmap = (Bitmap) o;
                    listener.onResult(o != null ? ActionCallbacks.SUCCESS : ActionCallbacks.ERROR);
                }
            };
        }
        // bitmap is only assigned when the task has set the wallpaper. While it
        // stays null, every call loads the image through Glide again before checking the task
        // status.
        if (bitmap == null) {
            // The image is decoded to a Bitmap using the RequestOptions given to the constructor.
            RequestBuilder target = Glide
                    .with(activity)
                    .asBitmap()
                    .apply(options);
            target.load(url);
            // The status is read when the bitmap arrives, because another call may have started
            // the task while this load was running.
            target.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (wallpaperTask.getStatus() == AsyncTask.Status.FINISHED) {
                        listener.onResult(bitmap != null ? ActionCallbacks.SUCCESS : ActionCallbacks.ERROR);
                    } else if (wallpaperTask.getStatus() == AsyncTask.Status.RUNNING) {
                        listener.onResult(ActionCallbacks.LOADING);
                    } else {
                        wallpaperTask.execute(resource);
                    }
                }
            });
        } else if (wallpaperTask.getStatus() == AsyncTask.Status.FINISHED) {
            listener.onResult(ActionCallbacks.SUCCESS);
        } else if (wallpaperTask.getStatus() == AsyncTask.Status.RUNNING) {
            listener.onResult(ActionCallbacks.LOADING);
        } else {
            wallpaperTask.execute(bitmap);
        }
    }
}
