/*
 * Shows a swipeable, full-screen gallery of image URLs passed in the arguments, with one
 * ImageFullFragment page per image and a page indicator, opening at the requested position. On
 * view creation it reads the arguments and builds the pager. Both system back and the close button
 * record a back event with the current page through the viewModel, then leave the gallery.
 */
package de.galtator.app.common.ui

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import de.galtator.app.MainActivity
import de.galtator.app.R
import de.galtator.app.databinding.FragmentListingImageDetailBinding
import de.galtator.app.utils.viewBinding

open class ListingImagesGalleryFragment :
    Fragment(R.layout.fragment_listing_image_detail) {

    companion object {
        const val EXTRA_IMAGES = "images"
        const val SCREEN_NAME = "screenName"
        const val EXTRA_LISTING_ID = "listingId"
        const val EXTRA_POS = "pos"
    }

    protected val binding: FragmentListingImageDetailBinding by viewBinding(
        FragmentListingImageDetailBinding::bind
    )

    var images = ArrayList<String>()
    private var screenName = ""

    val viewModel: ListingImageDetailViewModel by viewModels { ListingImageDetailViewModel.Factory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupCloseButton()

        // A missing image list gives an empty pager instead of a crash.
        images = requireArguments().getStringArrayList(EXTRA_IMAGES) ?: arrayListOf()
        initPager(requireArguments().getInt(EXTRA_POS, 0))

        screenName = requireArguments().getString(SCREEN_NAME).toString()

        // Track initial listing for retargeting
        val listingId = requireArguments().getLong(EXTRA_LISTING_ID, -1)
        // -1 is the default when no id was passed, so retargeting is tracked only for a supplied
        // listing id.
        if (listingId != -1L) {
            viewModel.trackRetargeting(listingId)
        }

        // System back tracks the back event before leaving the gallery.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            true
        ) {
          trackBackEvent()
          popScreen()
        }
    }

    override fun onResume() {
        // While the gallery is resumed the activity may rotate freely. Pausing locks it to
        // portrait again.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        super.onResume()
    }

    override fun onPause() {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    private fun setupCloseButton() {
        binding.fragmentListingImageDetailCloseBtn.setOnClickListener {
            trackBackEvent()
            popScreen()
        }

    }

    private fun popScreen() {
        try {
            // Throws IllegalStateException when this fragment is not hosted in a navigation graph.
            findNavController().popBackStack()
        } catch (e: IllegalStateException) {
            // No nav controller: close the hosting activity unless it is the main one
            requireActivity().apply {
                if (this !is MainActivity) {
                    finish()
                }
            }
        }
    }

    private fun trackBackEvent() {
        val position = binding.pager.currentItem + 1
        // Gives the share of the gallery reached, e.g. on the second of four images: position 2,
        // percent 25.0 × 2 = 50.0.
        val percent = (100.0 / images.size) * (binding.pager.currentItem + 1)
        viewModel.trackBackEvent(position, percent, images)
    }

    override fun onDestroyView() {
        // Detaches the adapter so the pager does not keep its page fragments referenced past this
        // view.
        view?.findViewById<ViewPager2>(R.id.pager)?.adapter = null
        super.onDestroyView()
    }

    private fun initPager(pos: Int) {
        // Pages live in this fragment's child fragment manager, and the count reads images each
        // time it is asked.
        binding.pager.adapter = object : FragmentStateAdapter(this) {

            override fun getItemCount() = images.size

            override fun createFragment(position: Int): Fragment =
                ImageFullFragment.createInstance(images[position])
        }

        // Set after the adapter so the position exists. false jumps there without a scroll
        // animation.
        binding.pager.setCurrentItem(pos, false)

        binding.imageIndicator.attachToViewPager2(binding.pager)
    }
}
