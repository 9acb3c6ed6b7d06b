/*
 * Parses the server reply as a JSON array of objects holding an app name, package name and file
 * path, builds AppInfo entries, stores them in the loader and posts SuccessRunnable to the main
 * thread. Any parse error goes to onFailure, which posts FailureRunnable. Both hand the listener
 * the loader's current list, so after a failure it gets the list as it was when the request was
 * made, which loadApps only sends while that list is empty.
 */
package com.ixroTo.top100.adm;

import android.os.Handler;
import android.os.Looper;

import com.ixroTo.top100.home.AdManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppsCallback implements Callback {
    final AppListLoader loader;

    final AppListLoader.OnAppsLoadedListener listener;

    AppsCallback(AppListLoader loader, AppListLoader.OnAppsLoadedListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read whole as a string; an I/O error here propagates out of onResponse and
        // skips the cancel below.
        String text = response.body().string();
        try {
            JSONArray jsonArray = new JSONArray(text);
            try {
                // The list is built apart and swapped in whole, so the list the adapter shows is
                // never changed on this thread and a failed parse leaves no partial list.
                List<AppInfo> apps = new ArrayList<>();
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject childObject = jsonArray.getJSONObject(index);
                    String appName = childObject.getString("appName");
                    // Reads the key exactly as spelled here, "pacageName"; the server's JSON must
                    // use that name.
                    String packageName = childObject.getString("pacageName");
                    // Joins the server base, "upload/" and appPath: appPath "a.png" gives
                    // appsServerUrl + "upload/a.png".
                    String appPathUrl = AdManager.appsServerUrl + "upload/" + childObject.getString("appPath");
                    apps.add(new AppInfo(appName, packageName, appPathUrl));
                }
                // A missing key or a non-object element throws before this line, leaving
                // loader.apps unchanged.
                loader.apps = apps;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new SuccessRunnable(this));

            } catch (JSONException e) {
                e.printStackTrace();
                onFailure(call, new IOException(e));
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(call, new IOException(e));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(call, new IOException(e));
        }
        // Runs after both success and failure paths.
        call.cancel();

    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Posted to the main looper so the listener runs on the UI thread, where the adapter can
        // be updated.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new FailureRunnable(this));
    }
}
