/*
 * A base pager adapter that hands item creation to FragmentStatePagerAdapter and casts the result
 * to Fragment, so a non-Fragment item throws ClassCastException.
 */
package com.teldafen.mobile.translianmai.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View

abstract class FixedFragmentStatePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    override fun instantiateItem(container: View, position: Int): Any {
        val f = super.instantiateItem(container, position) as Fragment
        return f
    }
}
