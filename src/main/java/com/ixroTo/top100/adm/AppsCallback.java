package com.ixroTo.top100.adm;

import android.os.Handler;
import android.os.Looper;

import com.ixroTo.top100.home.AdManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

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
        String text = response.body().string();
        try {
            JSONArray jsonArray = new JSONArray(text);
            try {
                loader.apps.clear();
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject childObject = jsonArray.getJSONObject(index);
                    String appName = childObject.getString("appName");
                    String pacageName = childObject.getString("pacageName");
                    String appPathUrl = AdManager.appsServerUrl + "upload/" + childObject.getString("appPath");
                    loader.apps.add(new AppInfo(appName, pacageName, appPathUrl));
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new SuccessRunnable(this));

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        call.cancel();

    }

    @Override
    public void onFailure(Call call, IOException e) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new FailureRunnable(this));
    }
}
