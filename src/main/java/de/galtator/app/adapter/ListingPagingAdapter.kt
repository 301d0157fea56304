/*
 * Shows a vertical list of listing cards with up to three extra row kinds: a push-permission card
 * at adapter position 5, a header before the extra results, and a loading row at the end while
 * more pages exist. getItemCount, getItemViewType and mapPositionToItem each work out the same row
 * layout from items, extraItems, hasMore and shouldShowPermissionCard, so a change to one must be
 * made in all three. Each listing card fills its fields, loads its watchlist star in a coroutine,
 * and sets up a horizontal media carousel that shares one view pool with the other cards.
 * Assigning items or extraItems does not notify the list, but hasMore() calls
 * notifyDataSetChanged.
 */
package de.galtator.app.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.SnapHelper
import de.galtator.app.App
import de.galtator.app.R
import de.galtator.app.common.viewmodel.AppExtra
import de.galtator.app.databinding.CardMaschineBinding
import de.galtator.app.databinding.MarketingPushPermissionRvItemBinding
import de.galtator.app.inquiry.whatapp.WhatsAppClickViewModel
import de.galtator.app.listings.model.Listing
import de.galtator.app.listings.model.ListingAuctionDetailsNew
import de.galtator.app.listings.model.ListingRepository
import de.galtator.core.ui.components.AuctionBanner
import de.galtator.app.utils.ConnectivityHelper
import de.galtator.app.utils.isWhatsAppInstalled
import de.galtator.app.utils.repositories.PermissionRepository
import de.galtator.common.ListingType
import de.galtator.core.ui.theme.AppTheme
import de.galtator.core.ui.utils.UiText
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.properties.Delegates

