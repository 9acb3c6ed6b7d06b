/*
 * Binds each AppInfo to a row of the given layout, setting its name text and loading its icon URL
 * into the image view with Glide, which is tied to the owning fragment so loads follow that
 * fragment's lifecycle.
 */
package com.ixroTo.top100.adm;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixroTo.top100.R;

public class AdapterAdm extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    AppListFragment fragment;

    public AdapterAdm(AppListFragment fragment) {
        super(R.layout.kkgx_tjpm_gri);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        helper.setText(R.id.adm_item_name, item.getName());

        Glide.with(fragment).load(item.getIconUrl()).into((ImageView) helper.getView(R.id.adm_item_icon));
    }
}
