/*
 * Feeds ViewPager2 from a list of fragments: the count is the list size, and each position returns
 * the fragment at that index.
 */
package com.norretia.soochowcode.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 pages from a fixed list of fragments (copied, as the caller reuses its list).
 */
public class SimplePagerAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments;

    public SimplePagerAdapter(FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = new ArrayList<>(fragments);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance from the list rather than a new one; a position outside 0..size-1
        // throws.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