class ListingPagingAdapter(
    private val listener: OnListingClickListener?,
    private val imageSwipeListener: ImageSwipeListener,
    showPermissionCard: Boolean = false,
    showPermissionPopup: Boolean = false,
    private val enableVideoPlayPause: Boolean = true,
    private val onActivateClickListener: View.OnClickListener? = null,
    private val discardListener: (() -> Unit)? = null,
    private val permissionPopupListener: (() -> Unit)? = null,
    private val lifecycle: Lifecycle,
    private val viewModelStore: ViewModelStore,
    private val permissionRepository: PermissionRepository,
    private val connectivityHelper: ConnectivityHelper? = null,
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Both lists have plain setters. The list redraws only after a notify call, for example
     * through hasMore(). Rows for extraItems come after all rows for items, with a header row
     * between them.
     */
    var items = emptyList<Listing>()
    var extraItems = emptyList<Listing>()

    /**
     * When true, getItemCount adds one loading row at the end. Binding that row calls
     * onLastElement.
     */
    private var hasMore = false
    /**
     * The observable delegate runs on every assignment, even when the value is unchanged, and each
     * time it redraws the row at position 0.
     */
    var totalResults: Int by Delegates.observable(0) { _, _, _ ->
        notifyItemChanged(0)
    }
    var resultsIfOverThreshold: Int? by Delegates.observable<Int?>(null) { _, _, _ ->
        notifyItemChanged(0)
    }
    /**
     * shouldShowPermissionCard is only true while the push permission has not been granted
     */
    var shouldShowPermissionCard: Boolean = false
        get() = field && !permissionRepository.isPushPermissionGranted()
        set(value) {
            // Stores false whenever a popup is pending, so the card and the popup are never both
            // shown. Example: if shouldShowPermissionPopup is true, setting this to true stores
            // false.
            field = !shouldShowPermissionPopup && value
        }

    /**
     * shouldShowPermissionPopup is only true while the push permission has not been granted
     */
    var shouldShowPermissionPopup: Boolean = false
        get() = field && !permissionRepository.isPushPermissionGranted()
        set(value) {
            // Setting the popup to true also clears the card. This is why init sets the popup
            // first: if both constructor flags are true, the card ends up false.
            field = value
            if (value)
                shouldShowPermissionCard = false
        }

    companion object {
        /**
         * Row view types. getItemViewType picks one for each position, and onCreateViewHolder
         * inflates the matching layout.
         */
        private const val ITEM_VIEW_TYPE_AD = 0
        private const val ITEM_VIEW_TYPE_LAZY = 1
        private const val ITEM_VIEW_TYPE_PERMISSION_CARD = 2
        private const val ITEM_VIEW_TYPE_HEADER = 3

        /**
         * Cap passed to listingsViewPool in init.
         */
        private const val MAX_RECYCLED_VIEWS_IMAGE = 12

        /**
         * Adapter position of the permission card. It also sets the offset that mapPositionToItem
         * removes for later rows.
         */
        private const val PERMISSION_CARD_POS = 5
    }

    /**
     * Each bind calls setContent, which replaces the previous composition with the new text.
     */
    class HeaderHolder(val composeView: ComposeView) : ViewHolder(composeView) {
        fun bind(text: UiText) {
            composeView.setContent {
                AppTheme {
                    Text(
                        text = text.asString(),
                        modifier = Modifier.padding(16.dp),
                        style = MaterialTheme.typography.headlineMedium
                    )
                }
            }
        }
    }

    class LazyHolder(itemView: View) : ViewHolder(itemView)

    /**
     * Passes a tap on the nested horizontal media list on to that list's performClick, so a tap
     * opens the listing while swipes still scroll. Only an UP that counts as a click returns true.
     * Every other event returns false, so the list keeps handling the gesture. A null RecyclerView
     * throws at the !! on the first tap.
     */
    class RVClickHandler(private val mRecyclerView: RecyclerView?) :
        OnTouchListener {
        private var mStartX = 0f
        private var mStartY = 0f
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mStartX = event.x
                    mStartY = event.y
                }

                MotionEvent.ACTION_UP -> {
                    val endX: Float = event.x
                    val endY: Float = event.y
                    if (detectClick(mStartX, mStartY, endX, endY)) {
                        mRecyclerView!!.performClick()
                        return true
                    }
                }
            }
            return false
        }

        private fun detectClick(startX: Float, startY: Float, endX: Float, endY: Float): Boolean {
            // Movement of less than 3px on both axes counts as a click
            val dx = startX - endX
            val dy = startY - endY

            return abs(dx) < 3 && abs(dy) < 3
        }
    }

    /**
     * An inner class, so it reads the outer enableVideoPlayPause. The listeners set in init read
     * currentListing when clicked, so they always act on the latest bound listing. A click that
     * arrives before the first bind would hit the uninitialized lateinit and throw.
     */
    inner class ListingViewHolder(
        val binding: CardMaschineBinding,
        private val listener: OnListingClickListener?,
        private val imageSwipeListener: ImageSwipeListener,
        private val lifecycle: Lifecycle,
        private val viewPool: RecycledViewPool? = null,
        private val viewModelStore: ViewModelStore,
    ) : ViewHolder(binding.root) {
        /**
         * Set at the start of every bind. The async star lookup checks it to drop results for a
         * listing that is no longer shown.
         */
        private lateinit var currentListing: Listing
        /**
         * Reassigned on every bind, so the view model is looked up for the listing currently
         * bound.
         */
        lateinit var whatsappViewModel: Lazy<WhatsAppClickViewModel>

        init {
            val context = binding.root.context

            binding.root.setOnClickListener {
                listener?.onListingClick(currentListing)
            }
            binding.imageListMachine.setOnTouchListener(RVClickHandler(binding.imageListMachine))
            binding.imageListMachine.setOnClickListener { listener?.onListingClick(currentListing) }

            // Flips the star optimistically and then calls the listener. The drawable id kept in
            // the view's tag is the current state. The tap does nothing when no listener is set.
            binding.starTouchable.setOnClickListener {
                listener?.let {
                    if (binding.star.tag == R.drawable.ic_star_solid) {
                        binding.star.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_star_outlined
                            )
                        )
                        binding.star.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.yellow
                            ),
                        )
                        binding.star.tag = R.drawable.ic_star_outlined
                    } else {
                        binding.star.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_star_solid
                            )
                        )
                        binding.star.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.yellow
                            ),
                        )
                        binding.star.tag = R.drawable.ic_star_solid
                    }
                    toggleListingWatchlist()
                }
            }
        }

        private fun toggleListingWatchlist() {
            listener?.onListingStarToggle(currentListing)
        }

        /**
         * Creates a new ListingRepository on every call and asks it whether the id is on the
         * watchlist.
         */
        private suspend fun isStared(id: Long): Boolean {
            return ListingRepository().isListingWatchlistId(id)
        }

        fun bind(
            listing: Listing,
            instantAutoplay: Boolean,
        ) {
            val context = binding.root.context

            currentListing = listing

            // The view model is created only the first time the WhatsApp button is tapped. It is
            // keyed by the listing id string in the shared store, so rebinding the same listing
            // reuses the same instance. The extras carry the id to the factory.
            whatsappViewModel = lazy {
                val id = currentListing.id
                val viewModel = ViewModelProvider.create(
                    store = viewModelStore,
                    factory = WhatsAppClickViewModel.Factory,
                    extras = (binding.root.context.applicationContext as App).run {
                        AppExtra(this).also {
                            it[WhatsAppClickViewModel.LISTING_ID_KEY] = id
                        }
                    },
                )[id.toString(), WhatsAppClickViewModel::class.java]
                viewModel
            }

            CardMachineBindingHelper(binding, false).set(listing)

            // lifecycle.coroutineScope runs on the main dispatcher, so the star views can be
            // changed directly. The coroutine is cancelled when the lifecycle is destroyed.
            lifecycle.coroutineScope.launch {
                // A failed watchlist lookup is swallowed and leaves the star as it was. A result
                // that arrives after the card was bound to another listing is dropped.
                binding.root.context.runCatching {
                    val stared = isStared(listing.id)
                    if (currentListing.id != listing.id) return@runCatching
                    binding.star.isSelected = stared
                    val icon = if (stared) R.drawable.ic_star_solid else R.drawable.ic_star_outlined
                    binding.star.setImageDrawable(ContextCompat.getDrawable(this, icon))
                    binding.star.setColorFilter(ContextCompat.getColor(this, R.color.yellow))
                    binding.star.tag = icon
                }
            }

            // The button listeners are reassigned on every bind, and each reads currentListing
            // when tapped.
            binding.buttons.btnSecondary.setOnClickListener {
                listener?.onSecondaryContactButtonClick(currentListing)
            }
            binding.buttons.btnPrimary.setOnClickListener {
                listener?.onPrimaryContactButtonClick(currentListing)
            }
            // Records the click and updates the status, then opens the WhatsApp send URL from the
            // view model's scope. Whitespace is removed from the phone number, for example "1 23
            // 45" becomes "12345". A null number opens nothing. A failed startActivity is
            // swallowed by runCatching. FLAG_ACTIVITY_NEW_TASK lets the start work from a context
            // that is not an Activity.
            binding.buttons.btnWhatsapp.setOnClickListener {
                whatsappViewModel.value.trackWhatsappClicked()
                whatsappViewModel.value.updateUserWhatsappStatus()
                whatsappViewModel.value.apply {
                    viewModelScope.launch {
                        listing.seller.phoneNumber?.let {
                            val cleanedPhone = it.filterNot { c -> c.isWhitespace() }
                            runCatching {
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        "https://api.whatsapp.com/send?phone=$cleanedPhone&text=".toUri(),
                                    ).apply {
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    },
                                )
                            }
                        }
                    }
                }
            }

            // The WhatsApp button is always hidden
            if (listing.seller.whatsappContactPossible) {
                context.isWhatsAppInstalled()
            }
            binding.buttons.btnWhatsapp.isVisible = false

            // The carousel is built only when there is at least one image or video. Each bind
            // creates a new HorizontalMediaAdapter, while the view pool is shared by every card.
            if (listing.images.isNotEmpty() || listing.videos.isNotEmpty()) {
                val mediaAdapter =
                    HorizontalMediaAdapter(
                        listing,
                        enableVideoPlayPause,
                        lifecycle,
                        viewPool,
                        instantAutoplay,
                    )
                mediaAdapter.delegate = (object : HorizontalMediaAdapter.ActionDelegate {
                    override fun onImageClick(currentPosition: Int) {
                        listener?.onListingClick(listing)
                    }

                    override fun onVideoFullScreenClick(currentPosition: Int) {
                        listener?.onVideoFullScreenClick(listing, currentPosition)
                    }
                })

                // Installing a fresh LinearLayoutManager on each bind puts the carousel back at
                // its first item, which matches the "1 / n" label set below.
                binding.imageListMachine.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // Snap images one by one as user swipes sideways
                val snapHelper: SnapHelper = PagerSnapHelper()
                // attachToRecyclerView throws when a fling listener is already set. Without this
                // check, the second bind of a reused holder would crash.
                if (binding.imageListMachine.onFlingListener == null) {
                    snapHelper.attachToRecyclerView(binding.imageListMachine)
                }
                binding.imageListMachine.adapter = mediaAdapter
                binding.pages.isVisible = true
                // The count covers images and videos together. For example, 3 images and 1 video
                // show "1 / 4".
                binding.pages.text = String.format("%d / %d", 1, listing.images.size + listing.videos.size)

                val layoutManager: LayoutManager? = binding.imageListMachine.layoutManager
                // Each time scrolling settles, the label is updated from the first visible
                // position plus one and the swipe is reported. A layout manager that is not
                // linear, or NO_POSITION, leaves the label unchanged.
                val onScrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val position =
                                (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
                            if (position != RecyclerView.NO_POSITION) {
                                binding.pages.text = String.format(
                                    "%d / %d",
                                    position + 1,
                                    listing.images.size + listing.videos.size,
                                )
                                imageSwipeListener.onSwipe(listing)
                            }
                        }
                    }
                }
                // Removes the listener from the previous bind. Without this, the old listener
                // would keep writing the old listing's count. All other scroll listeners on this
                // list are removed too.
                binding.imageListMachine.clearOnScrollListeners()
                binding.imageListMachine.addOnScrollListener(onScrollListener)

                binding.imageListMachine.isVisible = true
                binding.noImage.isVisible = false
            } else {
                // Listings with no media show the placeholder and hide both the carousel and the
                // counter.
                binding.imageListMachine.visibility = View.GONE
                binding.pages.visibility = View.GONE
                binding.noImage.visibility = View.VISIBLE
            }

            // The banner shows only when both dates are present and the listing type is AUCTION.
            // Every other case hides it, so a reused card does not keep a banner from a previous
            // bind.
            listing.auctionDetails
                .let { it: ListingAuctionDetailsNew? ->
                    it?.startDate to it?.endDate
                }
                .let { (auctionStartDate: Long?, endDate: Long?) ->
                    if (auctionStartDate != null && endDate != null && listing.listingType == ListingType.AUCTION) {
                        binding.auctionBanner.isVisible = true
                        binding.auctionBanner.setContent {
                            AppTheme {
                                AuctionBanner(startTime = auctionStartDate, endTime = endDate)
                            }
                        }
                    } else {
                        binding.auctionBanner.isVisible = false
                    }
                }

            if (listing.seller.isCertifiedDealer) {
                binding.seal.isVisible = true
                binding.seal.setImageResource(R.drawable.trust_seal)
            } else {
                binding.seal.isVisible = false
            }
            // TextUtils.isEmpty treats both null and "" as empty, so either one hides the field.
            binding.title.isVisible = !TextUtils.isEmpty(listing.title)
            binding.buildYear.isVisible = !TextUtils.isEmpty(listing.yearOfManufacture)
            binding.status.isVisible = !TextUtils.isEmpty(listing.typeOfOffer)
        }

        /**
         * Called from onViewRecycled. It releases the auction banner's composition while the
         * holder sits in the pool.
         */
        fun recycle() {
            binding.auctionBanner.disposeComposition()
        }

        /**
         * Plays only when the first visible media item is a video holder. It returns without
         * effect when the layout manager is not linear, or when no holder is laid out at that
         * position.
         */
        fun playVideo() {
            val firstPosition =
                (binding.imageListMachine.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                    ?: return
            val viewHolder = binding.imageListMachine.findViewHolderForAdapterPosition(firstPosition)
            (viewHolder as? HorizontalMediaAdapter.HorizontalVideoViewHolder)?.tryPlayVideo()
        }
    }

    class PermissionCardHolder(
        val binding: MarketingPushPermissionRvItemBinding,
    ) : ViewHolder(binding.root)

    /**
     * One pool for the media carousels of all listing cards, so their item views can be reused
     * across cards.
     */
    private val listingsViewPool = RecycledViewPool()

    /**
     * Order matters: the popup is set first so that the card setter sees it. setMaxRecycledViews
     * raises the pool's cap for view type 1 to MAX_RECYCLED_VIEWS_IMAGE.
     */
    init {
        shouldShowPermissionPopup = showPermissionPopup
        shouldShowPermissionCard = showPermissionCard
        listingsViewPool.setMaxRecycledViews(1, MAX_RECYCLED_VIEWS_IMAGE)
    }

    /**
     * Checks in order: permission card, then header, then loader, then listing. The header sits at
     * index items.size, plus one when the card comes before it. Example: with the card shown, 3
     * items and 3 extras, the header is at position 3. With 5 items, position 5 is the card and
     * the header is at 6, because 6 - 1 == 5.
     */
    override fun getItemViewType(position: Int): Int {
        if (shouldShowPermissionCard && position == PERMISSION_CARD_POS)
            return ITEM_VIEW_TYPE_PERMISSION_CARD

        if (extraItems.isNotEmpty()) {
            if (!shouldShowPermissionCard && position == items.size ||
                shouldShowPermissionCard && position < PERMISSION_CARD_POS && position == items.size ||
                shouldShowPermissionCard && position > PERMISSION_CARD_POS && position - 1 == items.size
            ) {
                return ITEM_VIEW_TYPE_HEADER
            }
        }
        // Only the last row can be the loader, and only while hasMore is true.
        if (hasMore && position == itemCount - 1) return ITEM_VIEW_TYPE_LAZY
        return ITEM_VIEW_TYPE_AD
    }

    /**
     * The else branch covers ITEM_VIEW_TYPE_LAZY and inflates the loading card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        when (viewType) {
            ITEM_VIEW_TYPE_AD -> {
                val listingBinding =
                    CardMaschineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ListingViewHolder(
                    listingBinding,
                    listener,
                    imageSwipeListener,
                    lifecycle,
                    listingsViewPool,
                    viewModelStore,
                )
            }

            ITEM_VIEW_TYPE_HEADER -> {
                return HeaderHolder(ComposeView(parent.context))
            }

            ITEM_VIEW_TYPE_PERMISSION_CARD -> {
                return PermissionCardHolder(
                    MarketingPushPermissionRvItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
            }

            else -> {
                val lazyLoadingView =
                    LayoutInflater.from(parent.context).inflate(R.layout.card_loading, parent, false)
                return LazyHolder(lazyLoadingView)
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so this call also refreshes the list after items or
     * extraItems change.
     */
    fun hasMore(hasMore: Boolean) {
        this.hasMore = hasMore
        notifyDataSetChanged()
    }

    /**
     * The permission card is counted last, and only if the rows before it, not counting the
     * loader, reach position 5. For
     * example, 10 items with hasMore give 11 rows, and the card makes 12. With no items and no
     * extras, the list is empty, with no loader and no header.
     */
    override fun getItemCount(): Int {
        // An empty result returns 0 before any flag is checked, so the loader, header and card
        // never appear alone.
        val totalItems = items.size + extraItems.size
        if (totalItems == 0) return 0
        var count = totalItems
        if (hasMore) count++
        if (extraItems.isNotEmpty()) count++
        if (shouldShowPermissionCard && count - (if (hasMore) 1 else 0) >= PERMISSION_CARD_POS) count++
        return count
    }

    /**
     * The popup fires once, when the row just before the card position is bound. The flag is then
     * cleared so later binds do not fire it again. Because the getter checks the permission, a
     * granted permission suppresses the popup.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == PERMISSION_CARD_POS - 1 && shouldShowPermissionPopup) {
            permissionPopupListener?.invoke()
            shouldShowPermissionPopup = false
        }
        // Instant autoplay applies only to the first row, and only when a connectivity helper
        // exists and reports autoplay as true.
        when (getItemViewType(position)) {
            ITEM_VIEW_TYPE_AD -> {
                (holder as ListingViewHolder).bind(
                    mapPositionToItem(position),
                    position == 0 && connectivityHelper?.autoplay == true,
                )
            }

            // The activate listener is set only when one was given. Discard removes the card first
            // and then informs the owner.
            ITEM_VIEW_TYPE_PERMISSION_CARD -> {
                onActivateClickListener?.let {
                    (holder as PermissionCardHolder).binding.permissionCard.contentView.setActivateListener(
                        it,
                    )
                }
                (holder as PermissionCardHolder).binding.permissionCard.contentView.setDiscardListener {
                    discardPermissionCardListener()
                }
            }

            ITEM_VIEW_TYPE_HEADER -> {
                (holder as HeaderHolder).bind(UiText.StringResource(R.string.weitere_ergebnisse))
            }

            else -> {
                // Any binding of the loader row reports the end of the list. Rebinding the row
                // reports it again, so the listener may be called more than once.
                listener?.onLastElement()
            }
        }
    }

    /**
     * Removes the card offset first and then the header offset. Example: with the card shown, 10
     * items and 3 extras, position 12 becomes 11. That is past items.lastIndex (9), so it becomes
     * 10, which is extraItems[0]. Each call builds a new combined list.
     */
    private fun mapPositionToItem(position: Int): Listing {
        var newPos = if (shouldShowPermissionCard && position >= PERMISSION_CARD_POS) {
            position - 1
        } else {
            position
        }
        if (newPos > items.lastIndex) {
            newPos--
        }
        return (items + extraItems)[newPos]
    }

    override fun onViewRecycled(holder: ViewHolder) {
        (holder as? ListingViewHolder)?.recycle()
        super.onViewRecycled(holder)
    }

    /**
     * Notifies the removal only if the getter reported the card as shown. If the permission is
     * already granted, the getter returns false and nothing changes.
     */
    fun removePermissionCard() {
        if (shouldShowPermissionCard) {
            shouldShowPermissionCard = false
            notifyItemRemoved(PERMISSION_CARD_POS)
        }
    }

    /**
     * After the assignment the getter is checked again. The setter drops the value while a popup
     * is pending, and the getter returns false once the permission is granted.
     */
    fun addPermissionCard() {
        // The insertion is notified only if the card now shows at position 5.
        if (!shouldShowPermissionCard) {
            shouldShowPermissionCard = true
            if (shouldShowPermissionCard && itemCount > PERMISSION_CARD_POS) notifyItemInserted(PERMISSION_CARD_POS)
        }
    }

    /**
     * Removes the card from the list first, then calls the owner's discard callback, if any.
     */
    private fun discardPermissionCardListener() {
        removePermissionCard()
        discardListener?.invoke()
    }

    /**
     * These forwarding methods do nothing when the adapter was built without a listener.
     */
    fun onListingClick(listing: Listing) {
        listener?.onListingClick(listing)
    }

    fun onSecondaryContactButtonClick(listing: Listing) {
        listener?.onSecondaryContactButtonClick(listing)
    }

    fun onPrimaryContactButtonClick(listing: Listing) {
        listener?.onPrimaryContactButtonClick(listing)
    }

    fun onVideoFullScreenClick(listing: Listing, currentPosition: Int) {
        listener?.onVideoFullScreenClick(listing, currentPosition)
    }

    /**
     * Passes only the listing id on to the wrapped callback.
     */
    class ImageSwipeListener(val swipeListener: (Long) -> Unit) {
        fun onSwipe(listing: Listing) {
            swipeListener.invoke(listing.id)
        }
    }
}
