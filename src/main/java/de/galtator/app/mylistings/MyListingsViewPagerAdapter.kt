/*
 * Builds each page from its position, so page count follows the tab enum.
 */
package de.galtator.app.mylistings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Adapter to switch between "My listings" tabs.
 */
class MyListingsViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Adding a tab entry adds a page, but titles cover positions 0 to 2 only.
     */
    override fun getItemCount(): Int = CreatedListingsFragment.CreatedListingsTab.entries.size

    override fun createFragment(position: Int): Fragment {
        return CreatedListingsFragment.createInstance(position)
    }
}
