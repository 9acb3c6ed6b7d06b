/*
 * On attach it creates the adapter and loader; building the view wires the RecyclerView and
 * fetches apps through the loader only when it holds none, otherwise it reuses the held list.
 * onAppsLoaded stores the list and hands it to the adapter. A row click opens that app's Play
 * Store details page through one reused VIEW intent.
 */
package com.ixroTo.top100.adm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixroTo.top100.R;
import com.ixroTo.top100.home.AdManager;

import java.util.List;

/**
 * Lists apps loaded from the server and opens their Play Store pages on click.
 */
public class AppListFragment extends Fragment implements AppListLoader.OnAppsLoadedListener {

    /**
     * Created on first use and reused; only its data URI changes per call.
     */
    private Intent storeIntent;

    AppListLoader loader;
    AdapterAdm adapter;

    /**
     * Kept across view recreation so a new view can show the list without a new request; item
     * clicks index into it by adapter position.
     */
    List<AppInfo> apps;

    public static AppListFragment newInstance() {
        return new AppListFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * With isAppOpen true, pkgName "x.y" gives the details page for id=x.y; with false, pkgName is
     * ignored and the search uses the publisher name from AdManager.appName.
     */
    void openStoreListing(boolean isAppOpen, String pkgName) {
        if (storeIntent == null) {
            //Bring up google Play.
            storeIntent = new Intent(Intent.ACTION_VIEW);
        }
        if (isAppOpen)
            //Bring up a specific app's detail page.
            storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
        else
            //Search for an app by publisher name
            storeIntent.setData(Uri.parse("https://play.google.com/store/search?q=pub:" + AdManager.appName));

        // Starts the activity only if some installed app can handle the URI, so a device with no
        // handler does nothing instead of throwing ActivityNotFoundException.
        if (storeIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(storeIntent);
        }
    }

    @Override
    public void onAppsLoaded(List<AppInfo> apps) {
        this.apps = apps;
        adapter.setNewData(apps);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here rather than in onCreateView so the same adapter and loader survive the view
        // being destroyed and rebuilt while attached.
        adapter = new AdapterAdm(this);
        loader = new AppListLoader(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rnqih_furkm_k5u, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.adm_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        // With false, the slide-in animation plays each time a row comes into view, not only the
        // first time.
        adapter.isFirstOnly(false);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openStoreListing(true, apps.get(position).getPackageName());
            }
        });

        // The loader also returns its own stored list when it has one, so this call may answer
        // without touching the network.
        if (apps == null || apps.size() <= 0)
            loader.loadApps(this);
        else
            adapter.setNewData(apps);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


}
