/*
 * Screen offering actions on one selected Ringtone: set it as ringtone, notification sound,
 * contact ringtone or alarm, save it, share it, or open a store page. Each of the six action
 * controls goes through performAction, which asks PermissionHelper for storage access with a
 * PermissionResultCallback; that chain may ask for further access and then hands the audio to
 * RingtoneSaver. The action code doubles as the request code, so it comes back in
 * onRequestPermissionsResult and onActivityResult, and both are forwarded to the helper.
 * RingtoneSaver reports back through onAction, which shows a toast for the outcome. selectedAudio
 * has to be set through setSelectedAudio before a control is clicked, or performAction reports the
 * saver's error code.
 */
package app.audio.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.permission.PermissionHelper;
import app.ringtone.RingtoneSaver;

import com.ixroTo.top100.R;
import com.ixroTo.top100.audio.Ringtone;
import com.ixroTo.top100.home.AdManager;

public class AudioFragment extends Fragment implements RingtoneSaver.Callback {



    /**
     * Created in onActivityCreated; the callback classes reach it through this field to chain
     * further permission requests.
     */
    PermissionHelper permissionHelper;
    /**
     * Created in onActivityCreated with this fragment as its callback, so save results come back
     * to onAction.
     */
    RingtoneSaver audioActions;

    /**
     * Made on the first onCreateView and kept for later views of the same fragment instance.
     */
    AdManager adBannerLoader;
    /**
     * Read when a control is clicked, again when the save toast builds its path, and when a picked
     * contact is applied.
     */
    Ringtone selectedAudio;

    CardView ringtoneCard,notificationCard,contactCard,alarmCard,saveCard, moreAppsCard;
    ImageView shareButton;
    /**
     * PickContactAction starts the contact picker with this code, and onActivityResult matches it
     * to read the picked contact.
     */
    int contactPickRequestCode=8989;
    /**
     * Created once and reused; each openStorePage call overwrites its data.
     */
    private Intent viewIntent;
    private Toolbar toolbar;

    public AudioFragment() {

    }

    public static AudioFragment newInstance() {
        return new AudioFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.handleResult(requestCode,permissions,grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Storage access is asked first for every action, and the action code is also the request
     * code, so a grant or refusal is tied back to this action. A null audio never reaches the
     * helper and is reported through onAction with the saver's error code instead.
     */
    void performAction(int action, Ringtone audio) {

        if(audio!=null) {
            permissionHelper.requestPermission(action, permissionHelper.writeStoragePermission, new PermissionResultCallback(this, action, audio));
        }
        else{
            onAction(RingtoneSaver.Companion.getErrorCode());
        }

    }

    public void setSelectedAudio(Ringtone audio) {
        selectedAudio = audio;
    }
    /**
     * With playStore true the page is the details page of pkg, so pkg "a.b" gives details?id=a.b;
     * otherwise pkg is ignored and the developer page named by AdManager.appName is used.
     */
    void openStorePage(boolean playStore,String pkg) {

        if (viewIntent == null) {
            viewIntent = new Intent(Intent.ACTION_VIEW);
        }

        if (playStore) {
            viewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
        } else {
            viewIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + AdManager.appName));
        }


        // The intent starts only when some activity can handle it, so a device without a matching
        // app does nothing instead of throwing.
        if (viewIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(viewIntent);
        }
    }


