/*
 * Hosts one fragment container that starts with the home screen and swaps in picture, audio and
 * privacy screens as hosted fragments report clicks through the listener interfaces implemented
 * here. Picture and audio transitions are committed through the AdManager so an interstitial can
 * appear between screens, while the privacy screen is committed directly. onCreate creates the
 * AdManager with the loading overlay as its container and looks up the fragment manager; the
 * listener callbacks rely on both. Back presses on the home screen close the drawer or open the
 * rate dialog instead of leaving.
 */
package com.ixroTo.top100.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixroTo.top100.R;
import com.ixroTo.top100.audio.Ringtone;
import com.ixroTo.top100.audio.RingtoneFragment;
import com.ixroTo.top100.picture.Picture;
import com.ixroTo.top100.picture.PictureFragment;
import app.audio.ui.AudioFragment;
import app.pictureinfo.PictureInfoFragment;
import app.detail.ui.privacy.PrivacyFragment;

public class ActivityMain extends AppCompatActivity
        implements HomeFragment.OnHomeActionListener, RingtoneFragment.OnRingtoneSelectedListener, AudioFragment.OnFragmentInteractionListener, PictureFragment.OnPictureClickListener, PictureInfoFragment.OnFragmentInteractionListener {
    HomeFragment homeFragment;
    RelativeLayout loadingView;
    AdManager adManager;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    PictureInfoFragment pictureDetailFragment;
    AudioFragment audioDetailFragment;
    PrivacyFragment privacyFragment;


    /**
     * The positive button opens this package's store listing, and the negative button finishes the
     * activity.
     */
    void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.rmy_lqfok_fgz7);
        builder.setMessage(R.string.bgv_mbru_k40z);
        builder.setPositiveButton(R.string.zzwkjv_pcem_u67m1k, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                // The intent is started only when an installed app can handle it, so a device with
                // no such app does nothing instead of throwing ActivityNotFoundException.
                if (rateIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(rateIntent);
                }
            }
        });

        builder.setNegativeButton(R.string.rmy_lqfok_fgz7, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onPictureClick(Picture picture) {
        // The detail fragment is created once and reused, so each click only sets the new picture
        // before the replace. addToBackStack lets back return to the list.
        if (pictureDetailFragment == null) {
            pictureDetailFragment = PictureInfoFragment.newInstance();
        }
        pictureDetailFragment.setPicture(picture);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, pictureDetailFragment);
        fragmentTransaction.addToBackStack(null);
        // The ad manager commits the transaction itself and decides whether this transition also
        // shows the overlay and the backup interstitial.
        adManager.showAdAndCommit(fragmentTransaction);
    }

    @Override
    public void onRingtoneSelected(Ringtone info) {
        // Same reuse pattern as pictures: one audio fragment is kept, and each selection only
        // swaps the ringtone it shows.
        if (audioDetailFragment == null) {
            audioDetailFragment = AudioFragment.newInstance();
        }
        audioDetailFragment.setSelectedAudio(info);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, audioDetailFragment);
        fragmentTransaction.addToBackStack(null);
        adManager.showAdAndCommit(fragmentTransaction);
    }

    @Override
    public void onBackPressed() {
        // On the home screen, back never pops the activity. An open drawer is closed first;
        // otherwise the rate dialog is shown. Any other screen uses the default behaviour, which
        // pops the entry added by the replace.
        if (homeFragment.isVisible())
        {
            if (homeFragment.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                homeFragment.drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                showRateDialog();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cla_luxfqf_munufl);
        homeFragment = HomeFragment.newInstance();
        loadingView = findViewById(R.id.main_loading);
        // The primary interstitial starts loading under the overlay with a six second timeout, and
        // a backup interstitial is loaded for later transitions.
        adManager = new AdManager(this);
        adManager.setAdContainer(loadingView);
        adManager.startPrimaryAd();
        adManager.loadBackupAd();

        fragmentManager = getSupportFragmentManager();
        // A recreated activity gets its fragments back from the fragment manager, so the restored
        // home fragment is used instead of adding a second one.
        if (savedInstanceState != null) {
            // The fragment created above is discarded on this path. The lookup depends on the
            // "home" tag given in the add below.
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home");
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, homeFragment, "home");
        transaction.commit();
    }

    @Override
    public void openPage(int page) {
        // Page 0 shows the rate dialog and page 1 the privacy screen. Any other value does
        // nothing.
        if (page == 0) {
            showRateDialog();
        } else if (page == 1)//显示隐私声明的view
        {
            if (privacyFragment == null) {
                privacyFragment = PrivacyFragment.newInstance();
            }
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, privacyFragment);
            fragmentTransaction.addToBackStack(null);
            // This transition is committed directly instead of through the ad manager, so it never
            // shows the overlay or counts toward the ad cycle.
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The overlay is hidden on stop, so it does not still cover the content when the activity
        // returns.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
