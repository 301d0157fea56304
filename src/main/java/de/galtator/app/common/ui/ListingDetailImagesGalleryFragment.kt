/*
 * Adds position tracking on top of the shared image gallery fragment. A page-change callback is
 * registered on the pager for the view's lifetime. On every scroll it writes the current media
 * position into a `ListingDetailViewModel` scoped to the `nav_listing_detail` graph, so other
 * destinations in that graph read the same value.
 */
package de.galtator.app.common.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.navGraphViewModels
import androidx.viewpager2.widget.ViewPager2
import de.galtator.app.R
import de.galtator.app.listings.viewmodel.ListingDetailViewModel

class ListingDetailImagesGalleryFragment : ListingImagesGalleryFragment() {
    private val listingDetailViewModel: ListingDetailViewModel by navGraphViewModels(R.id.nav_listing_detail) { ListingDetailViewModel.Factory }

    /**
     * `onPageScrolled` fires repeatedly during a swipe, so the position is recomputed each frame.
     * For example, pager item 2 with 3 listing videos gives 5. With no listing or no videos the
     * offset is 0, giving 2.
     */
    private val onPageRegisterChange = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // the media position counts the listing's videos before the images
            listingDetailViewModel.currentMediaPosition = (
                binding.pager.currentItem + (listingDetailViewModel.currentListing.value?.videos?.size
                    ?: 0)
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.pager.registerOnPageChangeCallback(onPageRegisterChange)
    }

    override fun onDestroyView() {
        // This pairs with the registration in `onViewCreated`, so a recreated view never has the
        // callback registered on it twice.
        binding.pager.unregisterOnPageChangeCallback(onPageRegisterChange)
        super.onDestroyView()
    }
}
