package com.ixroTo.top100.picture;

import android.widget.ImageView;

import com.bumptech.glide.q.f_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixroTo.top100.R;

public class AdapterPictures extends BaseQuickAdapter<Picture, BaseViewHolder> {

    PictureFragment fragment;
    f_2 options;

    public AdapterPictures(PictureFragment fragment){
        super(R.layout.hdfaa_bgowta_l8und);
        this.fragment = fragment;
        // One options object is built once and shared by every row instead of per bind.
        this.options = new f_2().c();
    }

    @Override
    protected void convert(BaseViewHolder helper, Picture item) {
        // Binding Glide to the fragment ties each load to the fragment's lifecycle, so requests
        // stop with it.
        com.bumptech.glide.b_2.v(fragment)
                .p(item.getImageUri())
                .a(options)
                .u0((ImageView) helper.getView(R.id.pictures_item));
    }
}
