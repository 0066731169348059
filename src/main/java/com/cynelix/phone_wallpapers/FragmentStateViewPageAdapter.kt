/*
 * Adapts a ListAdapter's fragments to a ViewPager. The page count and each page are read straight
 * from the list's items. The constructor ties the list's change callback to notifyDataSetChanged,
 * and only the current page is resumed.
 */
package com.cynelix.phone_wallpapers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.wppiotrek.android.logic.impl.ListAdapter
import com.wppiotrek.operators.actions.Action

/**
 * Pages over the list adapter's fragments, and refreshes whenever the list is filled.
 */
class FragmentStateViewPageAdapter(
    fm: FragmentManager,
    private val listAdapter: ListAdapter<SingleWallpaperFragment>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    init {
        listAdapter.onListChanged = Action { notifyDataSetChanged() }
    }

    override fun getCount(): Int = listAdapter.items.size

    /**
     * The fragment returned is the list's own instance.
     */
    override fun getItem(position: Int): Fragment = listAdapter.items[position]
}
