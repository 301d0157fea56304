/*
 * Binds listing data and images onto views through extension functions. The primary contact button
 * first checks whether an inquiry is already recorded for the listing. If so, it shows the green
 * already-requested style and stops; otherwise it applies a style chosen by listing type. The
 * secondary button is shown only for eligible sellers, both buttons get their icons from
 * setLeftDrawableFaIcon, and loadImage either hands a URL to Coil or shows a padded placeholder.
 */
package de.galtator.app.common

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.target
import com.google.android.material.button.MaterialButton
import de.galtator.app.R
import de.galtator.app.listings.model.Listing
import de.galtator.app.listings.model.ListingInquirySentRepository
import de.galtator.common.ListingType
import kotlinx.coroutines.runBlocking

/**
 * Joins each price-info string resource, resolved against this view's context, with single spaces;
 * a null listing leaves the current text unchanged.
 */
fun TextView.setAdditionalPriceInfo(listing: Listing?) {
    listing?.let {
        text = listing.additionalPriceInfo().joinToString(separator = " ") { stringResource -> stringResource.asString(context) }
    }
}

fun MaterialButton.setListingPrimaryContactButton(listing: Listing?, isDetailView: Boolean) {
    listing?.let {
        // Blocks the calling thread until the repository reports whether an inquiry for this
        // listing id is recorded.
        val isInquirySent = runBlocking {
            ListingInquirySentRepository().isInquirySentForId(listing.id)
        }

        if (isInquirySent) {
            bindInquirySentListing()
            // Returning here skips the type-specific styling, so the already-requested look is not
            // overwritten.
            return
        } else {
            // Overwrites any green stroke color that an earlier inquiry-sent binding left on this
            // same button.
            setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)))
        }

        // Any other listing type leaves the button's text, colors and icon as they were.
        when (it.listingType) {
            ListingType.STANDARD -> bindStandardListing(it)
            ListingType.BUY_NOW -> bindBuyNowListing(it)
            ListingType.AUCTION -> bindAuctionListing(it)
            ListingType.AUCTION_CLICK_OUT -> bindClickoutListing(isDetailView, it.isBuyNowClickOut)
            else -> {}
        }
    }
}

/**
 * Detail view shows a filled button with an external-link icon, and the list view shows a neutral
 * sales-details button. Example: isDetailView=false and isBuyNow=true clears the icon, leaving
 * black text on the gray background.
 */
private fun MaterialButton.bindClickoutListing(isDetailView: Boolean, isBuyNow: Boolean = false) {
    val textColor: Int
    if (isDetailView) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.md_theme_light_secondary))
        text = if (isBuyNow) context.getText(R.string.zum_shop) else context.getText(R.string.auktion_besuchen)
        setLeftDrawableFaIcon(R.drawable.arrow_up_right_from_square_solid, R.color.white)
        textColor = R.color.white
    } else {
        setBackgroundColor(ContextCompat.getColor(context, R.color.gray_section_bg))
        text = context.getText(R.string.sales_details)
        if (isBuyNow) {
            icon = null
        } else {
            setLeftDrawableFaIcon(R.drawable.ic_gavel_solid, R.color.black)
        }
        textColor = R.color.black
    }
    setTextColor(ContextCompat.getColor(context, textColor))
}

private fun MaterialButton.bindAuctionListing(listing: Listing) {
    setTextColor(ContextCompat.getColor(context, R.color.white))
    text = context.getText(R.string.sales_details)
    // Comparing with true makes a listing without auction details count as running, so it gets the
    // orange background.
    if (listing.auctionDetails?.hasAuctionEnded() == true) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.gray_light))
    } else {
        setBackgroundColor(ContextCompat.getColor(context, R.color.auction_orange))
    }
    setLeftDrawableFaIcon(R.drawable.ic_gavel_solid, R.color.white)
}

private fun MaterialButton.bindBuyNowListing(listing: Listing) {
    setTextColor(ContextCompat.getColor(context, R.color.white))
    // Missing auction details or a missing state both count as not expired, which gives the yellow
    // buy-it-now look.
    val isExpired = listing.auctionDetails?.getState()?.hasEnded() ?: false
    if (isExpired) {
        text = context.getString(R.string.sales_details)
        setBackgroundColor(ContextCompat.getColor(context, R.color.gray_light))
    } else {
        text = context.getString(R.string.buy_it_now)
        setBackgroundColor(ContextCompat.getColor(context, R.color.yellow))
    }
    setLeftDrawableFaIcon(R.drawable.ic_shopping_cart, R.color.white)
}

private fun MaterialButton.bindStandardListing(listing: Listing) {
    setBackgroundColor(ContextCompat.getColor(context, R.color.md_theme_light_secondary))
    setTextColor(ContextCompat.getColor(context, R.color.md_theme_light_onSecondary))
    // An empty price text switches the button to price info with a euro icon; any non-empty price
    // keeps the send-inquiry label and envelope icon.
    if (listing.getPriceAsText().isEmpty()) {
        text = context.getString(R.string.price_info)
        setLeftDrawableFaIcon(R.drawable.ic_euro_sign, R.color.md_theme_light_onSecondary)
        return
    }
    text = context.getString(R.string.anfrage_senden)
    setLeftDrawableFaIcon(R.drawable.ic_envelope_solid, R.color.md_theme_light_onSecondary)
}

private fun MaterialButton.bindInquirySentListing() {
    text = context.getString(R.string.already_requested)
    // Stroke width is in pixels.
    strokeWidth = 5
    strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green))
    setTextColor(ContextCompat.getColor(context, R.color.green))
    setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    setLeftDrawableFaIcon(R.drawable.ic_check_circle_solid, R.color.green)
}

fun MaterialButton.setListingSecondaryContactButton(listing: Listing?) {
    listing?.let {
        // The first matching condition wins, so the button is visible only for other listing types
        // with a seller phone number and neither the dating nor the dunning flag set.
        visibility = when {
            it.listingType == ListingType.BUY_NOW -> View.GONE
            it.listingType == ListingType.AUCTION -> View.GONE
            it.listingType == ListingType.AUCTION_CLICK_OUT -> View.GONE
            it.seller.phoneNumber == null -> View.GONE
            it.seller.isDating -> View.GONE
            it.seller.isDunning -> View.GONE
            else -> View.VISIBLE
        }
        setLeftDrawableFaIcon(R.drawable.ic_phone_solid, R.color.white)
    }
}

fun MaterialButton.setLeftDrawableFaIcon(@DrawableRes resourceId: Int, @ColorRes color: Int) {
    icon = AppCompatResources.getDrawable(context, resourceId)
    iconTint = ContextCompat.getColorStateList(context, color)
    iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
}

fun ImageView.loadImage(imageUrl: String?) {
    if (imageUrl.isNullOrEmpty() == false) {
        // Clears any padding a previous placeholder binding added to this same view.
        setPadding(0, 0, 0, 0)

        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .target(this)
            .crossfade(true)
            .build()
        // Loading runs asynchronously, and Coil crossfades the result into this view when it
        // arrives.
        SingletonImageLoader.get(context).enqueue(request)
    } else  {
        setImageResource(R.drawable.ic_no_picture)
        // Padding is in pixels and insets the placeholder icon within the image bounds.
        setPadding(32, 32, 32, 32)
    }
}
