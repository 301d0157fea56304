/*
 * Shows one listing's detail screen. It inflates a blank placeholder synchronously, inflates the
 * real detail layout in the background, and tells the view model when that is done. The view model
 * answers with InflationDoneEvent, which starts the rest of the setup once binding exists. From
 * then on, flows from the nav-graph-scoped view model drive the loading spinner, the recycler of
 * details and suggestions, and the bookmark star and toolbar items; auction and buy-now listings
 * are shown in a web view instead. A fixed contact-button bar and a copy of it inside the recycler
 * trade visibility as the list scrolls, based on their on-screen Y positions.
 */
package de.galtator.app.listings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar

import de.galtator.app.R
import de.galtator.app.MSWebViewViewModel
import de.galtator.app.account.NestedScrollWebView
import de.galtator.app.categories.Category
import de.galtator.app.common.ui.ListingImagesGalleryFragment
import de.galtator.app.common.setListingPrimaryContactButton
import de.galtator.app.common.setListingSecondaryContactButton
import de.galtator.app.common.data.LoadStatus
import de.galtator.app.databinding.FragmentListingDetailBinding
import de.galtator.app.inquiry.whatapp.WhatsAppClickState
import de.galtator.app.inquiry.whatapp.WhatsAppClickViewModel
import de.galtator.app.inquiry.whatapp.convertToWhatsappFormat
import de.galtator.app.listings.model.Listing
import de.galtator.app.listings.view.ListingDetailSuggestionsFragmentAdapter
import de.galtator.app.listings.viewmodel.ListingDetailViewModel
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.model.LocationMapType
import de.galtator.app.search.model.UserSearch
import de.galtator.app.search.ui.LocationMapViewModel
import de.galtator.app.utils.Utils
import de.galtator.app.utils.isWhatsAppInstalled
import de.galtator.app.utils.extensions.navigateSave
import de.galtator.app.utils.extensions.navigateToInquiryScreen
import de.galtator.app.utils.extensions.safeCollectFlowOnStarted
import de.galtator.app.utils.extensions.savePopBackStack
import de.galtator.common.ListingType
import de.galtator.core.ui.utils.UiText

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import timber.log.Timber

class ListingDetailFragment : Fragment() {

    /**
     * Scoped to the nav_listing_detail graph, so every destination inside that graph shares this
     * instance and it outlives this fragment's view. That is why the saved scroll state and the
     * current listing kept here are still there when the view is recreated.
     */
    private val viewModel: ListingDetailViewModel by navGraphViewModels(
        R.id.nav_listing_detail,
    ) { ListingDetailViewModel.Factory }
    /**
     * Scoped to this fragment alone; its identify cookie is set before a web page loads and
     * deleted again in onDestroy.
     */
    private val webviewViewModel: MSWebViewViewModel by viewModels { MSWebViewViewModel.Factory }
    /**
     * Non-null only from the async inflation callback until onDestroyView. Every use goes through
     * binding? or binding?.let, so calls made before inflation finishes or after the view is torn
     * down do nothing.
     */
    private var binding: FragmentListingDetailBinding? = null
    /**
     * Built at most once per view in initializeRecyclerViewAdapter and reset to null in
     * onDestroyView, so each new view gets a fresh adapter.
     */
    var adapter: ListingDetailSuggestionsFragmentAdapter? = null
    /**
     * Scratch array reused by setupButtonContainer; index 1 receives the screen Y of the button
     * copy inside the recycler.
     */
    var locationOfButtonContainer = IntArray(2)
    /**
     * Screen Y of the fixed button bar, written by the global layout listener; it stays 0 until
     * the first layout pass reports a position.
     */
    var yPositionOfFixedButtonContainer = 0
    /**
     * Kept so that a repeated WhatsApp tap cancels the previous state collection before a new one
     * starts.
     */
    private var whatsappClickJob: Job? = null

