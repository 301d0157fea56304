/*
 * Binds one suggested listing into a card. The shared card helper fills the basic fields, then
 * this code sets up a horizontal image pager that snaps page by page and shows a page counter, the
 * optional title, year, place, status and seal views, the contact buttons and a favourite star.
 * Taps are passed to the nullable delegate, and a null delegate turns them into no-ops. Between
 * binds the holder keeps only the current image adapter, a view pool, the snap helper and the
 * star's tag, so bind must run on every reuse to replace listeners for the new listing.
 */
package de.galtator.app.listings.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import de.galtator.app.R
import de.galtator.app.adapter.CardMachineBindingHelper
import de.galtator.app.adapter.HorizontalMediaAdapter
import de.galtator.app.databinding.CardMaschineBinding
import de.galtator.app.listings.model.Listing
import de.galtator.app.listings.view.ListingDetailSuggestionsFragmentAdapter.ListingDetailSuggestionDelegate
import de.galtator.common.ListingType

class ListingDetailSuggestionViewHolder(
    internal val binding: CardMaschineBinding,
    var delegate: ListingDetailSuggestionDelegate?,
    private val lifecycle: Lifecycle,
) : RecyclerView.ViewHolder(binding.root) {

    private var imageAdapter: HorizontalMediaAdapter? = null
    private val context: Context = binding.root.context
    /**
     * The same helper is reused on every bind, and it is attached only while the list has no fling
     * listener, which skips re-attaching after the first bind.
     */
    val snapHelper: SnapHelper = PagerSnapHelper()
    /**
     * One pool per holder, handed to each image adapter created on bind.
     */
    private val listingsViewPool = RecyclerView.RecycledViewPool()

    fun bind(listing: Listing, isFavorite: Boolean) {
        // The helper fills the shared card fields first; the steps below then adjust visibility
        // and listeners on top of it.
        CardMachineBindingHelper(binding, isDetailView = false).set(listing)

        bindImagePager(listing)
        bindListingInformation(listing)
        bindCertificateInformation(listing)

        binding.buttons.btnPrimary.setOnClickListener {
            delegate?.onPrimaryContactButtonClick(listing)
        }

        // The secondary contact button is hidden for buy-now and auction listings; other types
        // leave its visibility as it is here.
        when (listing.listingType) {
            ListingType.BUY_NOW, ListingType.AUCTION -> binding.buttons.btnSecondary.visibility = View.GONE
            else -> {} // do nothing.
        }

        binding.buttons.btnSecondary.setOnClickListener {
            delegate?.onSecondaryContactButtonClick(listing)
        }

        bindFavoritesInformation(listing, isFavorite)
    }

    private fun bindCertificateInformation(listing: Listing) {
        if (listing.seller.isCertifiedDealer) {
            binding.seal.visibility = View.VISIBLE
            binding.seal.setImageResource(R.drawable.trust_seal)
        } else {
            binding.seal.visibility = View.GONE
        }
    }

    private fun bindListingInformation(listing: Listing) {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing value hides its view.
        binding.title.visibility = if (TextUtils.isEmpty(listing.title)) View.GONE else View.VISIBLE
        binding.buildYear.visibility = if (TextUtils.isEmpty(listing.yearOfManufacture)) View.GONE else View.VISIBLE
        // The place is hidden for these seller flags whatever its content.
        binding.place.visibility = if (listing.seller.isDating || listing.seller.isDunning) View.GONE else View.VISIBLE
        binding.status.visibility = if (TextUtils.isEmpty(listing.typeOfOffer)) View.GONE else View.VISIBLE

        // The delegate is captured at bind time, so the place listener is set only if a delegate
        // existed then.
        delegate?.let { listingsDelegate ->
            binding.place.setOnClickListener {
                listingsDelegate.onLocationClicked(listing)
            }
        }
    }

    private fun bindFavoritesInformation(listing: Listing, isFavorite: Boolean) {
        setFavoriteStar(isFavorite)

        binding.star.setOnClickListener {
            // The star flips at once, relative to the state it shows; the delegate owns the
            // stored state.
            val isFavoriteClicked = binding.star.tag != R.drawable.ic_star_solid
            setFavoriteStar(isFavoriteClicked)

            delegate?.onFavoriteClick(listing)
        }
    }

    /**
     * Both states use the same yellow tint, so only the drawable and the tag differ, and the click
     * handler reads that tag back.
     */
    private fun setFavoriteStar(isFavorite: Boolean) {
        if (isFavorite) {
            binding.star.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_solid))
            binding.star.setColorFilter(ContextCompat.getColor(context, R.color.yellow))
            binding.star.tag = R.drawable.ic_star_solid
        } else {
            binding.star.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_outlined))
            binding.star.setColorFilter(ContextCompat.getColor(context, R.color.yellow))
            binding.star.tag = R.drawable.ic_star_outlined
        }
    }

    private fun bindImagePager(listing: Listing) {
        if (listing.images.isNotEmpty()) {
            // A new adapter is built for each bind, so pages never carry over from the previous
            // listing.
            val imageAdapter = HorizontalMediaAdapter(listing, true, lifecycle, listingsViewPool)
            imageAdapter.delegate = (object : HorizontalMediaAdapter.ActionDelegate {
                override fun onImageClick(currentPosition: Int) {
                    delegate?.onListingClick(listing)
                }

                override fun onVideoFullScreenClick(currentPosition: Int) {
                    delegate?.onVideoFullScreenClick(listing, currentPosition)
                }
            })
            this.imageAdapter = imageAdapter

            binding.imageListMachine.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.imageListMachine.adapter = imageAdapter

            if (binding.imageListMachine.onFlingListener == null) {
                snapHelper.attachToRecyclerView(binding.imageListMachine)
            }

            binding.pages.visibility = View.VISIBLE
            // The counter resets to the first page on each bind, and its total counts videos as
            // well, so 3 images and 1 video show "1 / 4".
            binding.pages.text = String.format("%d / %d", 1, listing.images.size + listing.videos.size)

            val layoutManager = binding.imageListMachine.layoutManager
            val onScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The counter updates only once scrolling settles. With first visible position
                    // 2 of 4 it reads "3 / 4", and the delegate receives the zero-based 2.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Get the current visible item position
                        layoutManager?.let {
                            val findFirstVisibleItemPosition = (it as LinearLayoutManager).findFirstVisibleItemPosition()
                            binding.pages.text = String.format("%d / %d", findFirstVisibleItemPosition + 1, listing.images.size + listing.videos.size)
                            delegate?.onImageSwiped(listing, findFirstVisibleItemPosition)
                        }
                    }
                }
            }

            // Clearing first stops listeners from earlier binds updating this card with another
            // listing's counts.
            binding.imageListMachine.clearOnScrollListeners()
            binding.imageListMachine.addOnScrollListener(onScrollListener)

            binding.imageListMachine.visibility = View.VISIBLE
            binding.noImage.visibility = View.GONE
        } else {
            // With no images, the pager and counter are hidden and the placeholder is shown, even
            // when the listing has videos.
            binding.imageListMachine.visibility = View.GONE
            binding.pages.visibility = View.GONE
            binding.noImage.visibility = View.VISIBLE
        }
    }
}