    /**
     * A report from another thread, such as the saver's worker, is posted to the main thread, whose
     * Looper shows the toast; the reporting thread is not held.
     */
    @Override
    public void onAction(int actionCode) {

        // The re-posted call runs this method again on the main thread, where this check passes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onAction(actionCode);
                }
            });
            return;
        }
        // Toasts and getString need an attached fragment, so a result that arrives after detach is
        // dropped.
        if(isAdded()) {
            if (actionCode == RingtoneSaver.Companion.getTypeRingtone()) {
                Toast msg = Toast.makeText(getContext(), getString(R.string.ywce_ibqcxy_2a5y)+" OK", Toast.LENGTH_SHORT);
                msg.setGravity(Gravity.CENTER, 0, 0);
                msg.show();

            } else if (actionCode == RingtoneSaver.Companion.getTypeNotification()) {
                Toast msg = Toast.makeText(getContext(),  getString(R.string.swun_xdk_r586)+" OK", Toast.LENGTH_SHORT);
                msg.setGravity(Gravity.CENTER, 0, 0);
                msg.show();

            } else if (actionCode == RingtoneSaver.Companion.getActionContact()) {
                Toast msg = Toast.makeText(getContext(), getString(R.string.nbn_lhrqb_v5z)+" OK", Toast.LENGTH_SHORT);
                msg.setGravity(Gravity.CENTER, 0, 0);
                msg.show();

            } else if (actionCode == RingtoneSaver.Companion.getTypeAlarm()) {
                Toast msg = Toast.makeText(getContext(),  getString(R.string.ylo_xlbzr_crtco4)+" OK", Toast.LENGTH_SHORT);
                msg.setGravity(Gravity.CENTER, 0, 0);
                msg.show();

            } else if (actionCode == RingtoneSaver.Companion.getActionDone()) {
                // The path shown is the app's external ringtones directory plus the audio's file
                // path from index 9 on; a 14-character file path, for example, keeps its last five
                // characters.
                String path = getContext().getExternalFilesDir(Environment.DIRECTORY_RINGTONES)+"/"+ selectedAudio.getFilePath().substring(9,selectedAudio.getFilePath().length());
                Toast msg = Toast.makeText(getContext(),   getString(R.string.oqo_otp_h2o6u9)+path, Toast.LENGTH_LONG);
                msg.setGravity(Gravity.CENTER, 0, 0);
                msg.show();

            }
            else {
                // Any code not matched above ends here with a plain error toast.
                Toast msg = Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT);
                msg.show();
            }
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Until this runs, permissionHelper and audioActions are null, and every click handler,
        // result method and permission callback dereferences them.
        permissionHelper=new PermissionHelper(this);
        audioActions=new RingtoneSaver(getContext(),this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Called for every result; the helper acts only while it waits on a settings screen, so
        // results such as the contact pick pass through it untouched.
        permissionHelper.resumeAfterSettings(requestCode);


        // A cancelled picker delivers null data, so nothing is applied.
        if (requestCode == contactPickRequestCode && data != null) {

            Uri uri = data.getData();
            // Only the display name column is asked for; the row only shows that the contact
            // resolves, and the contact URI itself goes to saveAndApply.
            String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};

            Cursor cursor = null;
            try {
                // A failed query leaves cursor null and is reported as an error, so the contact
                // step is then skipped.
                cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
            } catch (Exception e) {
                onAction(RingtoneSaver.Companion.getErrorCode());
            }

            // The ringtone is applied only when the picked contact resolves to at least one row.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                audioActions.saveAndApply(selectedAudio,RingtoneSaver.Companion.getActionContact(),uri);
            }
            // Closed on both paths, whether or not the ringtone was applied.
            if (cursor != null) cursor.close();

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity has to implement the listener; any other host fails at attach time.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fyyjm_drs_yrcf2t, container, false);


        RelativeLayout adView=view.findViewById(R.id.audio_adbanner);
        // Only the first view creation makes the loader; later views reuse it for their banner.
        if(adBannerLoader==null)
            adBannerLoader=new AdManager(getContext());

        adBannerLoader.showBanner(getContext(),adView);

        //activity to actionbar
        toolbar = view.findViewById(R.id.audio_toolbar);

        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        // The host is cast to AppCompatActivity, and the toolbar is installed as the action bar
        // before it is read back.
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        // The up arrow is shown and the title hidden only when the layout has the toolbar.
        if (toolbar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        setHasOptionsMenu(true);

        // The toolbar's up arrow acts like the system back button by delegating to the activity.
        View.OnClickListener backButtonListen=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        };

        toolbar.setNavigationOnClickListener(backButtonListen);

        ringtoneCard=view.findViewById(R.id.audio_rt);
        notificationCard=view.findViewById(R.id.audio_nt);
        contactCard=view.findViewById(R.id.audio_ct);
        alarmCard=view.findViewById(R.id.audio_at);
        moreAppsCard=view.findViewById(R.id.audio_dp);
        saveCard=view.findViewById(R.id.audio_save);
        shareButton=view.findViewById(R.id.audio_share);

        // Each listener reads selectedAudio when clicked, not when set up, so audio chosen after
        // the view exists is still used.
        ringtoneCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction(RingtoneSaver.Companion.getTypeRingtone(), selectedAudio);
            }
        });



        notificationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction(RingtoneSaver.Companion.getTypeNotification(), selectedAudio);
            }
        });

        contactCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction(RingtoneSaver.Companion.getActionContact(), selectedAudio);
            }
        });


        alarmCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction(RingtoneSaver.Companion.getTypeAlarm(), selectedAudio);
            }
        });


        saveCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction(RingtoneSaver.Companion.getActionDone(), selectedAudio);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction(RingtoneSaver.Companion.getActionShare(), selectedAudio);
            }
        });

        // Not permission-gated: it opens the developer page, so the package argument is unused.
        moreAppsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(false,null);
            }
        });

        return view;
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Must be implemented by the activity that hosts this fragment.
     */
    public interface OnFragmentInteractionListener {

    }
}
