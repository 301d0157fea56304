/*
 * Shows a list of bookmarked listings as cards in a RecyclerView and sends every user action on a
 * card to a BookmarksActionDelegate. Each ListingViewHolder fills its card in bind, including a
 * horizontal media carousel, an auction banner and a watchlist star. The star's state is looked up
 * asynchronously in the given lifecycle's coroutine scope. updateBookmarks swaps the list and
 * rebinds every card. onViewRecycled releases the banner's composition when a card leaves the
 * screen.
 */
package de.galtator.app.favorites.bookmarks

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import de.galtator.app.R
import de.galtator.app.adapter.CardMachineBindingHelper
import de.galtator.app.adapter.HorizontalMediaAdapter
import de.galtator.app.databinding.CardMaschineBinding
import de.galtator.app.listings.model.Listing
import de.galtator.app.listings.model.ListingRepository
import de.galtator.app.search.model.LocationMapType
import de.galtator.app.search.ui.LocationMapViewModel.Companion.navigateToLocationMap
import de.galtator.common.ListingType
import de.galtator.core.ui.components.AuctionBanner
import kotlinx.coroutines.launch

class BookmarksAdapter(
    private val actionDelegate: BookmarksActionDelegate, private val lifecycle: Lifecycle,
) :
    RecyclerView.Adapter<BookmarksAdapter.ListingViewHolder>() {
    var bookmarks = listOf<Listing>()
    /**
     * One pool is shared by the nested media carousels of all cards, so media item views scrolled
     * out in one card can be reused in another.
     */
    private val listingsViewPool = RecyclerView.RecycledViewPool()

    inner class ListingViewHolder(val binding: CardMaschineBinding, val lifecycle: Lifecycle) :
        RecyclerView.ViewHolder(binding.root) {
        val context = binding.root.context
        // Set at the start of bind. The listeners created once in init read it at click time, so
        // after recycling they act on the listing now shown. A click before the first bind would
        // throw.
        private lateinit var currentListing: Listing

        init {
            val clickListener: (View) -> Unit = {
                actionDelegate.onListingClick(currentListing)
            }
            itemView.setOnClickListener(clickListener)
            // Taps on the inner carousel would otherwise go to its items. RVClickHandler turns a
            // near-motionless tap into performClick on the carousel, and that runs the same
            // clickListener set on the next line.
            binding.imageListMachine.setOnTouchListener(RVClickHandler(binding.imageListMachine))
            binding.imageListMachine.setOnClickListener(clickListener)
            binding.starTouchable.setOnClickListener {
                // The star's tag records which icon is shown. A missing tag does not equal the
                // solid id, so the first tap shows the solid star. The icon flips at once, before
                // the delegate is told.
                setFavoriteStar(binding.star.tag != R.drawable.ic_star_solid)
                addListingWatchlist()
            }
        }

        private fun addListingWatchlist() {
            actionDelegate.onListingStarChange(currentListing)
        }

        suspend fun isStared(listingId: Long): Boolean {
            return ListingRepository().isListingWatchlistId(listingId)
        }

        fun bind(listing: Listing) {
            currentListing = listing
            CardMachineBindingHelper(binding, isDetailView = false).set(listing)

            // The lookup runs in the lifecycle's coroutine scope, and the star changes only when
            // the result arrives and the card still shows that listing. Until then the icon from
            // the last bind stays.
            lifecycle.coroutineScope.launch {
                val stared = isStared(listing.id)
                if (currentListing.id == listing.id) {
                    setFavoriteStar(stared)
                }
            }
            // These read currentListing when clicked, not the listing captured at bind time.
            binding.buttons.btnSecondary.setOnClickListener { actionDelegate.onSecondaryContactButtonClick(currentListing) }
            binding.buttons.btnPrimary.setOnClickListener { actionDelegate.onPrimaryContactButtonClick(currentListing) }
            if (listing.images.isEmpty() && listing.videos.isEmpty()) {
                binding.imageListMachine.visibility = GONE
                binding.pages.visibility = GONE
                binding.noImage.visibility = VISIBLE
            } else {
                // A new media adapter is built on every bind. Its callbacks capture this bind's
                // listing.
                val adapter = HorizontalMediaAdapter(listing, true, lifecycle, listingsViewPool)
                adapter.delegate = (object : HorizontalMediaAdapter.ActionDelegate {
                    override fun onImageClick(currentPosition: Int) {
                        actionDelegate.onListingClick(listing)
                    }

                    override fun onVideoFullScreenClick(currentPosition: Int) {
                        actionDelegate.onVideoFullScreenClick(listing, currentPosition)
                    }
                })
                binding.imageListMachine.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                val snapHelper = PagerSnapHelper()
                // attachToRecyclerView throws if the RecyclerView already has a fling listener.
                // The carousel view is reused across binds, so only the first bind attaches the
                // snap helper.
                if (binding.imageListMachine.onFlingListener == null) {
                    snapHelper.attachToRecyclerView(binding.imageListMachine)
                }
                binding.imageListMachine.adapter = adapter
                binding.pages.visibility = VISIBLE
                // The total counts images and videos together. With 3 images and 1 video the
                // counter starts at "1 / 4".
                binding.pages.text = String.format(
                    "%d / %d", 1,
                    listing.images.size + listing.videos.size
                )
                val layoutManager = binding.imageListMachine.layoutManager
                val scrollListener: RecyclerView.OnScrollListener =
                    object : RecyclerView.OnScrollListener() {

                        override fun onScrollStateChanged(
                            recyclerView: RecyclerView,
                            newState: Int
                        ) {
                            super.onScrollStateChanged(recyclerView, newState)
                            // The counter is updated only once scrolling settles, not on every
                            // frame of a drag or fling.
                            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                                return
                            }
                            if (layoutManager != null) {
                                // Positions are zero-based, so settling on the second item gives
                                // position 1 and "2 / 4" in the example above. This fires each
                                // time the carousel settles there, so the swipe report can repeat.
                                val position =
                                    (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                                binding.pages.text = String.format(
                                    "%d / %d", position + 1,
                                    listing.images.size + listing.videos.size
                                )
                                if (position == 1) {
                                    // user has swiped to the second page
                                    actionDelegate.onListingImageSwiped(listing)
                                }
                            }
                        }
                    }
                // Without this, listeners from earlier binds would stay on the reused carousel and
                // update the counter and report swipes for listings this card no longer shows.
                binding.imageListMachine.clearOnScrollListeners()
                binding.imageListMachine.addOnScrollListener(scrollListener)
                binding.imageListMachine.visibility = VISIBLE
                binding.noImage.visibility = GONE
            }

            val auctionDetails = listing.auctionDetails
            // If auctionDetails is null, both dates are null and the banner is hidden.
            val (startDate, endDate) = auctionDetails?.startDate to auctionDetails?.endDate
            if (startDate != null && endDate != null &&
                listing.listingType == ListingType.AUCTION
            ) {
                binding.auctionBanner.visibility = VISIBLE
                binding.auctionBanner.setContent {
                    AuctionBanner(
                        startTime = startDate,
                        endTime = endDate
                    )
                }
            } else {
                binding.auctionBanner.visibility = GONE
            }

            if (listing.seller.isCertifiedDealer) {
                binding.seal.visibility = VISIBLE
                binding.seal.setImageResource(R.drawable.trust_seal)
            } else {
                binding.seal.visibility = GONE
            }

            // TextUtils.isEmpty is true for both null and "", so a missing title, year or offer
            // type hides its view.
            binding.title.visibility = if (TextUtils.isEmpty(listing.title)) GONE else VISIBLE
            binding.buildYear.visibility = if (TextUtils.isEmpty(listing.yearOfManufacture)) GONE else VISIBLE
            binding.status.visibility = if (TextUtils.isEmpty(listing.typeOfOffer)) GONE else VISIBLE

            binding.place.setOnClickListener {
                val latLng: LatLng? = listing.machineLocation.getLatLng()
                val detailLocationText = listing.detailLocationText()
                // Coordinates or a detail text for the machine are enough to choose the machine
                // map. Only when both are absent does it switch to the seller's location, and the
                // seller's text is then used as the label.
                val locationType = if (latLng != null || detailLocationText != null)
                {
                    LocationMapType.Machine
                } else {
                    LocationMapType.Seller
                }
                it.findNavController().navigateToLocationMap(
                    latLng,
                    detailLocationText ?: listing.sellerLocationText(),
                    locationType
                )
            }
        }

        fun recycle() {
            // Releases the Compose content of the auction banner so it does not keep running for a
            // card that is off screen.
            binding.auctionBanner.disposeComposition()
        }

        // Both states use the same yellow tint. The tag is kept in step with the icon because the
        // star's click handler reads it to decide the next state.
        fun setFavoriteStar(isWatchlisted: Boolean) {
            if (isWatchlisted) {
                binding.star.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_star_solid
                    )
                )
                binding.star.setColorFilter(ContextCompat.getColor(context, R.color.yellow))
                binding.star.tag = R.drawable.ic_star_solid
            } else {
                binding.star.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_star_outlined
                    )
                )
                binding.star.setColorFilter(ContextCompat.getColor(context, R.color.yellow))
                binding.star.tag = R.drawable.ic_star_outlined
            }
        }
    }

    /**
     * Touch listener that separates a tap from a swipe by how far the finger moved between down
     * and up.
     */
    class RVClickHandler(private val mRecyclerView: RecyclerView?) :
        View.OnTouchListener {
        private var mStartX: Float = 0.toFloat()
        private var mStartY: Float = 0.toFloat()

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mStartX = event.x
                    mStartY = event.y
                }

                MotionEvent.ACTION_UP -> {
                    val x = event.x
                    val y = event.y
                    // The threshold is 3.0 on each axis. Down at (10,10) and up at (12,11) differ
                    // by 2 and 1, which counts as a click. Up at (14,10) differs by 4 on x, so it
                    // does not.
                    val isAClick = detectClick(mStartX, mStartY, x, y)
                    if (isAClick) {
                        mRecyclerView!!.performClick()
                        // Only a detected click consumes the event. Every other event returns
                        // false, so the carousel still scrolls normally.
                        return true
                    }
                }
            }
            return false
        }

        private fun detectClick(startX: Float, startY: Float, endX: Float, endY: Float): Boolean {
            val differenceX = Math.abs(startX - endX)
            val differenceY = Math.abs(startY - endY)
            return differenceX < CLICK_ACTION_THRESHOLD && differenceY < CLICK_ACTION_THRESHOLD
        }

        companion object {

            /**
             * Compared in the view's touch coordinates, on each axis separately.
             */
            private const val CLICK_ACTION_THRESHOLD = 3.0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CardMaschineBinding.inflate(inflater, parent, false)

        return ListingViewHolder(binding, lifecycle)
    }

    /**
     * Reads the public bookmarks list. Assigning that list directly, without updateBookmarks,
     * leaves the shown cards out of step with the count.
     */
    override fun getItemCount(): Int = bookmarks.size

    override fun onBindViewHolder(viewHolder: ListingViewHolder, position: Int) {
        val bookmark = bookmarks[position]

        viewHolder.bind(bookmark)
    }

    override fun onViewRecycled(holder: ListingViewHolder) {
        // Banner cleanup runs before the holder goes back to the pool.
        holder.recycle()

        super.onViewRecycled(holder)
    }

    fun updateBookmarks(newBookmarksList: List<Listing>) {
        bookmarks = newBookmarksList
        // There is no diffing here, so every visible card is rebound. Each rebind also starts a
        // new star lookup.
        notifyDataSetChanged()
    }

    /**
     * Callbacks for each card action. Each one receives the listing of the card it came from, and
     * the full-screen video callback also gets the media position.
     */
    interface BookmarksActionDelegate {
        fun onListingStarChange(listing: Listing)
        fun onListingClick(listing: Listing)
        fun onListingImageSwiped(listing: Listing)
        fun onVideoFullScreenClick(listing: Listing, currentPosition: Int)
        fun onSecondaryContactButtonClick(listing: Listing)
        fun onPrimaryContactButtonClick(listing: Listing)
    }

}
