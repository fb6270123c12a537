package com.midefen.crackgpsc.Onlinetest.AllTestList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over a fixed list of pages; the tab screens (test groups, video tabs, who's who,
 * current-affairs categories) build the pages and add the matching tabs themselves.
 */
public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<Fragment> fragments;

    public TabsPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
