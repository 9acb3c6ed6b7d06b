/*
 * Shows one Picture and offers four actions from a floating label menu. By position they are: 0
 * sets the wallpaper, 1 saves, 2 shares, 3 opens the store page. onAttach builds screen-sized
 * RequestOptions and a PictureActions that reports back through onResult, which turns each state
 * code into a toast. setPicture must be called before the view is created, since initImageView and
 * every menu click except the store read picture. actionIndex records the last chosen position, so
 * that onGranted can run save or share again.
 */
package app.pictureinfo;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.permission.PermissionHelper.PermissionGrantCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ixroTo.top100.R;
import com.ixroTo.top100.picture.Picture;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import java.util.ArrayList;
import java.util.List;

public class PictureInfoFragment extends Fragment implements RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener, ActionCallbacks.ResultListener, PermissionGrantCallback {

    private RapidFloatingActionLayout floatingLayout;
    private RapidFloatingActionButton floatingButton;
    /**
     * Filled by getRealSize with the full display size, system bars included.
     */
    Point screenSize;
    Picture picture;
    /**
     * The menu position of the last click. Only onGranted reads it.
     */
    int actionIndex;
    RequestOptions options;
    PictureActions actions;

    /**
     * The arguments bundle stays empty. The picture is supplied through setPicture instead.
     */
    public static PictureInfoFragment newInstance() {
        PictureInfoFragment fragment = new PictureInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    void initFloatingMenu(View rView) {
        floatingLayout = rView.findViewById(R.id.pictureinfo_rfal);
        floatingButton = rView.findViewById(R.id.pictureinfo_rfab);
        RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(getContext());
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
        // The order in which items are added sets the positions passed to the click callbacks, and
        // each wrapper repeats that index.
        List<RFACLabelItem> items = new ArrayList<>();
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getString(R.string.hqi_xjsv_jiy51i))
                .setResId(R.drawable.zujj_gniigr_w9ld81)
                .setIconNormalColor(0xffd84315)
                .setIconPressedColor(0xffbf360c)
                .setWrapper(0)
        );
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getString(R.string.lrak_jrjir_5eyw9))
                .setResId(R.drawable.rnz_xnr_v2wj)
                .setIconNormalColor(0xff4e342e)
                .setIconPressedColor(0xff3e2723)
                .setLabelSizeSp(14)
                .setWrapper(1)
        );
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getString(R.string.lksc_ncxnf_c8yn))
                .setResId(R.drawable.yuyzp_zojuz_aa4k)
                .setIconNormalColor(0xff056f00)
                .setIconPressedColor(0xff0d5302)
                .setLabelColor(0xff056f00)
                .setWrapper(2)
        );
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getString(R.string.zzwkjv_pcem_u67m1k))
                .setResId(R.drawable.ceq_xyado_rceman)
                .setIconNormalColor(0xff056f00)
                .setIconPressedColor(0xff0d5302)
                .setLabelColor(0xff056f00)
                .setWrapper(3)
        );
        rfaContent.setItems(items)
                  .setIconShadowColor(0xff888888)
        ;
        // build() links the layout, button and label content. It runs after setItems, so all four
        // items are in place.
        new RapidFloatingActionHelper(
                getContext(),
                floatingLayout,
                floatingButton,
                rfaContent
        ).build();
    }

    void initImageView(View v) {
        ImageView iv = v.findViewById(R.id.fragment_pictureinfo_iv);
        if (picture != null) {
            // The picture is shown with the same screen-sized, center-cropped options that the
            // wallpaper load uses.
            Glide.with(getContext())
               .load(picture.getImageUri())
               .apply(options)
               .into(iv);
        } else {
            Toast.makeText(getContext(),"error", Toast.LENGTH_SHORT).show();
        }

    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    @Override
    public void onResult(int state) {
        // Results can arrive after the fragment has been detached. The check skips the toasts
        // then, since getContext() and getActivity() would have no context.
        if(isAdded()) {
            if (state == ActionCallbacks.SUCCESS)
                Toast.makeText(getContext(), getString(R.string.hqi_xjsv_jiy51i) + " ok", Toast.LENGTH_SHORT).show();
            else if (state == ActionCallbacks.LOADING)
                Toast.makeText(getContext(), "Wait......", Toast.LENGTH_SHORT).show();
            else if (state == ActionCallbacks.SAVED) {
                // The path is rebuilt the way saveToFile builds it, from the external pictures
                // folder and the file name, so the toast shows where the copy lies.
                String apath = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + picture.getFileName();
                Toast.makeText(getContext(), getString(R.string.oqo_otp_h2o6u9) + apath, Toast.LENGTH_LONG).show();
            }
            else if (state == ActionCallbacks.ERROR)
                Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGranted(String[] permissions, int requestCode){
        // Only positions 1 and 2 run again; wallpaper and store are not repeated after a grant.
        if(actionIndex==1)
            actions.save(picture);
        else if(actionIndex==2)
            actions.share(picture);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the empty OnFragmentInteractionListener, or attaching
        // fails with a RuntimeException.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getRealSize(screenSize);
        // The override makes Glide decode at screen size. ARGB_8888 keeps full colour depth, and
        // centerCrop fills that size.
        options = new RequestOptions()
                .override(screenSize.x,screenSize.y)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop();
        // A new PictureActions is built on every attach, which discards earlier tasks and the
        // saved path.
        actions = new PictureActions(getActivity(),options,this);
    }

    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        actionIndex=position;
        // Position values follow the order in initFloatingMenu. A position outside 0 to 3 does
        // nothing.
        if(position==0)
            actions.setWallpaper(picture.getImageUri());
        else if(position==3)
            actions.openStore();
        else if(position==1)
            actions.save(picture);
        else if(position==2)
            actions.share(picture);
    }

    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        actionIndex=position;
        // Label clicks dispatch exactly as icon clicks do, so both parts of an item run the same
        // action.
        if(position==0)
            actions.setWallpaper(picture.getImageUri());
        else if(position==3)
            actions.openStore();
        else if(position==1)
            actions.save(picture);
        else if(position==2)
            actions.share(picture);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The menu and the image are set up on the newly inflated view before it is returned.
        View rView = inflater.inflate(R.layout.pva_fjm_ecnfcm, container, false);
        initFloatingMenu(rView);
        initImageView(rView);
        return rView;
    }

    public interface OnFragmentInteractionListener {
    }
}
