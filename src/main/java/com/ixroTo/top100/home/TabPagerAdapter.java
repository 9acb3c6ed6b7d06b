package com.ixroTo.top100.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.o;

import java.util.List;

/**
 * Page count comes from titles, so fragments must hold at least as many entries as titles or p
 * throws IndexOutOfBounds.
 */
public class TabPagerAdapter extends o {
    String[] titles;
    List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String... titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int c() {
        return titles.length;
    }

    @Override
    public CharSequence e(int position) {
        return titles[position];
    }

    @Override
    public Fragment p(int position) {
        return fragments.get(position);
    }
}
