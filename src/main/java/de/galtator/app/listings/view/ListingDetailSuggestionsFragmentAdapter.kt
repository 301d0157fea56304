/*
 * Feeds a list whose row 0 is the main listing and whose later rows are suggested listings. Row 0
 * is a header, or a Compose-backed placeholder when the listing isn't effectively visible.
 * Suggestion row p shows dataSet[p - 1] and is starred when that listing's id is in the favourites
 * list. setSuggestions and setFavorites each replace their list and rebind every row. Holders get
 * the delegate at creation, while row clicks read the adapter's delegate when they fire.
 */
package de.galtator.app.listings.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import de.galtator.app.categories.Category
import de.galtator.app.databinding.CardMaschineBinding
import de.galtator.app.databinding.ListingDetailHeaderViewBinding
import de.galtator.app.listings.model.Listing
import de.galtator.app.listings.viewmodel.ListingDetailViewModel

class ListingDetailSuggestionsFragmentAdapter(
    private val listing: Listing,
    var delegate: ListingDetailSuggestionDelegate?,
    private val viewModel: ListingDetailViewModel,
    private val lifecycle: Lifecycle,
) : RecyclerView.Adapter<ViewHolder>() {

    private var dataSet: List<Listing> = emptyList()
    private var currentFavorites: List<Long> = emptyList()

    override fun getItemCount(): Int {
        // One extra row for row 0, so an empty suggestion list still gives a count of 1.
        return dataSet.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                // The row 0 type follows the listing's current visibility each time it is asked.
                if (listing.effectivelyVisible) {
                    VIEW_TYPE_HEADER
                } else {
                    VIEW_TYPE_INVISIBLE_LISTING
                }
            }

            else -> VIEW_TYPE_SUGGESTION
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = ListingDetailHeaderViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                ListingDetailHeaderViewHolder(binding, delegate, lifecycle)
            }
            // The placeholder is a ComposeView built in code, with no layout inflation.
            VIEW_TYPE_INVISIBLE_LISTING -> ListingDetailInvisibleViewHolder(ComposeView(parent.context))
            else -> {
                val binding = CardMaschineBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                ListingDetailSuggestionViewHolder(binding, delegate, lifecycle)
            }
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        if (holder is ListingDetailHeaderViewHolder) {
            // The header is told whether suggestions exist and gets the view model's media
            // position, so it can restore the shown page.
            holder.bind(listing, dataSet.isNotEmpty(), viewModel.currentMediaPosition)
        } else if (holder is ListingDetailInvisibleViewHolder) {
            holder.bind(dataSet.isNotEmpty())
        } else if (holder is ListingDetailSuggestionViewHolder && position > 0) {
            val listing = dataSet[position - 1]
            holder.bind(listing, currentFavorites.contains(listing.id))

            // The row click reads the adapter's delegate at click time, not the one the holder got
            // at creation.
            holder.itemView.setOnClickListener {
                delegate?.onListingClick(listing)
            }
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Drops the row click listener set in onBindViewHolder before the view is reused.
        holder.itemView.setOnClickListener(null)
    }

    fun setSuggestions(suggestions: List<Listing>) {
        dataSet = suggestions
        // Replaces the list; the row count and row 0 can change, so every row is rebound.
        notifyDataSetChanged()
    }

    fun setFavorites(favorites: List<Long>) {
        currentFavorites = favorites
        // Favourite state lives in every suggestion row, so all rows are rebound, row 0 included.
        notifyDataSetChanged()
    }

    interface ListingDetailSuggestionDelegate {
        fun onCategoryClicked(
            category: Category,
            isLeaf: Boolean,
        )

        fun onSellerLocationClicked(listing: Listing)

        fun onFavoriteClick(listing: Listing)

        fun onListingClick(listing: Listing)

        fun onLocationClicked(listing: Listing)

        fun onImageClicked(
            listing: Listing,
            currentImagePosition: Int,
        )

        fun onVideoFullScreenClick(
            listing: Listing,
            currentPosition: Int,
        )

        fun onImageSwiped(
            listing: Listing,
            currentPosition: Int,
        )

        fun onPrimaryContactButtonClick(listing: Listing)

        fun onSecondaryContactButtonClick(listing: Listing)

        fun onWhatsAppButtonClick(listing: Listing)
    }

    companion object {
        /**
         * onCreateViewHolder builds a suggestion card for any type other than the header and
         * placeholder types.
         */
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_SUGGESTION = 2
        const val VIEW_TYPE_INVISIBLE_LISTING = 3
    }
}
