/*
 * Binds each Picture to a grid cell by having Glide load the picture's image URI into the cell's
 * ImageView, center-cropped.
 */
package com.ixroTo.top100.picture;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixroTo.top100.R;

public class AdapterPictures extends BaseQuickAdapter<Picture, BaseViewHolder> {

    PictureFragment fragment;
    RequestOptions options;

    public AdapterPictures(PictureFragment fragment){
        super(R.layout.hdfaa_bgowta_l8und);
        this.fragment = fragment;
        this.options = new RequestOptions().centerCrop();
    }

    @Override
    protected void convert(BaseViewHolder helper, Picture item) {
        // Loading through the fragment ties each request to its lifecycle, so Glide pauses or
        // cancels it with the fragment; one options object serves every cell.
        Glide.with(fragment)
                .load(item.getImageUri())
                .apply(options)
                .into((ImageView) helper.getView(R.id.pictures_item));
    }
}