    /**
     * Built lazily in the activity's view model store, so it outlives this fragment. The listing
     * id is read from currentListing on first access and falls back to -1 when no listing is
     * loaded yet. For that reason the currentListing collector touches this property once a
     * listing is present.
     */
    val whatsappViewModel: WhatsAppClickViewModel by lazy {
        val listingId = viewModel.currentListing.value?.id ?: -1L
        val viewModelProvider =
            ViewModelProvider.create(
                requireActivity().viewModelStore,
                WhatsAppClickViewModel.Companion.Factory,
                MutableCreationExtras(defaultViewModelCreationExtras).apply {
                    set(WhatsAppClickViewModel.Companion.LISTING_ID_KEY, listingId)
                },
            )
        // The key is the id as a string, for example 42 gives "42". A later detail screen for the
        // same listing therefore gets the same instance back from the activity store.
        viewModelProvider[listingId.toString(), WhatsAppClickViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Only the lightweight placeholder, which holds a progress bar and a coordinator layout,
        // is inflated on the main thread; the heavy detail layout follows asynchronously.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_blank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subscribing before the async inflation starts lets the InflationDoneEvent that the
        // callback triggers reach onViewCreatedAsync.
        handleViewModelEvents()
        val rootView = view.findViewById<CoordinatorLayout>(R.id.fragment_blank_coordinator_layout)!!

        val context = context
        // When the fragment has no context, no inflater is created, and the detail layout and all
        // later setup are skipped.
        val inflater = context?.let { AsyncLayoutInflater(it) }

        // AsyncLayoutInflater inflates on a background thread without attaching the view to
        // rootView, then runs this callback on the main thread.
        inflater?.inflate(
            R.layout.fragment_listing_detail,
            rootView,
        ) { view, _, _ ->
            rootView.findViewById<ProgressBar>(R.id.v_progressBar)!!.visibility = View.GONE
            binding = FragmentListingDetailBinding.bind(view)
            (view.parent as? ViewGroup)?.removeAllViews()
            // addView(View, Int) takes a child index, and MATCH_PARENT's value of -1 means the
            // view is appended after the placeholder's existing children.
            rootView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT)
            // Binding is assigned before this call, so the InflationDoneEvent that the view model
            // sends back finds a non-null binding in onViewCreatedAsync.
            viewModel.inflationDone()
        }
    }

    private fun handleViewModelEvents() {
        // Routes each one-shot view-model event to its UI action: navigation, a dialer call, web
        // content, a share chooser, snackbars, or the deferred view setup.
        safeCollectFlowOnStarted(viewModel.events) { event ->
            when (event) {
                is ListingDetailViewModel.OpenInquiryFormEvent -> {
                    openInquiryForm(event.listing)
                }

                is ListingDetailViewModel.OpenPhoneEvent -> {
                    openPhoneApp(event.listing)
                }

                is ListingDetailViewModel.ShowWebViewContentEvent -> {
                    showWebViewContent(event.listing)
                }

                is ListingDetailViewModel.ShareListing -> {
                    shareListing(event.shareText, event.shareSubject)
                }

                is ListingDetailViewModel.OpenListingEvent -> {
                    // Opening a suggested listing pushes another detail screen with that listing's
                    // id as the argument.
                    findNavController().navigateSave(
                        R.id.action_detail_listing_fragment_to_listing_detail,
                        bundleOf(
                            ARGUMENT_LISTING_ID to event.listing.id,
                        ),
                    )
                }

                is ListingDetailViewModel.CreateBookmarkSuccess -> {
                    showSnackbar(resources.getString(R.string.bookmark_creation_success))
                }

                is ListingDetailViewModel.DeletionBookmarkSuccess -> {
                    showSnackbar(resources.getString(R.string.bookmark_deletion_success))
                }

                is ListingDetailViewModel.InflationDoneEvent -> {
                    onViewCreatedAsync()
                }
            }
        }
    }

