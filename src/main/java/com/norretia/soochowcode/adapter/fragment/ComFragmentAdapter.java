/*
 * Serves a fixed list of fragments as pager pages, with optional tab titles taken from an array by
 * position.
 */
package com.norretia.soochowcode.adapter.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ComFragmentAdapter extends FragmentPagerAdapter {
    private String[] mTabTitles;
    private List<Fragment> fragments;

    public ComFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm);
        fragments = fragmentList;
        mTabTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return fragments != null ? fragments.size() : 0;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        if (mTabTitles != null) {
            // The titles array is indexed by page, so it must be at least as long as the fragment
            // list; without titles, the base default is returned.
            return mTabTitles[position];
        }
        return super.getPageTitle(position);
    }
}
