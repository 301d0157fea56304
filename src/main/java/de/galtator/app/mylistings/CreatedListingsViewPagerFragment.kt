/*
 * Shows the user's own listings as three tabs in a ViewPager2 and turns the view model's event
 * flows into navigation, analytics events, dialogs and the edit screen. onViewCreated builds the
 * page adapter, links the tab strip to the pager, sets the toolbar, then hands five view model
 * flows to safeCollectFlowOnStarted. The pager and mediator fields are set in onViewCreated and
 * cleared in onDestroyView, so the two must run in that order for the non-null assertions to hold.
 */
package de.galtator.app.mylistings

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.galtator.app.R
import de.galtator.app.databinding.MyListingsViewPagerBinding
import de.galtator.app.mylistings.edit.ListingEditGeneralActivity
import de.galtator.app.utils.Utils
import de.galtator.app.utils.extensions.safeCollectFlowOnStarted
import de.galtator.app.utils.viewBinding

class CreatedListingsViewPagerFragment: Fragment(R.layout.my_listings_view_pager) {
    private val binding by viewBinding(MyListingsViewPagerBinding::bind)
    /**
     * Scoped to this fragment, with the Factory supplying how the model is constructed.
     */
    val viewModel: CreatedListingsViewModel by viewModels {
        CreatedListingsViewModel.Factory
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var myListingsViewPagerAdapter: MyListingsViewPagerAdapter

    /**
     * Nullable so onDestroyView can drop the reference; every use asserts non-null, which only
     * holds between onViewCreated and onDestroyView.
     */
    private var viewPager2: ViewPager2? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * With fullScreen false only the title is set; true also adds a back arrow that pops the
     * navigation back stack.
     */
    private fun setToolbar(fullScreen: Boolean) {
        binding.toolbarSearchResults.setTitle(R.string.meine_inserate)
        if (fullScreen) {
            binding.toolbarSearchResults.setNavigationIcon(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.quantum_ic_arrow_back_grey600_24, null
                )
            )
            binding.toolbarSearchResults.setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // childFragmentManager and the view lifecycle tie the page fragments to this fragment and
        // its current view, so a new adapter is built each time the view is recreated.
        myListingsViewPagerAdapter = MyListingsViewPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        viewPager2 = view.findViewById(R.id.my_listings_pager)
        viewPager2!!.adapter = myListingsViewPagerAdapter
        // Positions 0, 1 and 2 get the all, active and not-active titles; any other position gets
        // a tab with no text, and the tab count comes from the adapter's item count.
        tabLayoutMediator = TabLayoutMediator(
            view.findViewById<TabLayout>(R.id.my_listings_tab_layout)!!,
            viewPager2!!,
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                when (position) {
                    0 -> {
                        tab.setText(requireContext().getString(R.string.all))
                    }

                    1 -> {
                        tab.setText(requireContext().getString(R.string.active))
                    }

                    2 -> {
                        tab.setText(requireContext().getString(R.string.not_active))
                    }
                }
            }
        )
        // Must follow setting the adapter, since TabLayoutMediator.attach throws
        // IllegalStateException when the pager has no adapter.
        tabLayoutMediator!!.attach()
        setToolbar(true)
        // Each click logs the listing id as a string, then opens the detail screen with the raw id
        // and the user-listing flag set to true.
        safeCollectFlowOnStarted(viewModel.clickedListing) { listing ->
            val bundle = Bundle()
            bundle.putString(getString(R.string.listingId), listing.id.toString())
            Utils.trackEvent(activity, getString(R.string.openListingDetails), bundle)
            findNavController().navigate(
                R.id.action_to_listing_detail,
                bundleOf(
                    "fragment_listing_detail_listing_id" to listing.id,
                    "fragment_listing_detail_user_listing" to true
                )
            )
        }

        // Deletion needs confirmation: only the positive button calls onAdDeleteConfirmed, while
        // cancel, back or tapping outside do nothing.
        safeCollectFlowOnStarted(viewModel.deleteListing) { listing ->
            MaterialAlertDialogBuilder(requireActivity(), R.style.Default_Dialog_Style)
                .setTitle(R.string.delete_listing_title)
                .setMessage(R.string.delete_listing_message)
                .setPositiveButton(getString(R.string.delete)) { _, _ ->
                    viewModel.onAdDeleteConfirmed(listing)
                }
                .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                }
                .setCancelable(true)
                .show()
        }

        safeCollectFlowOnStarted(viewModel.editListing) { listing ->
            val bundle = Bundle()
            bundle.putString(getString(R.string.listingId), listing.id.toString())
            Utils.trackEvent(activity, getString(R.string.editListing), bundle)
            startActivity(
                ListingEditGeneralActivity.buildIntent(
                    requireActivity().applicationContext,
                    listing.id,
                    null
                )
            )
        }

        safeCollectFlowOnStarted(viewModel.toggledListing) { listing ->
            val bundle = Bundle()
            bundle.putString(getString(R.string.listingId), listing.id.toString())
            // The logged event follows the paused flag, so a listing with paused = true logs
            // activateListing and one with paused = false logs pauseListing.
            if (listing.paused) {
                Utils.trackEvent(activity, getString(R.string.activateListing), bundle)
            } else {
                Utils.trackEvent(activity, getString(R.string.pauseListing), bundle)
            }
        }

        safeCollectFlowOnStarted(viewModel.errorMessage) { errorMessage ->
            when (errorMessage) {
                ErrorMessage.LISTING_ACTIVATE -> {
                    // Skips the dialog when the fragment has no context.
                    context?.let { ctx ->
                        Utils.showErrorDialog(
                            ctx,
                            ctx.getString(R.string.aktivieren_fehlgeschlagen),
                            ctx.getString(R.string.kontingent_erschoepft)
                        )
                    }
                }
            }
        }
    }

    /**
     * Detaches the mediator before clearing the adapter and calls super last; the asserts throw if
     * onViewCreated never ran for this view.
     */
    override fun onDestroyView() {
        tabLayoutMediator!!.detach()
        tabLayoutMediator = null
        viewPager2!!.adapter = null
        viewPager2 = null
        binding.myListingsPager.adapter = null
        super.onDestroyView()
    }
}
