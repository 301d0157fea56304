/*
 * Shows one listing as the header of a detail list: a swipeable media pager or a no-picture
 * placeholder with a page counter, contact buttons, the title, location with an inline flag,
 * price, build year, machine data, technical detail rows, auction times, description, documents,
 * listing info, a seal and a seller box. Classic views are filled through the view binding, and
 * several hosts get Compose content through setContent. Every tap or swipe goes to the nullable
 * delegate together with the listing. bind is the single entry point and runs the media pager
 * first. State that outlives a bind, such as the placeholder, the snap helper and the scroll
 * listener, is removed or reused so a recycled holder does not pile it up.
 */
package de.galtator.app.listings.view

import android.annotation.SuppressLint
import android.icu.text.SimpleDateFormat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.em
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import de.galtator.app.R
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.adapter.HorizontalMediaAdapter
import de.galtator.app.common.setAdditionalPriceInfo
import de.galtator.app.common.setListingPrimaryContactButton
import de.galtator.app.common.setListingSecondaryContactButton
import de.galtator.app.databinding.ListingDetailHeaderViewBinding
import de.galtator.app.listings.model.Listing
import de.galtator.app.listings.model.ListingSeller
import de.galtator.app.utils.isWhatsAppInstalled
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.galtator.app.utils.FlagHelper
import de.galtator.app.utils.UserProfileDataStore
import de.galtator.app.account.app_user.AppUser.Companion.isUserLoggedIn
import kotlinx.coroutines.flow.combine
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.app.utils.extensions.capitalizeFirstChar
import de.galtator.app.utils.extensions.dp
import de.galtator.app.utils.extensions.setMargins
import de.galtator.common.ListingType
import de.galtator.core.ui.theme.AppTheme
import kotlinx.coroutines.flow.map
import java.util.Date

/**
 * The delegate is a var and each click lambda reads it only when the click happens, so a delegate
 * set or cleared after bind is still the one that gets called. The lifecycle is only passed on to
 * HorizontalMediaAdapter.
 */
