/*
 * Shows the favorites screen as a two-page ViewPager2 tied to a TabLayout, with saved listings on
 * page 0 and saved searches on page 1. The TabLayoutMediator callback labels each tab and keeps it
 * in tabs, indexed by position, so the view model's two count flows can later rewrite the labels
 * as "title (count)". onViewCreated builds the pager, mediator and collectors, and onDestroyView
 * tears them down in reverse.
 */
package de.galtator.app.favorites

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.galtator.app.R
import de.galtator.app.databinding.FragmentFavoritesOverviewBinding
import de.galtator.app.favorites.bookmarks.ui.BookmarksFragment
import de.galtator.app.utils.NavReselectionListener
import de.galtator.app.utils.extensions.safeCollectFlowOnStarted
import de.galtator.app.utils.viewBinding

class FavoritesOverviewFragment : Fragment(R.layout.fragment_favorites_overview), NavReselectionListener {

    private val binding by viewBinding(FragmentFavoritesOverviewBinding::bind)

    val viewModel: FavoritesOverviewViewModel by viewModels {
        FavoritesOverviewViewModel.Factory
    }

    private var tabLayoutMediator: TabLayoutMediator? = null

    private var tabs = ArrayList<TabLayout.Tab>()

    private var favoritesTabAdapter: FavoritesTabAdapter? = null

    override fun onNavTabReselection() {
        // A first reselection returns to page 0, and a second one there scrolls the bookmarks list
        // to the top.
        if (binding.favoritesPager.currentItem != 0) {
            binding.favoritesPager.setCurrentItem(0, true)
        } else {
            childFragmentManager.fragments.filterIsInstance<BookmarksFragment>()
                .firstOrNull()?.scrollToTop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        favoritesTabAdapter = FavoritesTabAdapter(this).also {
            binding.favoritesPager.adapter = it
        }

        tabLayoutMediator = TabLayoutMediator(
            binding.toolbarFavoritesTabbar,
            binding.favoritesPager
        ) { tab, position ->
            tabs.add(position, tab)
            when (position) {
                0 -> {
                    tab.text = this.getString(R.string.saved_listings)
                    tab.setIcon(R.drawable.ic_star_solid)
                }

                1 -> {
                    tab.text = getString(R.string.saved_searches)
                    tab.setIcon(R.drawable.ic_paper_plane_solid)
                }
            }
        }

        // With swiping off, pages change only through the tabs or code.
        binding.favoritesPager.isUserInputEnabled = false

        safeCollectFlowOnStarted(viewModel.numberBookmarks) { number ->
            val text = "${this.getString(R.string.saved_listings)} ($number)"
            // getOrNull drops a count that arrives while the tab is not yet recorded.
            tabs.getOrNull(0)?.apply { this.text = text }
        }
        safeCollectFlowOnStarted(viewModel.numberSearches) { number ->
            val text = "${this.getString(R.string.saved_searches)} ($number)"
            tabs.getOrNull(1)?.apply { this.text = text }
        }

        // Attach needs the pager adapter set first, and it runs the callback that fills tabs.
        tabLayoutMediator!!.attach()
    }

    override fun onDestroyView() {
        // Drops Tab objects from the destroyed view so counts never update stale views.
        tabs = ArrayList()
        tabLayoutMediator!!.detach()
        tabLayoutMediator = null
        view?.findViewById<ViewPager2>(R.id.favorites_pager)?.apply {
            // Clearing the adapter stops the pager from holding on to it.
            adapter = null
        }
        favoritesTabAdapter = null
        super.onDestroyView()
    }
}
