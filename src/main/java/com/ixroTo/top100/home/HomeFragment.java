/*
 * Builds the home screen: a toolbar, a three-tab ViewPager over the audio, picture and app list
 * fragments, and a navigation drawer. Drawer items are either forwarded to the host activity
 * through OnHomeActionListener, which onAttach requires the activity to implement, or turned into
 * store links opened here. onCreate creates the child fragments before onCreateView hands them to
 * the pager. The drawer toggle is wired in onActivityCreated, after the drawer and toolbar have
 * been found. The activity reads drawerLayout directly to decide what back does.
 */
package com.ixroTo.top100.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ixroTo.top100.R;
import com.ixroTo.top100.adm.AppListFragment;
import com.ixroTo.top100.audio.RingtoneFragment;
import com.ixroTo.top100.picture.PictureFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements NavigationView.OnNavigationItemSelectedListener, Toolbar.OnMenuItemClickListener {
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    RingtoneFragment audioListFragment;
    PictureFragment pictureListFragment;
    AppListFragment appListFragment;
    List<Fragment> fragments;
    /**
     * Set in onAttach and cleared in onDetach, so the callbacks that use it assume the fragment is
     * attached.
     */
    private OnHomeActionListener actionListener;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.actionListener = null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returning false leaves toolbar menu clicks unhandled here.
        return false;
    }

    /**
     * Created lazily by openStoreLink and kept for later calls; only its data URI changes.
     */
    private Intent storeIntent;

    /**
     * The intent is reused; packageName is only read for a review link, so null is accepted for the
     * developer page.
     */
    void openStoreLink(boolean isReview, String packageName) {
        if (storeIntent == null) {
            storeIntent = new Intent(Intent.ACTION_VIEW);
        }
        if (isReview) {
            storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        } else {
            storeIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + AdManager.appName));
        }
        // Needs the fragment to be attached, since getActivity supplies the package manager.
        if (storeIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(storeIntent);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The finish and privacy items go to the activity as pages 0 and 1, and the other two open
        // store links here. An unknown id only closes the drawer.
        if (id == R.id.nav_finish) {
            actionListener.openPage(0);
        } else if (id == R.id.nav_google) {
            openStoreLink(false, null);
        } else if (id == R.id.nav_prvacypolice) {
            actionListener.openPage(1);
        } else if (id == R.id.nav_review) {
            openStoreLink(true, getActivity().getPackageName());
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning false tells the navigation view not to show the tapped item as selected.
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toggle draws the drawer indicator in the toolbar and keeps it in step with the
        // drawer's open state. drawerLayout and toolbar are already set, because onCreateView runs
        // before onActivityCreated.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                getActivity(), drawerLayout, toolbar, R.string.reiqw_gmf_tkah, R.string.ywwa_mwade_qzz);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    /**
     * ActivityMain treats 0 as the rate dialog and 1 as the privacy screen.
     */
    public interface OnHomeActionListener {
        void openPage(int type);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnHomeActionListener) {
            this.actionListener = (OnHomeActionListener) context;
        } else {
            // Failing here means later uses of actionListener can rely on a listener while the
            // fragment is attached.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // List order sets the page order: audio, picture, then app list, matching the three titles
        // passed to the adapter.
        fragments = new ArrayList<>();
        audioListFragment = RingtoneFragment.newInstance();
        pictureListFragment = PictureFragment.newInstance();
        appListFragment = AppListFragment.newInstance();
        fragments.add(audioListFragment);
        fragments.add(pictureListFragment);
        fragments.add(appListFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qoi_sxie_pz9a42, container, false);
        toolbar = view.findViewById(R.id.home_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.openPage(0);
            }
        });
        TabLayout tl = view.findViewById(R.id.home_tab);
        ViewPager vp = view.findViewById(R.id.home_vp);
        TabLayout.Tab tab = tl.newTab();
        tab.setText(R.string.ywce_ibqcxy_2a5y);
        tl.addTab(tab);
        tab = tl.newTab();
        tab.setText(R.string.hqi_xjsv_jiy51i);
        tl.addTab(tab);
        tab = tl.newTab();
        tab.setText(R.string.vgc_vfpb_s9aj);
        tl.addTab(tab);
        // The child fragment manager makes the pages belong to this fragment. The three strings
        // give the adapter its page count and titles.
        vp.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, getString(R.string.ywce_ibqcxy_2a5y), getString(R.string.hqi_xjsv_jiy51i), getString(R.string.vgc_vfpb_s9aj)));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the tabs added
        // above are replaced by the same three labels.
        tl.setupWithViewPager(vp);
        drawerLayout = view.findViewById(R.id.drawer_layout);
        navigationView = view.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        return view;
    }
}
