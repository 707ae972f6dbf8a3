/*
 * Pager adapter over the caller's fragment list: the page count is the list size, and each
 * position returns the fragment stored there.
 */
package com.teldafen.mobile.meipai.pk.ui.dialog.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 定向邀请的两页：推荐、好友
 */
public class MeiPaiPKInviteOrientedAdapter extends FragmentPagerAdapter {
    /**
     * Held as passed, not copied, so the caller's list decides the pages.
     */
    private final List<Fragment> fragments;

    public MeiPaiPKInviteOrientedAdapter(FragmentManager fm, List<Fragment> fragments) {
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
