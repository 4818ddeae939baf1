/*
 * FragmentPagerAdapter calls getItem only when a page's fragment is not yet in the
 * FragmentManager, so each page takes its fragment from the vector once and the manager reuses it
 * afterwards.
 */
package com.example.admin.colorphone.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Vector;

/**
 * Pager adapter over MainActivity's fragments, one page each in the order of the vector.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private Vector<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, Vector<Fragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the vector throws from Vector.get.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