class ListingDetailHeaderViewHolder internal constructor(
    private val binding: ListingDetailHeaderViewBinding,
    var delegate: ListingDetailSuggestionsFragmentAdapter.ListingDetailSuggestionDelegate?,
    private val lifecycle: Lifecycle,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Assigned only on the branch of bindMediaPager that has media, and used only on that branch,
     * so a listing without images or videos never reads it before it is set.
     */
    private lateinit var mediaAdapter : HorizontalMediaAdapter

    /** The placeholder added for a listing without media, removed again on the next bind. */
    private var placeholderImage: ImageView? = null

    /**
     * currentImagePosition restores the pager page and seeds the page counter. If it is null, the
     * pager keeps its own position and the counter shows the first page. All header sections are
     * rewritten on each call, so a recycled holder shows nothing from the previous listing.
     */
    fun bind(listing: Listing, showSuggestionsHeader: Boolean, currentImagePosition: Int? = null) {
        bindMediaPager(listing, currentImagePosition)
        binding.run {
            listingDetailHeadlineSuggestions.isVisible = showSuggestionsHeader
            listingDetailButtons.run {
                btnPrimary.setListingPrimaryContactButton(listing, true)
                btnSecondary.setListingSecondaryContactButton(listing)
                btnPrimary.setOnClickListener { delegate?.onPrimaryContactButtonClick(listing) }
                btnSecondary.setOnClickListener { delegate?.onSecondaryContactButtonClick(listing) }
                btnWhatsapp.setOnClickListener { delegate?.onWhatsAppButtonClick(listing) }
                // The WhatsApp button needs both the seller's opt-in and an installed app. If
                // either is missing, it is hidden.
                btnWhatsapp.isVisible =
                    (listing.seller.whatsappContactPossible && root.context.isWhatsAppInstalled())
            }
            // Joins machine type and title with one space. For example, machineType "Crane" and
            // title "X200" give "Crane X200".
            listingDetailMachineTitle.text = String.format("%s %s", listing.machineType, listing.title)
            bindHeaderData(listing)
            bindMachineData(listing)
            bindListingInfo(listing)
            bindSealCertification(listing.seller)
            listingDetailSeller.setContent {
                SellerInformation(listing.seller)
            }
        }
    }

    /**
     * Fills the compact header: location, offer type, a price row and a build-year row. Each
     * optional row is hidden when its value is empty.
     */
    private fun bindHeaderData(listing: Listing) {
        binding.listingDetailInfo.run {
            headerLocation.setContent {
                // The flagged, clickable text is used only when the seller has a country code. In
                // both branches the location text is the listing's detail location, falling back
                // to the seller location text.
                val showFlag = !listing.seller.countryIso.isNullOrEmpty()
                val (text, inlineContent) = listing.run {
                    if(showFlag)
                        buildLocationText(detailLocationText() ?: sellerLocationText(), seller.countryIso ?: "")
                    else
                        buildLocationText(detailLocationText() ?: sellerLocationText(), machineLocation.countryIso ?: "")
                }
                AppTheme { 
                    if(showFlag)
                        // Both branches send the tap the same way. With no detail location the
                        // text shows the seller's place, so onSellerLocationClicked is called.
                        // Otherwise onLocationClicked is called.
                        HtmlWrappingClickableText(
                            text = text,
                            inlineContent = inlineContent,
                            onLocationClick = {
                                if (listing.detailLocationText() == null)
                                    delegate?.onSellerLocationClicked(listing)
                                else
                                    delegate?.onLocationClicked(listing)
                            }
                        ) else
                            HtmlWrappingTextView(
                                text = text,
                                modifier = Modifier.clickable(
                                    onClick = {
                                        if (listing.detailLocationText() == null)
                                            delegate?.onSellerLocationClicked(listing)
                                        else
                                            delegate?.onLocationClicked(listing)
                                    }
                                )
                            )
                }
            }
            // Art
            headerType.text = listing.typeOfOffer
            // Preis
            if (listing.getPriceAsText().isNotEmpty()) {
                // getPriceAsText is called again here rather than cached. The second addition row
                // is shown only when that string is non-empty.
                priceSectionHeader.isVisible = true
                headerPrice.text = listing.getPriceAsText()
                headerPriceAdditional.text = listing.price.secondAddition
                headerPriceAdditional.isVisible =  listing.price.secondAddition.isNotEmpty()
                priceIncoValue.setAdditionalPriceInfo(listing)
            } else {
                priceSectionHeader.isVisible =  false
            }
            // Baujahr
            if (!listing.yearOfManufacture.isNullOrEmpty()) {
                // An absent or empty year hides the whole build-year header row instead of showing
                // a blank value.
                buildYearSectionHeader.isVisible = true
                headerBuildYear.text = listing.yearOfManufacture
            } else {
                buildYearSectionHeader.isVisible = false
            }
            headerLocationContainer.setOnClickListener { delegate?.onLocationClicked(listing) }
        }
    }

    /**
     * SetTextI18n is suppressed because the price text below is built by concatenating strings.
     */
    @SuppressLint("SetTextI18n")
    private fun bindMachineData(listing: Listing) {
        val context = binding.root.context
        context.run {

            // Maschine:
            // Type
            binding.listingDetailMaschine.run {
                // Manufacturer, model and build year each follow the same rule: the value is shown
                // when it is present and its section is hidden when it is empty. This keeps
                // recycled sections from showing stale data.
                type.text = listing.machineType
                if (listing.manufacturer.isNotEmpty()) {
                    manufacturerSection.isVisible = true
                    manufacturer.text = listing.manufacturer
                } else {
                    manufacturerSection.isVisible = false
                }

                if (listing.model.isNotEmpty()) {
                    modelSection.isVisible = true
                    model.text = listing.model
                } else {
                    modelSection.isVisible = false
                }
                if (!listing.yearOfManufacture.isNullOrEmpty()) {
                    buildYearSection.isVisible = true
                    buildYear.text = listing.yearOfManufacture
                } else {
                    buildYearSection.isVisible = false
                }
                // The condition is shown when it is present. Otherwise the offer type is used.
                listingType.text = listing.condition ?: listing.typeOfOffer
                binding.listingDetailPricePlace.placeSection.isVisible = true
                // place is read once at bind time. The click handler and the title below both
                // decide between machine and seller location from this captured value.
                val place = listing.detailLocationText()
                binding.listingDetailPricePlace.placeSection.setOnClickListener {
                    // With a place and a delegate, the machine location is opened. In every other
                    // case the seller location is requested, and when the delegate is null nothing
                    // happens.
                    when {
                        place != null && delegate != null -> {
                            delegate!!.onLocationClicked(listing)
                        }
                        else -> delegate?.onSellerLocationClicked(listing)
                    }
                }
                binding.listingDetailPricePlace.placeTitle.text =
                    if (place != null) getString(R.string.standort) else getString(R.string.verkäufer_standort)
                // The qualified this picks the holder's binding and passes the holder, because
                // inside context.run a plain this would refer to the Context.
                this@ListingDetailHeaderViewHolder.binding.listingDetailPricePlace.place.setContent {
                   bindMachineDataPlaceContent(listing, place, this@ListingDetailHeaderViewHolder)
                }


            }
            // With no properties the section is hidden. Otherwise rows are rebuilt from scratch in
            // bindTechnicalDetails.
            if (listing.listingProperties.isEmpty()) {
                binding.listingDetailTechnicalDetails.technicalDetailsSection.isVisible = false
            } else {
                bindTechnicalDetails(listing)
            }

            // The price line is the price text, a space, then price.addition. The taxes row starts
            // hidden and is shown only when a second addition exists.
            if (listing.getPriceAsText().isNotEmpty()) {
                binding.listingDetailPricePlace.priceSection.isVisible = true
                binding.listingDetailPricePlace.taxesSection.isVisible = false
                binding.listingDetailPricePlace.price.text =
                    listing.getPriceAsText() + " " + listing.price.addition

                if (listing.price.secondAddition.isNotEmpty()) {
                    binding.listingDetailPricePlace.taxesSection.isVisible = true
                    // When the main price is gross, the second addition is labelled with the
                    // net-price string. When it is not gross, it is labelled with the gross-price
                    // string.
                    binding.listingDetailPricePlace.taxesKey.text = if (listing.price.isGross) {
                        binding.root.context.getString(R.string.listing_detail_net_price)
                    } else {
                        binding.root.context.getString(R.string.listing_detail_gross_price)
                    }
                    // Only round brackets are removed from the second addition. For example, "(19%
                    // VAT)" becomes "19% VAT".
                    binding.listingDetailPricePlace.taxes.text = listing.price.secondAddition.replace("(", "").replace(")", "")
                }
            } else {
                binding.listingDetailPricePlace.priceSection.isVisible = false
                binding.listingDetailPricePlace.taxesSection.isVisible = false
            }


            //auction fields
            val startDate = listing.auctionDetails?.startDate?.let {
                (it * 1000)
            }
            // The auction times are multiplied by 1000 because java.util.Date takes milliseconds.
            // For example, 1_000 seconds becomes 1_000_000 ms. When auctionDetails or the value is
            // null, the result stays null.
            val endDate = listing.auctionDetails?.endDate?.let {
                (it * 1000)
            }
            // Auction rows appear only for click-out auctions that are not buy-now and that have
            // both a start and an end time. In every other case all three auction rows are hidden.
            if (listing.listingType == ListingType.AUCTION_CLICK_OUT && !listing.isBuyNowClickOut && startDate != null && endDate != null) {
                val timestamp = 0L
                val date = java.util.Date(timestamp)
                SimpleDateFormat.getDateInstance().format(date)

                // auction price
                val auctionPrice = listing.getPriceAsText()
                // A blank price hides the auction price row instead of showing an empty label.
                if (auctionPrice.isBlank()) {
                    binding.listingDetailPricePlace.auctionPriceSection.isVisible = false
                } else {
                    binding.listingDetailPricePlace.auctionPrice.text = auctionPrice
                    binding.listingDetailPricePlace.auctionPriceSection.isVisible = true
                }

                // auction start
                val start = startDate
                // The tag_und_uhrzeit string is filled with the date in the default date style and
                // the time in the short style, both using the device locale and time zone.
                val dateAndTime = String.format(
                    binding.root.context.getString(R.string.tag_und_uhrzeit),
                    SimpleDateFormat.getDateInstance().format(Date(start)),
                    SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(Date(start))
                )
                binding.listingDetailPricePlace.auctionStart.text = dateAndTime
                // auction end
                val end = endDate
                val dateAndTimeEnd = String.format(
                    binding.root.context.getString(R.string.tag_und_uhrzeit),
                    SimpleDateFormat.getDateInstance().format(Date(end)),
                    SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(Date(end))
                )
                binding.listingDetailPricePlace.auctionEnd.text = dateAndTimeEnd

                // This runs after the price block above, so for an auction it overrides the price
                // row that block may have made visible.
                binding.listingDetailPricePlace.priceSection.isVisible = false
                binding.listingDetailPricePlace.auctionStartSection.isVisible = true
                binding.listingDetailPricePlace.auctionEndSection.isVisible = true
            } else {
                binding.listingDetailPricePlace.auctionPriceSection.isVisible = false
                binding.listingDetailPricePlace.auctionStartSection.isVisible = false
                binding.listingDetailPricePlace.auctionEndSection.isVisible = false
            }

            // Beschreibung
            binding.listingDetailDescription.description.text = listing.description
            // The documents section is Compose content, recomposed from the listing on each bind.
            binding.listingDetailDocuments.setContent {
                machineDocumentsContent(listing)
            }

        }
    }

    /**
     * With an empty country code, the text is returned plain with an empty inline map, so no flag
     * slot is reserved. Otherwise a space and an inline slot with the id "inlineFlag" are
     * appended, using the code as alternate text. For example, "Lyon" with "FR" becomes "Lyon "
     * plus the flag slot. The returned map must reach the Text call, or the slot renders as that
     * alternate text.
     */
    internal fun buildLocationText(text: String, countryCode: String): Pair<AnnotatedString, Map<String, InlineTextContent>> {
        if (countryCode.isEmpty()) {
            return AnnotatedString(text) to emptyMap()
        }

        val annotatedString = buildAnnotatedString {
            append(text)
            append(" ")
            appendInlineContent("inlineFlag", countryCode)
        }

        val inlineContent = mapOf(
            "inlineFlag" to flagInlineContent(countryCode),
        )

        return annotatedString to inlineContent
    }

    /**
     * The width is 1.33 times the height, and both are in em, so the flag scales with the
     * surrounding font size. It is centred on the text line.
     */
    internal fun flagInlineContent(countryIso: String): InlineTextContent {
        // Adjust this Placeholder size to control how big the flag appears inline.
        return InlineTextContent(
            Placeholder(
                width = 1.33.em,
                height = 1.em,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            )
        ) { _ ->
            flagInlineContentLambda(countryIso)
        }
    }
    /**
     * Object info is Compose content, and category taps from it go to the delegate.
     */
    private fun bindListingInfo(listing: Listing) {
        binding.listingDetailListingInfo.run {
            // Objekt-Info
            listingDetails.setContent {
                listingInfoContent(listing)
            }
        }
    }

    /**
     * The seal image resource is set again each time the seal is shown, and the seal is hidden for
     * non-certified sellers so a recycled holder does not keep it.
     */
    private fun bindSealCertification(seller: ListingSeller) {
        if (seller.isCertifiedDealer) {
            binding.listingDetailSeal.run {
                isVisible = true
                setImageResource(R.drawable.trust_seal)
            }
        } else {
            binding.listingDetailSeal.isVisible = false
        }
    }

    @Composable
    private fun SellerInformation(seller: ListingSeller) {
        val context = LocalContext.current
        // The data stores are remembered per context, so recomposition reuses them instead of
        // creating new ones.
        val appUserDataStore = remember(context) { AppUserDataStore(context) }
        val userProfileDataStore = remember(context) { UserProfileDataStore(context) }
        // Contact data counts as present only when the user is logged in and the profile's company
        // has a non-empty first name, last name and phone. A null profile or company counts as
        // missing.
        val hasContactData by remember(appUserDataStore, userProfileDataStore) {
            combine(appUserDataStore.appUser, userProfileDataStore.userProfile) { appUser, profile ->
                appUser.isUserLoggedIn() && !profile?.company?.firstname.isNullOrEmpty() && !profile?.company?.lastname.isNullOrEmpty() && !profile?.company?.phone.isNullOrEmpty()
            }
        }.collectAsState(initial = false)
        AppTheme {
            sellerInformationContent(hasContactData, seller)
        }
    }

    /**
     * The placeholder from an earlier bind is removed first. Without that, each rebind of an empty
     * listing would add another placeholder image.
     */
    private fun bindMediaPager(listing: Listing, currentImagePosition: Int? = null) {
        placeholderImage?.let { binding.listingDetailHeaderContainer.removeView(it) }

        // With no media at all, the counter is hidden and an image view is inserted at index 0 of
        // the header container. It is as wide as the screen and as tall as the pager's layout
        // height.
        if (listing.images.isEmpty() && listing.videos.isEmpty()) {
            binding.listingDetailPages.visibility = View.GONE
            val singleImage = ImageView(binding.root.context)
            val imageLayoutParams = LinearLayout.LayoutParams(
                binding.root.context.resources.displayMetrics.widthPixels,
                binding.detailImageListMachine.layoutParams.height
            )
            // The same 16.dp padding on all four sides keeps the no-picture icon away from the
            // edges, and CENTER_INSIDE keeps it from being scaled up.
            val padding = 16.dp(binding.root.context.applicationContext)
            singleImage.setPadding(padding, padding, padding, padding)
            singleImage.layoutParams = imageLayoutParams
            singleImage.setImageResource(R.drawable.ic_no_picture)
            singleImage.scaleType = ImageView.ScaleType.CENTER_INSIDE

            binding.listingDetailHeaderContainer.addView(singleImage, 0)
            placeholderImage = singleImage
        } else {
            // A new adapter is built on each bind, so the pager always reflects the current
            // listing's images and videos.
            mediaAdapter = HorizontalMediaAdapter(listing, false, lifecycle)
            binding.detailImageListMachine.layoutManager =
                LinearLayoutManager(
                    binding.root.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            val snapHelper: SnapHelper = PagerSnapHelper()
            // SnapHelper.attachToRecyclerView throws when another fling listener is already set.
            // Attaching only while none is present lets a recycled holder rebind without a crash
            // and without a second helper.
            if (binding.detailImageListMachine.onFlingListener == null) snapHelper.attachToRecyclerView(
                binding.detailImageListMachine
            )
            binding.detailImageListMachine.adapter = mediaAdapter
            if (currentImagePosition != null) {
                binding.detailImageListMachine.scrollToPosition(currentImagePosition)
            }
            binding.listingDetailPages.visibility = View.VISIBLE
            // The counter is one-based over images plus videos. For example, position 2 with three
            // images and one video shows "3 / 4".
            binding.listingDetailPages.text = String.format(
                "%d / %d",
                (currentImagePosition ?: 0) + 1,
                listing.images.size + listing.videos.size
            )
            // This is always the LinearLayoutManager set above, which the cast in the scroll
            // listener relies on.
            val layoutManager = binding.detailImageListMachine.layoutManager
            val mediaPagerOnScrollListener =
                bindMediaPagerOnScrollListener(layoutManager, this, listing)
            // Old listeners are cleared before adding the new one, so a recycled holder does not
            // update the counter or report swipes for a previous listing.
            binding.detailImageListMachine.clearOnScrollListeners()
            binding.detailImageListMachine.addOnScrollListener(mediaPagerOnScrollListener)
            // Clicks from the adapter are forwarded with the current listing and the page
            // position.
            mediaAdapter.delegate = (object : HorizontalMediaAdapter.ActionDelegate {
                override fun onImageClick(currentPosition: Int) {
                    delegate?.onImageClicked(listing, currentPosition)
                }

                override fun onVideoFullScreenClick(currentPosition: Int) {
                    delegate?.onVideoFullScreenClick(listing, currentPosition)
                }
            })
        }
    }

    /**
     * Existing rows are removed before new ones are added, so rebinding does not duplicate the
     * property list.
     */
    private fun bindTechnicalDetails(listing: Listing) {
        binding.listingDetailTechnicalDetails.technicalDetailsContent.removeAllViews()
        binding.root.context.run {
            // One font is loaded once and shared by every label and value view in the loop.
            val actionFont = resources.getFont(R.font.default_font)
            listing.listingProperties.forEach { lpn ->
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                val lpnLayout = LinearLayout(this)
                lpnLayout.orientation = LinearLayout.HORIZONTAL
                lpnLayout.layoutParams = lp
                // Each row gets a bottom margin of layout_small to space it from the next row.
                lpnLayout.setMargins(0, 0, 0, binding.root.resources.getDimensionPixelSize(R.dimen.layout_small))

                val lpNameView = TextView(this)
                val lpValueView = TextView(this)

                // name and value share the row width equally
                val textLp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
                lpNameView.layoutParams = textLp
                lpValueView.layoutParams = textLp

                // A null property name leaves the label empty. Otherwise its first character is
                // capitalised.
                lpNameView.text = lpn.name?.capitalizeFirstChar()
                lpValueView.text = lpn.value
                lpNameView.setTextAppearance(R.style.BodyAppearance)
                lpNameView.typeface = actionFont
                lpNameView.setTextColor(ContextCompat.getColor(this, R.color.gray_light))
                lpValueView.setTextAppearance(R.style.BodyAppearance)
                lpValueView.setTextColor(getColor(R.color.black))
                lpValueView.typeface = actionFont
                // The value gets a small start padding so it does not touch the label column.
                lpValueView.setPaddingRelative(8, 0, 0, 0)

                lpnLayout.addView(lpNameView)
                lpnLayout.addView(lpValueView)
                binding.listingDetailTechnicalDetails.technicalDetailsContent.addView(lpnLayout)
            }
        }
    }
    /** The place line of the machine data: the machine's location, else the seller's, with its flag. */
    @Composable
    private fun bindMachineDataPlaceContent(listing: Listing, place: String?, holder: ListingDetailHeaderViewHolder) {
        // Without a machine place, the seller's location text and country code are used. With a
        // place, the machine location's code is used. A null code becomes the empty string, so no
        // flag is drawn.
        val (text, inlineContent) = holder.buildLocationText(
            place ?: listing.sellerLocationText(),
            (if (place != null) listing.machineLocation.countryIso else listing.seller.countryIso) ?: "",
        )
        AppTheme {
            Text(text = text, inlineContent = inlineContent, style = textAppearanceBody)
        }
    }

    @Composable
    private fun machineDocumentsContent(listing: Listing) {
        AppTheme {
            ListingDetailDocuments(listing)
        }
    }

    @Composable
    private fun flagInlineContentLambda(countryIso: String) {
        // The country code serves as the content description, so accessibility services read the
        // code instead of a flag image.
        Image(
            painter = painterResource(id = FlagHelper.getFlagDrawableRes(countryIso)),
            contentDescription = countryIso,
            modifier = Modifier.fillMaxSize(),
        )
    }

    @Composable
    private fun listingInfoContent(listing: Listing) {
        AppTheme {
            // Each category tap passes on whether the category is a leaf, which the delegate
            // receives unchanged.
            ListingInfoView(listing) { category, isLeaf ->
                delegate?.onCategoryClicked(category, isLeaf)
            }
        }
    }

    /**
     * The seller box: the seller's preview for users with contact data, otherwise a hint to log
     * in or complete the profile.
     */
    @Composable
    private fun sellerInformationContent(hasContactData: Boolean, seller: ListingSeller) {
        val view = LocalView.current
        val message = AnnotatedString(stringResource(id = R.string.access_seller_information_info))
        // The content object is rebuilt only when the seller, the message or the host view
        // changes. This keeps it stable across the animated switch below.
        val content = remember(seller, message, view) { SellerInformationContent(seller, message, view) }
        // AnimatedContent keys on hasContactData, so the change from hint to seller data animates
        // once the data stores emit true.
        AnimatedContent(targetState = hasContactData, label = "sellerInformation") { hasContact ->
            with(content) { invoke(hasContact) }
        }
    }

    /** Keeps the page counter in step with the media pager and reports swipes. */
    private fun bindMediaPagerOnScrollListener(
        layoutManager: RecyclerView.LayoutManager?,
        holder: ListingDetailHeaderViewHolder,
        listing: Listing,
    ) = object : RecyclerView.OnScrollListener() {
        // The counter updates only when scrolling becomes idle, which means after the pager snap
        // has settled, not on every frame.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                layoutManager?.let {
                    // If no item is visible, findFirstVisibleItemPosition returns
                    // RecyclerView.NO_POSITION (-1). The counter then shows 0 and the delegate
                    // receives -1.
                    val position = (it as LinearLayoutManager).findFirstVisibleItemPosition()
                    binding.listingDetailPages.text = String.format(
                        "%d / %d",
                        position + 1,
                        listing.images.size + listing.videos.size
                    )
                    // The delegate is read through the holder at swipe time, so a delegate
                    // replaced after binding receives the swipe.
                    holder.delegate?.onImageSwiped(listing, position)
                }
            }
        }
    }
}