    /**
     * Runs once the detail layout is bound. It sets the title and menu, starts every state
     * collector, and, for other people's listings, wires the fixed contact bar. The star starts
     * out outlined until isBookmarked emits.
     */
    private fun onViewCreatedAsync() {
        binding?.apply {
            context?.let { context ->
                fragmentListingDetailToolbar.title = context.getString(R.string.maschinen_detail)
            }
            // Kept hidden until initializeRecyclerViewAdapter attaches the adapter and restores
            // the scroll state, so an empty or unscrolled list is not shown first.
            recyclerView.isVisible = false
            setupMenu()
            unmarkFavoriteStar()

            // Collect loading status
            safeCollectFlowOnStarted(viewModel.status) { newLoadingState ->
                handleNewLoadingState(newLoadingState)
            }
            safeCollectFlowOnStarted(viewModel.currentListing) { listing ->
                if (listing != null) {
                    // AUCTION and BUY_NOW listings are shown as a web page. All other types get
                    // the native recycler and the contact buttons. In both cases the toolbar
                    // actions follow effectivelyVisible.
                    if (listing.listingType == ListingType.AUCTION ||
                        listing.listingType == ListingType.BUY_NOW
                    ) {
                        showWebViewContent(listing)
                    } else {
                        initializeRecyclerViewAdapter(listing)
                        fragmentListingDetailButtons.btnPrimary.setListingPrimaryContactButton(
                            listing,
                            isDetailView = true,
                        )
                        fragmentListingDetailButtons.btnSecondary.setListingSecondaryContactButton(
                            listing,
                        )
                        // The WhatsApp button shows only when the seller allows WhatsApp contact
                        // and the app is installed on the device.
                        fragmentListingDetailButtons.btnWhatsapp.isVisible =
                            (
                                listing.seller.whatsappContactPossible &&
                                    requireContext().isWhatsAppInstalled()
                            )
                            .also {
                                // The bare reference forces the lazy WhatsApp view model to be
                                // created now, while currentListing holds this listing, so it is
                                // keyed by the real id rather than -1.
                                if (it) whatsappViewModel
                            }
                    }

                    setToolbarActionsVisibility(listing.effectivelyVisible)
                }
            }
            safeCollectFlowOnStarted(viewModel.suggestions) { suggestions ->
                adapter?.setSuggestions(suggestions)
            }

            // Comparing with true treats a null state like false, so an unknown bookmark state
            // shows the outlined star.
            safeCollectFlowOnStarted(viewModel.isBookmarked) {
                if (it == true) {
                    markFavoriteStar()
                } else {
                    unmarkFavoriteStar()
                }
            }

            safeCollectFlowOnStarted(viewModel.currentBookmarkList) {
                adapter?.setFavorites(it)
            }

            // A view lifecycle never returns to CREATED once it has been destroyed. The block
            // therefore runs once per created view, and one visit is tracked each time the view is
            // rebuilt.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.trackListingVisited()
                }
            }

