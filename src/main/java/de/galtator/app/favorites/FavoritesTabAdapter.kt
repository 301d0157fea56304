/*
 * Supplies the two favorites tab pages to a ViewPager2, creating a new fragment for each position
 * it asks for.
 */
package de.galtator.app.favorites

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import de.galtator.app.favorites.bookmarks.ui.BookmarksFragment
import de.galtator.app.favorites.mysearches.SearchFragment

class FavoritesTabAdapter(fragment: Fragment): FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    /**
     * Only BOOKMARKS_INDEX maps to bookmarks; every other position, SEARCHES_INDEX included, gets
     * SearchFragment.
     */
    override fun createFragment(position: Int): Fragment =
        when (position) {
            BOOKMARKS_INDEX -> {
                BookmarksFragment()
            }
            else -> SearchFragment()
        }


    companion object {
        const val BOOKMARKS_INDEX = 0
        const val SEARCHES_INDEX = 1
    }
}
