/*
 * Shows a list of Listing items as card views in a RecyclerView and sends each user action to the
 * ListingActionsDelegate given at construction. Callers pass a whole new list to updateListings,
 * which replaces the listings field and redraws every row. onCreateViewHolder inflates one card
 * binding per holder. onBindViewHolder sets the whole-card click and then calls bind, which fills
 * the texts, badges, pause icon and image and wires the pause, delete and edit buttons.
 */
package de.galtator.app.mylistings

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import de.galtator.app.R
import de.galtator.app.databinding.MyListingCardButtonBinding
import de.galtator.app.listings.model.Listing

class CreatedListingAdapter(
    private val actionsDelegate: ListingActionsDelegate,
) : RecyclerView.Adapter<CreatedListingAdapter.ListingViewHolder>() {

    /**
     * This interface dictates how Delegates must respond to click events.
     */
    interface ListingActionsDelegate {
        fun onListingClick(listing: Listing)
        fun onListingEdit(listing: Listing)
        /**
         * Called by the pause button. The adapter never changes paused itself, so the icon flips
         * only after an updated list is passed in.
         */
        fun onToggleActivation(listing: Listing)
        fun onListingDelete(listing: Listing)
    }

    inner class ListingViewHolder(val binding: MyListingCardButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(listing: Listing, listener: ListingActionsDelegate) {
            val context = binding.root.context

            // Both badges are set either way on every bind because holders are recycled, so a
            // badge from an earlier listing must be hidden again.
            binding.pause.visibility = if (listing.paused) View.VISIBLE else View.GONE
            binding.blocked.visibility = if (listing.blocked) View.VISIBLE else View.GONE

            binding.inseratId.text = context.resources.getString(R.string.listing_id_formattable, listing.id.toString())
            binding.type.text = listing.machineType
            // GONE, unlike INVISIBLE, collapses the view, so an empty type takes no space.
            binding.type.visibility = if (listing.machineType.isEmpty()) View.GONE else View.VISIBLE
            binding.title.text = listing.title
            binding.title.visibility = if (listing.title.isEmpty()) View.GONE else View.VISIBLE

            // pause button setup
            val pauseRes = if (listing.paused) R.drawable.ic_play else R.drawable.ic_pause
            // The icon shows what a tap would do: a paused listing shows play, and an active one
            // shows pause.
            binding.btnPause.setImageResource(pauseRes)

            // A null image still goes through the loader so the recycled view is cleared and any
            // earlier request for it is replaced.
            listing.firstImage.let { imgUrl ->
                val imageView = binding.imageListMachine
                SingletonImageLoader.get(imageView.context).enqueue(
                    ImageRequest.Builder(imageView.context)
                        .data(imgUrl)
                        .target(imageView)
                        .build()
                )
            }

            // Each listener captures the listing from this bind, so a tap reports the listing
            // shown when the holder was last bound.
            binding.btnPause.setOnClickListener {
                listener.onToggleActivation(listing)
            }
            binding.btnDelete.setOnClickListener {
                listener.onListingDelete(listing)
            }
            binding.btnEdit.setOnClickListener {
                listener.onListingEdit(listing)
            }
        }
    }

    /**
     * Assigning this directly skips notifyDataSetChanged, so updateListings is the call that keeps
     * the rows in sync.
     */
    var listings = listOf<Listing>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListingViewHolder {
        val viewBind = MyListingCardButtonBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ListingViewHolder(viewBind)
    }

    override fun getItemCount() = listings.size

    override fun onBindViewHolder(viewHolder: ListingViewHolder, position: Int) {
        // When tapped, this indexes the current listings with the position captured at bind time.
        viewHolder.itemView.setOnClickListener { actionsDelegate.onListingClick(listings[position]) }
        viewHolder.bind(listings[position], actionsDelegate)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateListings(newListingList: List<Listing>) {
        listings = newListingList
        // This redraws every row with no diffing, so rows get no change animations, and the lint
        // warning for that is suppressed.
        notifyDataSetChanged()
    }
}