            // A missing argument counts as someone else's listing. For those listings the bar's
            // buttons are wired, its visibility is set once, and then scroll and layout tracking
            // keep it updated.
            if (arguments?.getBoolean(ARGUMENT_IS_USER_LISTING) != true) {
                setupContactButtons()
                setupButtonContainer()

                implementButtonScrollLogic()
                addLayoutListener()
            }
        }
    }

    // Layout listener to track the position of listing_detail_buttons on the screen
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Runs after every global layout pass. It records the fixed bar's screen Y as the
        // threshold that setupButtonContainer compares against, then re-decides which bar shows.
        binding?.apply {
            // This is Fragment.isVisible, which requires the fragment to be added, not hidden, and
            // its view attached and visible. Layout passes while off screen are ignored.
            if (!isVisible) return@OnGlobalLayoutListener

            val location = IntArray(2)
            fragmentListingDetailButtons.root.getLocationOnScreen(location)
            // For example, a location of [0, 1800] sets the threshold to 1800 px.
            yPositionOfFixedButtonContainer = location[1] // Y-position

            arguments?.getBoolean(ARGUMENT_IS_USER_LISTING)?.let {
                if (it) {
                    fragmentListingDetailButtons.root.isVisible = false
                    recyclerView.findViewById<View>(R.id.listing_detail_buttons)?.isVisible = false
                }
            }
            setupButtonContainer()
        }
    }

    /**
     * A global layout listener fires for layout changes anywhere in the window's view tree, not
     * only for this container.
     */
    private fun addLayoutListener() {
        binding?.apply {
            fragmentListingDetailButtons.viewButtonsContainer.viewTreeObserver.addOnGlobalLayoutListener(
                globalLayoutListener,
            )
        }
    }

    override fun onStop() {
        view?.findViewById<ViewGroup>(R.id.fragment_listing_detail_buttons)?.let { layout ->
            layout.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        // The layout manager state is stored in the nav-graph view model, which outlives this
        // view. initializeRecyclerViewAdapter restores it when the screen comes back.
        val position =
            view?.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager?.onSaveInstanceState()
        position?.let { viewModel.saveLayoutManagerSaveState(it) }
        super.onStop()
    }

    /**
     * Shows a short snackbar with up to five lines, a light background and a logo icon left of the
     * text. It does nothing once the view is gone.
     */
    private fun showSnackbar(text: String) {
        binding?.let {
            val snackbar = Snackbar.make(binding!!.root, text, Snackbar.LENGTH_SHORT)
            snackbar.apply {
                setTextMaxLines(5)
                setBackgroundTint(
                    requireContext().getColor(R.color.md_theme_light_background),
                )
                setTextColor(
                    requireContext().getColor(R.color.md_theme_dark_onTertiary),
                )

                // Looks up the Material library's own snackbar text view by its id, so that its
                // text appearance and leading drawable can be changed.
                val snackbarText: TextView = getView().findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
                snackbarText.setTextAppearance(R.style.FootnoteAppearance)

                snackbarText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_logo, 0, 0, 0)
                // The padding sets the gap between the logo drawable and the snackbar text.
                snackbarText.compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.layout_small)

                show()
            }
        }
    }

    private fun setupMenu() {
        // addMenuProvider below needs viewLifecycleOwner, which throws when there is no view, so
        // the method returns early in that case.
        if (view == null) return

        binding?.apply {
            if (isAdded) {
                fragmentListingDetailToolbar.navigationIcon =
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.quantum_ic_arrow_back_grey600_24,
                        null,
                    )

                // Back navigation pops the nav back stack instead of finishing the activity.
                fragmentListingDetailToolbar.setNavigationOnClickListener { _ ->
                    findNavController().savePopBackStack()
                }
            }

            // Binding the provider to viewLifecycleOwner removes it automatically when the view is
            // destroyed.
            fragmentListingDetailToolbar.addMenuProvider(
                object : MenuProvider {
                    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                        menuInflater.inflate(R.menu.menu_share, menu)
                        // The bookmark action is hidden on the user's own listing; a missing
                        // argument counts as false.
                        menu.findItem(R.id.add_bookmark).isVisible =
                            !(arguments?.getBoolean(ARGUMENT_IS_USER_LISTING) ?: false)
                    }

                    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                        when (menuItem.itemId) {
                            R.id.add_bookmark -> {
                                viewModel.toggleListingFavorite()
                            }

                            R.id.share -> {
                                viewModel.onShareButtonPressed()
                            }
                        }
                        // Returns true for every item, so every selection counts as handled,
                        // including items other than bookmark and share.
                        return true
                    }

                    override fun onPrepareMenu(menu: Menu) {}
                },
                viewLifecycleOwner,
            )
        }
    }

    /**
     * Creates the adapter only on the first emission for this view. Its delegate forwards list
     * clicks to the view model or navigates directly. Later emissions skip construction and only
     * restore state and reattach it.
     */
    private fun initializeRecyclerViewAdapter(listing: Listing) {
        if (adapter == null) {
            adapter =
                ListingDetailSuggestionsFragmentAdapter(
                    listing,
                    object :
                        ListingDetailSuggestionsFragmentAdapter.ListingDetailSuggestionDelegate {
                        override fun onPrimaryContactButtonClick(listing: Listing) {
                            viewModel.onPrimaryContactButtonPressed(listing)
                        }

                        override fun onSecondaryContactButtonClick(listing: Listing) {
                            viewModel.onListingCall(listing)
                        }

                        override fun onWhatsAppButtonClick(listing: Listing) {
                            onWhatsappClicked(listing)
                        }

                        override fun onImageSwiped(listing: Listing, currentPosition: Int) {
                            viewModel.listingImageSwiped(listing, currentPosition)
                        }

                        override fun onFavoriteClick(listing: Listing) {
                            viewModel.toggleListingFavorite(listing)
                        }

                        override fun onListingClick(listing: Listing) {
                            viewModel.onListingClick(listing)
                        }

                        override fun onImageClicked(listing: Listing, currentImagePosition: Int) {
                            // The stored media position counts videos first. With 2 videos and
                            // image index 3, it stores 5, while navigation receives the image-only
                            // index 3.
                            viewModel.currentMediaPosition =
                                listing.videos.size +
                                    currentImagePosition
                            navigateToListingImageDetailActivity(
                                listing,
                                currentImagePosition,
                            )
                        }

                        override fun onVideoFullScreenClick(
                            listing: Listing,
                            currentPosition: Int,
                        ) {
                            navigateToVideoFragment(listing, currentPosition)
                        }

                        // A leaf category opens search results filtered to that single category
                        // id. Any other category opens the category browser at that category.
                        override fun onCategoryClicked(category: Category, isLeaf: Boolean) {
                            findNavController().also { navController ->
                                if (isLeaf) {
                                    navController.navigate(
                                        R.id.action_nav_listing_detail_main_to_search_tab_search_results,
                                        bundleOf(
                                            "search" to UserSearch(
                                                SearchFilter(
                                                    categoryIds = setOf(category.id),
                                                ),
                                            ),
                                        ),
                                    )
                                } else {
                                    navController.navigate(
                                        R.id.action_nav_listing_detail_main_to_categories,
                                        bundleOf("CategoryFragment_Category" to category.id),
                                    )
                                }
                            }
                        }

                        override fun onLocationClicked(listing: Listing) {
                            // The label falls back to the seller's location text when the machine
                            // has none. The map type is Seller only when both the machine
                            // coordinates and the machine text are null. For example, coordinates
                            // with no text still give Machine, labelled with the seller text.
                            val machineCoordinates = listing.machineLocation.getLatLng()
                            val machineText = listing.detailLocationText()
                            with(LocationMapViewModel) { findNavController().navigateToLocationMap(
                                machineCoordinates,
                                machineText
                                    ?: listing.sellerLocationText(),
                                if (machineCoordinates == null && machineText == null) {
                                    LocationMapType.Seller
                                } else {
                                    LocationMapType.Machine
                                },
                            ) }
                        }

                        override fun onSellerLocationClicked(listing: Listing) {
                            // The seller location has no coordinates here, so only its text
                            // reaches the map screen.
                            with(LocationMapViewModel) { findNavController().navigateToLocationMap(
                                null,
                                listing.sellerLocationText(),
                                LocationMapType.Seller,
                            ) }
                        }
                    },
                    viewModel,
                    viewLifecycleOwner.lifecycle,
                )
        }

        // The cast requires the recycler's layout manager to be a LinearLayoutManager. Restoring
        // before the adapter is attached lets the list reopen at its saved position.
        viewModel.layoutManagerSaveState?.let {
            val layoutManager = binding?.recyclerView?.layoutManager
            (layoutManager as LinearLayoutManager).onRestoreInstanceState(it)
        }

        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.visibility = View.VISIBLE
    }

    /**
     * Passes every image's hdv value as a list, with pos as the index among images only, excluding
     * videos.
     */
    private fun navigateToListingImageDetailActivity(listing: Listing, currentImagePosition: Int) {
        findNavController().navigateSave(
            R.id.listing_image_detail_fragment,
            bundleOf(
                ListingImagesGalleryFragment.EXTRA_LISTING_ID to listing.id,
                "images" to ArrayList(listing.images.map { it.hdv }),
                "pos" to currentImagePosition,
                "screenName" to requireContext().getString(R.string.editListingGallery),
            ),
        )
    }

    private fun navigateToVideoFragment(listing: Listing, currentVideoPosition: Int) {
        findNavController().navigateSave(
            R.id.video_fragment,
            bundleOf(
                "videoID" to listing.videos[currentVideoPosition],
                "listingID" to listing.id,
            ),
        )
    }

    private fun openInquiryForm(listing: Listing, isCallbackRequest: Boolean = false) {
        // isCallbackRequest defaults to false; only openPhoneApp passes true.
        findNavController().navigateToInquiryScreen(listing.id, isCallbackRequest)
    }

    private fun implementButtonScrollLogic() {
        binding?.recyclerView?.apply {
            // The listener re-runs setupButtonContainer on every scroll step.
            addOnScrollListener(scrollListener)
        }
    }

    /**
     * Picks which of the two button bars shows by comparing the Y position of the copy in the list
     * with the fixed bar's Y. While the row holding the copy is not bound, findViewById returns
     * null and the fixed bar is made invisible. For example, with a threshold of 1800, a copy at
     * 2100 shows the fixed bar and hides the copy, while a copy at 1500 removes the fixed bar and
     * shows the copy.
     */
    private fun setupButtonContainer() {
        binding?.apply {
            // Check if the floating button container has reached its initial position
            val listingDetailButtons =
                recyclerView.findViewById<View>(R.id.listing_detail_buttons) ?: run {
                    fragmentListingDetailButtons.root.isInvisible = true
                    return
                }
            listingDetailButtons.getLocationOnScreen(locationOfButtonContainer)

            if (locationOfButtonContainer[1] >= yPositionOfFixedButtonContainer) {
                // container is at or below the fixed position
                fragmentListingDetailButtons.root.isVisible = true
                listingDetailButtons.isInvisible = true
            } else {
                // container has scrolled above the fixed position
                fragmentListingDetailButtons.root.isGone = true
                listingDetailButtons.isVisible = true
            }
        }
    }

    /**
     * LOADING adds the spinner, ERROR leaves the screen by popping the back stack, and any other
     * status removes the spinner.
     */
    private fun handleNewLoadingState(newLoadingState: LoadStatus) {
        when (newLoadingState) {
            LoadStatus.LOADING -> addLoadingView()
            LoadStatus.ERROR -> findNavController().savePopBackStack()
            else -> removeLoadingView()
        }
    }

    /**
     * Starts a call when the seller has a phone number. In both cases it then opens the inquiry
     * form as a callback request.
     */
    private fun openPhoneApp(listing: Listing) {
        val phone = listing.seller.phoneNumber

        if (phone != null) {
            Utils.startCall(requireActivity(), phone)
        }
        openInquiryForm(listing, isCallbackRequest = true)
    }

    /**
     * Both star methods restyle getItem(0), which relies on the bookmark item being first in the
     * inflated menu; the solid star is tinted yellow.
     */
    private fun markFavoriteStar() {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_star_solid,
        )?.let { drawable ->
            DrawableCompat.setTint(drawable, requireContext().getColor(R.color.yellow))
            binding?.fragmentListingDetailToolbar?.menu?.getItem(0)?.apply {
                icon = drawable
            }
        }
    }

    /**
     * Uses the same yellow tint as markFavoriteStar, so only the outline versus solid shape shows
     * the bookmark state.
     */
    private fun unmarkFavoriteStar() {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_star_outlined,
        )?.let { drawable ->
            DrawableCompat.setTint(drawable, requireContext().getColor(R.color.yellow))
            binding?.fragmentListingDetailToolbar?.menu?.getItem(0)?.apply {
                icon = drawable
            }
        }
    }

    private fun setToolbarActionsVisibility(visible: Boolean) {
        binding?.fragmentListingDetailToolbar?.menu?.apply {
            // Item 0, the one the star methods restyle, shows only for visible listings that are
            // not the user's own. Item 1 follows visibility alone.
            getItem(0)?.isVisible = visible && arguments?.getBoolean(ARGUMENT_IS_USER_LISTING) != true
        }
        binding?.fragmentListingDetailToolbar?.menu?.apply {
            getItem(1)?.isVisible = visible
        }
    }

    /**
     * The fixed bar's buttons call the view model without a listing, so it acts on its current
     * one. The copies inside the adapter pass their listing explicitly.
     */
    private fun setupContactButtons() {
        binding?.apply {
            fragmentListingDetailButtons.root.isVisible = true
            fragmentListingDetailButtons.btnPrimary.setOnClickListener {
                viewModel.onPrimaryContactButtonPressed()
            }

            fragmentListingDetailButtons.btnSecondary.setOnClickListener {
                viewModel.onSecondaryContactButtonPressed()
            }

            fragmentListingDetailButtons.btnWhatsapp.setOnClickListener {
                // Taps before any listing has loaded are ignored.
                viewModel.currentListing.value?.let { onWhatsappClicked(it) }
            }
        }
    }

    /**
     * Tracks the click and asks for the user's WhatsApp status, then waits on the resulting state.
     * Done opens a wa link with the prefilled inquiry text, Loading keeps waiting, and any other
     * state opens the WhatsApp dialog for this listing. Each terminal branch cancels the
     * collection, so one tap yields at most one action.
     */
    private fun onWhatsappClicked(listing: Listing) {
        whatsappViewModel.trackWhatsappClicked()
        whatsappViewModel.updateUserWhatsappStatus()

        whatsappClickJob?.cancel()
        // Launched in the fragment's own lifecycleScope, not the view's, and cancelled by the next
        // tap or by a terminal state.
        whatsappClickJob = lifecycleScope.launch {
            whatsappViewModel.state.collectLatest { state ->
                when (state) {
                    is WhatsAppClickState.Done -> {
                        // When convertToWhatsappFormat returns null, nothing opens, but the
                        // collection still ends.
                        state.whatsAppNumber.convertToWhatsappFormat()?.let {
                            // Failures from startActivity, such as no app handling the link, are
                            // logged through Timber instead of crashing.
                            runCatching {
                                context?.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        WhatsAppClickViewModel.waLink(
                                            it,
                                            whatsappViewModel.inquiryText.value,
                                        ),
                                    ),
                                )
                            }.onFailure(Timber::e)
                        }
                        // Because collectLatest's action has no scope receiver, this resolves to
                        // the launched coroutine's scope and ends the whole collection.
                        cancel()
                    }

                    is WhatsAppClickState.Loading -> {
                        /* no-op */
                    }

                    else -> {
                        findNavController().navigate(
                            R.id.whatsAppClickDialogFragment,
                            bundleOf(
                                "LISTING_ID" to listing.id,
                            ),
                        )
                        cancel()
                    }
                }
            }
        }
    }

    /**
     * Adds a centred, indeterminate spinner tagged for later lookup. The tag check makes repeated
     * LOADING emissions add only one spinner.
     */
    private fun addLoadingView() {
        binding?.let {
            if (binding!!.fragmentListingDetailContainer.findViewWithTag<CircularProgressIndicator>(
                    "fragment_listing_loading_indicator",
                ) !=
                null
            ) {
                return
            }

            val progressBar = CircularProgressIndicator(requireContext()).apply {
                tag = "fragment_listing_loading_indicator"
                isIndeterminate = true
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // Constraining all four sides to the container centres the spinner within it.
                    startToStart = R.id.fragment_listing_detail_container
                    bottomToBottom = R.id.fragment_listing_detail_container
                    topToTop = R.id.fragment_listing_detail_container
                    endToEnd = R.id.fragment_listing_detail_container
                }
            }

            binding!!.fragmentListingDetailContainer.addView(progressBar)
        }
    }

    /**
     * Removes the tagged spinner when present and does nothing otherwise.
     */
    private fun removeLoadingView() {
        binding?.let {
            binding!!.fragmentListingDetailContainer
                .findViewWithTag<CircularProgressIndicator>("fragment_listing_loading_indicator")
                ?.let { progressBar ->
                    binding!!.fragmentListingDetailContainer.removeView(progressBar)
                }
        }
    }

    private fun showWebViewContent(listing: Listing) {
        binding?.apply {
            // Sets the stub's layout right before inflation, since a ViewStub uses the layout
            // resource set at the moment it inflates.
            fragmentDetailWebViewStub.layoutResource = R.layout.fragment_webview
            inflateAndLoadWebView(fragmentDetailWebViewStub, listing)
        }
    }

    private fun inflateAndLoadWebView(viewStub: ViewStub, listing: Listing) {
        viewLifecycleOwner.lifecycleScope.launch {
            // A ViewStub loses its parent once inflated, and inflate would throw on a second call.
            // The parent check makes repeated listing emissions skip re-inflation.
            viewStub.parent?.let {
                val webView = viewStub.inflate() as NestedScrollWebView
                setupAndLoadWebView(webView, listing.url)
            }
        }
    }

    /**
     * Prepares the web view with a hardware layer, a cleared cache and history, JavaScript and
     * overview mode. The default WebViewClient keeps link navigation inside the view.
     */
    private fun setupAndLoadWebView(webView: NestedScrollWebView, url: String) {
        webView.apply {
            isVisible = true
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            clearCache(true)
            clearHistory()
            settings.apply {
                javaScriptEnabled = true
                loadWithOverviewMode = true
            }

            // Set WebViewClient and WebChromeClient to handle web content
            webViewClient = WebViewClient()
            webChromeClient = WebChromeClient()

            // The cookie is set before loadUrl runs in the same coroutine, so the page request is
            // made after setIdentifyCookie has returned.
            lifecycleScope.launch {
                webviewViewModel.setIdentifyCookie(url)
                loadUrl(url)
            }
        }
    }

    override fun onDestroyView() {
        // Drops the binding and adapter so that no view references outlive the destroyed view; the
        // recycler's adapter and scroll listeners are detached too.
        binding = null
        adapter = null
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView?.adapter = null
        recyclerView?.clearOnScrollListeners()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The cookie is removed only when the fragment itself is destroyed, not on each view
        // teardown, so it survives trips through the back stack.
        webviewViewModel.deleteIdentifyCookie()
        super.onDestroy()
    }

    /**
     * Builds a plain-text SEND intent with the text resolved from UiText and an optional subject,
     * then wraps it in a chooser titled with teilen_headline.
     */
    private fun shareListing(shareText: UiText, shareSubject: String?) {
        val sendIntent: Intent =
            Intent().apply {
                action = "android.intent.action.SEND"
                putExtra("android.intent.extra.TEXT", shareText.asString(requireContext()))
                putExtra("android.intent.extra.SUBJECT", shareSubject)
                type = "text/plain"
            }

        val shareIntent: Intent =
            Intent.createChooser(sendIntent, resources.getString(R.string.teilen_headline))
        startActivity(shareIntent)
    }

    /**
     * Held as one instance so that the same listener is added in implementButtonScrollLogic and
     * cleared in onDestroyView.
     */
    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                setupButtonContainer()
            }
        }

    companion object {
        /**
         * Keys of this fragment's argument bundle; the listing id key is also used when opening a
         * suggested listing.
         */
        const val ARGUMENT_LISTING_ID = "fragment_listing_detail_listing_id"
        const val ARGUMENT_IS_USER_LISTING = "fragment_listing_detail_user_listing"
        const val ARGUMENT_FIRST_LOOK_TOKEN = "fragment_listing_detail_first_look_token"
    }
}
