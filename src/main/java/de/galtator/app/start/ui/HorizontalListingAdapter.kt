/*
 * Shows listings as cards in a RecyclerView, diffing submitted lists by listing id and content and
 * forwarding card taps to an ActionDelegate. Each bind sets the click handler and the card fields
 * from the listing at that position. Item ids come from the same id the diff uses for identity.
 */
package de.galtator.app.start.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import de.galtator.app.R
import de.galtator.app.common.loadImage
import de.galtator.app.databinding.ListingCardButtonBinding
import de.galtator.app.listings.model.Listing

class HorizontalListingAdapter(
  private val delegate: ActionDelegate
) : ListAdapter<Listing, HorizontalListingAdapter.HorizontalViewHolder>(DiffCallback) {

  init {
    // Stable ids require getItemId to return a unique, unchanging value per item; listing.id
    // serves both here and in areItemsTheSame.
    setHasStableIds(true)
  }

  override fun getItemId(position: Int): Long = getItem(position).id

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val binding = ListingCardButtonBinding.inflate(inflater, parent, false)
    return HorizontalViewHolder(binding)
  }

  override fun onBindViewHolder(holder: HorizontalViewHolder, position: Int) {
    getItem(position)?.let { listing ->
      holder.itemView.setOnClickListener {
        delegate.onListingClick(listing)
      }
      holder.bind(listing)
    }
  }

  inner class HorizontalViewHolder(
    private val binding: ListingCardButtonBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    fun bind(listing: Listing) {
      val context = binding.root.context
      // Exactly one of the placeholder and the image view is visible, depending on whether the
      // listing has any images.
      binding.noImage.isVisible = listing.images.isEmpty()
      binding.image.isVisible = listing.images.isNotEmpty()

      binding.image.loadImage(listing.firstImage)

      // A null listingType makes the nullable equals return false, so such listings get the
      // auction label, as does any key other than standard.
      val listingTypeLabel = if (listing.listingType?.key.equals("standard")) {
        context.getString(R.string.listing)
      } else {
        context.getString(R.string.auction)
      }
      binding.type.text = listing.machineType
      binding.title.text = listing.title
      binding.price.text = listing.getPriceAsText()
      binding.listingCardButtonListingType.text = listingTypeLabel
      binding.overlayDeleted.isVisible = listing.deleted
    }
  }

  companion object DiffCallback : DiffUtil.ItemCallback<Listing>() {

    override fun areItemsTheSame(
      oldItem: Listing,
      newItem: Listing
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
      oldItem: Listing,
      newItem: Listing
    ): Boolean = oldItem == newItem
  }

  interface ActionDelegate {
    fun onListingClick(listing: Listing)
  }
}
