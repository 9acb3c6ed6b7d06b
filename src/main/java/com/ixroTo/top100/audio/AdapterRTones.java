/*
 * Binds each Ringtone to one list row: its title, a background color taken in turn from a fixed
 * palette, the duration as minutes and seconds, the size in whole kilobytes, and a play button
 * whose background shows whether the item is playing. The play button is registered as a child
 * click target, so taps on it reach the fragment's child-click listener instead of the row's
 * item-click listener.
 */
package com.ixroTo.top100.audio;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixroTo.top100.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class AdapterRTones extends BaseQuickAdapter<Ringtone, BaseViewHolder> {

    /**
     * Durations of an hour or more wrap, because only minutes and seconds are printed: 3,725,000
     * ms is 62 min 5 s and shows as "02:05".
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
    /**
     * The index advances once per bind, not once per position, so a row rebound after scrolling
     * may get a different color.
     */
    int colorIndex = 0;
    String[] colors = {"#FF557262", "#FF8EC9A9", "#FF385C6D", "#FF547162", "#FF16A674", "#FF9E5B6F", "#FF552F56", "#FF8CCAA9", "#FFF1A092", "#FF385B6C", "#FF9D649B", "#FF88D6CF", "#FF552E55", "#FFF1A193", "#FF9D649A", "#FF3B6478", "#FF81B7CA", "#FF698064", "#FF55420D", "#FF0598D6", "#FF9C596D", "#FF52CC6C", "#FF385B6D", "#FFCAC9C1", "#FFDDD78E", "#FF4F544C", "#FF89D7CF", "#FF82B8CB", "#FF583A67", "#FF9E659D", "#FF985885", "#FF9B5E90", "#FFC06D85", "#FFA5A207", "#FF481E5A", "#FF667F63", "#FF5026AD", "#FF9FCB72", "#FF82B8CB", "#FF6E0707"};

    public AdapterRTones() {
        super(R.layout.vlq_zhnt_bjad0q);
        // A duration is not a time of day, so no zone offset may shift it.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Ringtone ringtone) {
        // Wraps back to the first color after the last one, so rows cycle through the palette
        // without running past its end.
        if (colorIndex >= colors.length) {
            colorIndex = 0;
        }
        baseViewHolder.setText(R.id.rtones_item_name, ringtone.getTitle())
                .setBackgroundColor(R.id.rtones_item_rl, Color.parseColor(colors[colorIndex++]))
                .setText(R.id.rtones_item_duration, dateFormat.format(ringtone.getDuration()))
                .setText(R.id.rtones_item_size, ringtone.getSize() / 1024 + " kb")
                .addOnClickListener(R.id.rtones_item_play);
        if (ringtone.playing) {
            baseViewHolder.setBackgroundRes(R.id.rtones_item_play, R.drawable.gfun_vgn_xkce);
        } else {
            baseViewHolder.setBackgroundRes(R.id.rtones_item_play, R.drawable.swdgx_bdz_euf);
        }
    }
}
