/*
 * Shows the pictures in a three-column grid and passes a tapped picture to the hosting activity.
 * onAttach creates the loader and requires the host to implement OnPictureClickListener.
 * onCreateView then builds the adapter and either reuses the list already held or asks the loader,
 * whose result comes back through onPicturesLoaded. The loader must exist before onCreateView
 * runs, and the adapter before onPicturesLoaded is called.
 */
package com.ixroTo.top100.picture;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixroTo.top100.R;

import java.util.List;

public class PictureFragment extends Fragment implements PictureLoader.OnPicturesLoadedListener {

    RecyclerView recyclerView;
    AdapterPictures pictureAdapter;
    private OnPictureClickListener listener;
    List<Picture> pictures;
    PictureLoader loader;
    Picture selectedPicture;

    public static PictureFragment newInstance() {
        return new PictureFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference keeps the fragment from holding on to, or calling, an activity it
        // is no longer attached to.
        listener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A new loader on each attach means the loader's cache lasts only for that attach, while
        // the fragment's own list field lasts as long as the fragment instance.
        loader = new PictureLoader(context);

        if (context instanceof OnPictureClickListener) {
            listener = (OnPictureClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.hwgsi_bfll_hvg, container, false);


        recyclerView = view.findViewById(R.id.pictures_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        pictureAdapter = new AdapterPictures(this);
        recyclerView.setAdapter(pictureAdapter);

        pictureAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        pictureAdapter.isFirstOnly(false);

        // When the view is rebuilt after a list was already delivered, that list is shown again
        // without another asset read.
        if(pictures != null && pictures.size() > 0) {
            pictureAdapter.setNewData(pictures);
        }else {
            loader.loadPictures(this);
        }

        pictureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list handed to the adapter, so the tapped cell and
                // the picture match; items exist only after that list is set.
                selectedPicture = pictures.get(position);
                listener.onPictureClick(selectedPicture);
            }
        });

        return view;
    }

    public interface OnPictureClickListener {
        void onPictureClick(Picture picture);
    }

    @Override
    public void onPicturesLoaded(List<Picture> pictures) {
        this.pictures = pictures;
        pictureAdapter.setNewData(pictures);
    }

}
