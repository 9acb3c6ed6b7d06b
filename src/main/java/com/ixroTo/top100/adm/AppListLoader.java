/*
 * Fetches a list of apps by POSTing a form to the server and reports it to a listener through
 * AppsCallback. The parsed list is kept in apps, so later calls return it at once without a new
 * request.
 */
package com.ixroTo.top100.adm;

import android.content.Context;

import com.ixroTo.top100.home.AdManager;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.ArrayList;
import java.util.List;

public class AppListLoader {

    public interface OnAppsLoadedListener {
        void onAppsLoaded(List<AppInfo> apps);
    }

    /**
     * Replaced by AppsCallback only after a fully successful parse; otherwise it stays empty.
     */
    List<AppInfo> apps = new ArrayList<>();

    public AppListLoader(Context context) {
    }

    public void loadApps(final OnAppsLoadedListener onAppsLoadedListener) {
        // An empty list counts as not loaded, so a server that returns no apps is asked again next
        // time. The listener runs synchronously here, but on the main thread for a network result.
        if (apps.size() > 0) {
            onAppsLoadedListener.onAppsLoaded(apps);
            return;
        }

        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("appLabel", "A");
        formBuilder.add("page", "1");
        formBuilder.add("rows", "30");

        FormBody formBody = formBuilder.build();

        Request.Builder builder = new Request.Builder();
        String packageNameServerPost = AdManager.appsServerUrl + "appAction!getByappLabelPage.action";
        builder.url(packageNameServerPost);
        builder.post(formBody);

        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the request off the calling thread; the callback posts the outcome back to
        // the main thread.
        call.enqueue(new AppsCallback(this, onAppsLoadedListener));
    }

}
