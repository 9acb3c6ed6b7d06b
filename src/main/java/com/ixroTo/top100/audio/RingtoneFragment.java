/*
 * Shows the ringtone list in a RecyclerView, previews a ringtone when its play button is tapped,
 * and reports a tapped row to the host activity. The list is reused from the ringtones field, or
 * loaded by a RingtoneLoader made in onAttach; in that case onRingtonesLoaded fills the adapter
 * and hides the progress bar. One MediaPlayer, playingPosition and each Ringtone's playing flag
 * together track the playing row. The child-click handler updates all three and the play button's
 * background, while onStop, the audio focus listener and onDestroy pause or release the player.
 */
package com.ixroTo.top100.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixroTo.top100.R;

import java.io.IOException;
import java.util.List;

public class RingtoneFragment extends Fragment implements RingtoneLoader.LoadCallback {

    private MediaPlayer player;
    List<Ringtone> ringtones;
    RecyclerView recyclerView;
    RingtoneLoader loader;
    private ImageView playButton;
    private OnRingtoneSelectedListener listener;
    private AudioManager audioManager;
    private AssetFileDescriptor descriptor;
    AdapterRTones adapter;
    Ringtone selected;
    /**
     * -1 means no row has been started since the view was made or the fragment last stopped.
     */
    int playingPosition = -1;
    ProgressBar progressBar;


    public static RingtoneFragment newInstance() {
        return new RingtoneFragment();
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
    public void onStop() {
        super.onStop();
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                selected.setPlaying(false);
                adapter.notifyItemChanged(playingPosition);
            }
        }
        // After this reset, tapping the same row again takes the other-row branch, so the player
        // is reset and the ringtone restarts from the beginning instead of resuming.
        playingPosition = -1;
    }

    @Override
    public void onRingtonesLoaded(List<Ringtone> ringtones) {
        // The list is kept so later views and the click handlers can index it by adapter position.
        this.ringtones = ringtones;
        adapter.setNewData(ringtones);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the selection listener, otherwise attaching throws; the
        // loader is made only once per fragment instance.
        if (context instanceof OnRingtoneSelectedListener) {
            listener = (OnRingtoneSelectedListener) context;
            if (loader == null) {
                loader = new RingtoneLoader(context);
            }
        } else {

            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for requesting and abandoning audio focus around playback.
        audioManager = (AudioManager) getActivity().getSystemService(Context
                .AUDIO_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ctsok_ltgehf_eqjkn5, container, false);
        recyclerView = view.findViewById(R.id.rTones_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        progressBar = view.findViewById(R.id.rTones_progressbar);
        adapter = new AdapterRTones();
        recyclerView.setAdapter(adapter);
        // A list kept from an earlier view is shown at once; otherwise loading starts and the
        // progress bar stays until the callback arrives.
        if (ringtones != null && ringtones.size() > 0) {
            adapter.setNewData(ringtones);
            progressBar.setVisibility(View.GONE);
        } else {
            loader.load(this);
        }
        // One player serves the whole list; it is released in onDestroy and made again here.
        player = new MediaPlayer();
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap only changes the selection and clears the old row's flag, then hands
                // the ringtone to the host.
                selected = ringtones.get(position);
                if (playingPosition != -1) {
                    ringtones.get(playingPosition).setPlaying(false);
                }
                listener.onRingtoneSelected(selected);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selected = ringtones.get(position);
                // Same row as last time: toggles pause and resume on the already prepared player,
                // requesting focus again before resuming.
                if (playingPosition == position) {
                    if (player.isPlaying()) {
                        player.pause();
                        selected.setPlaying(false);
                    } else {
                        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                        selected.setPlaying(true);
                        player.start();
                    }
                    // Only a visible row has a view, and the tapped row is visible, so its button
                    // can be restyled directly without rebinding.
                    playButton = (AppCompatImageButton) RingtoneFragment.this.adapter.getViewByPosition(recyclerView, position, R.id.rtones_item_play);
                    if (selected.playing) {
                        playButton.setBackgroundResource(R.drawable.gfun_vgn_xkce);
                    } else {
                        playButton.setBackgroundResource(R.drawable.swdgx_bdz_euf);
                    }
                } else {
                    // Another row was playing: its flag is cleared, and its button is restyled
                    // directly if visible, else rebound from the cleared flag.
                    if (playingPosition != -1) {
                        ringtones.get(playingPosition).setPlaying(false);
                        playButton = (AppCompatImageButton) RingtoneFragment.this.adapter.getViewByPosition(recyclerView, playingPosition, R.id.rtones_item_play);
                        if (playButton != null) {
                            playButton.setBackgroundResource(R.drawable.swdgx_bdz_euf);
                        } else {
                            RingtoneFragment.this.adapter.notifyItemChanged(playingPosition);
                        }
                    }
                    try {
                        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                        // Reset returns the shared player to its idle state so a new data source
                        // can be set, whatever state the previous ringtone left it in.
                        player.reset();
                        // The path is the asset path built by the loader, such as "mysounds/" plus
                        // the file name.
                        descriptor = loader.assets.openFd(selected.getFilePath());
                        player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getDeclaredLength());
                        // The player already holds the offset and length it was given, so the
                        // descriptor is closed before prepare.
                        descriptor.close();
                        // The preview repeats until paused, stopped or interrupted by a loss of
                        // audio focus.
                        player.setLooping(true);
                        player.prepare();
                        player.start();
                        selected.setPlaying(true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    playButton = (AppCompatImageButton) RingtoneFragment.this.adapter.getViewByPosition(recyclerView, position, R.id.rtones_item_play);
                    playButton.setBackgroundResource(R.drawable.gfun_vgn_xkce);
                }
                // Recorded for both branches, so the next tap on this row toggles pause and
                // resume.
                playingPosition = position;
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public interface OnRingtoneSelectedListener {
        public void onRingtoneSelected(Ringtone selected);
    }

    /**
     * On temporary or permanent loss of focus, pauses playback and restores the play icon on the
     * last button touched, then gives focus up. The next tap on the same row finds the player
     * paused, so it requests focus again and resumes.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: // Temporary loss of audio focus
                    // Pause playback
                    if (player != null) {
                        if (player.isPlaying()) {
                            player.pause();
                            if (playButton != null) {
                                playButton.setBackgroundResource(R.drawable.swdgx_bdz_euf);
                            }
                        }
                    }
                    audioManager.abandonAudioFocus(focusListener);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS: // Lost focus for an unbounded amount of time: pause playback
                    if (player != null) {
                        if (player.isPlaying()) {
                            player.pause();
                            if (playButton != null) {
                                playButton.setBackgroundResource(R.drawable.swdgx_bdz_euf);
                            }
                        }
                    }
                    audioManager.abandonAudioFocus(focusListener);
                    break;
            }
        }
    };

}
