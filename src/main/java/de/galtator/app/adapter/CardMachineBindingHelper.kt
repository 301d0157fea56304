/*
 * Fills a machine listing card from a Listing: text fields, price section, deleted overlay and
 * contact buttons. It then builds a bordered country flag and places it at the start of the place
 * text.
 */
package de.galtator.app.adapter

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible

import de.galtator.app.R
import de.galtator.app.common.setAdditionalPriceInfo
import de.galtator.app.common.setListingPrimaryContactButton
import de.galtator.app.common.setListingSecondaryContactButton
import de.galtator.app.databinding.CardMaschineBinding
import de.galtator.app.listings.model.Listing
import de.galtator.app.utils.FlagHelper

class CardMachineBindingHelper(
    val binding: CardMaschineBinding,
    private val isDetailView: Boolean,
) {
    fun set(listing: Listing) {
        binding.apply {
            type.text = listing.machineType.ifEmpty { "-" }
            title.text = listing.title

            // highlightLocation yields both the location text shown on the card and the country
            // code that picks the flag further down.
            val (location, countryCode) = listing.highlightLocation()
            place.text = location
            buildYear.text = listing.yearOfManufacture
            status.text = listing.typeOfOffer
            price.text = listing.getPriceAsText()

            // The price section is hidden whenever the price text is empty, so cards without a
            // price show no empty block.
            priceSection.isVisible = listing.getPriceAsText().isNotEmpty()
            priceAdditional.setAdditionalPriceInfo(listing)

            overlayDeleted.isVisible = listing.deleted

            buttons.btnPrimary.setListingPrimaryContactButton(listing, isDetailView)
            buttons.btnSecondary.setListingSecondaryContactButton(listing)

            // Berechne Bitmap-Größe für TextView-Drawable
            val context = root.context
            // Converts the flag box from dp to pixels for the current screen; at density 2.0, 32
            // by 24 dp becomes 64 by 48 px.
            val drawableWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                32f,
                context.resources.displayMetrics
            ).toInt()
            val drawableHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                context.resources.displayMetrics
            ).toInt()
            val shape = GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                setStroke(1, context.getColor(R.color.gray_light))
                cornerRadius = 0f
            }

            // Hole das Drawable für die Flagge
            val flagDrawableRes = FlagHelper.getFlagDrawableRes(countryCode)
            val flagDrawable = AppCompatResources.getDrawable(context, flagDrawableRes)!!
            // The 1 px inset keeps the flag inside the 1 px gray stroke of the shape, which is the
            // first layer and so lies underneath.
            val inset = InsetDrawable(flagDrawable, 1)
            val bgAndFlag = LayerDrawable(arrayOf(shape, inset)).apply {
                // Bounds are set by hand because setCompoundDrawablesRelative draws with the
                // drawable's own bounds, not its intrinsic size.
                setBounds(0, 0, drawableWidth, drawableHeight)
            }
            place.setCompoundDrawablesRelative(bgAndFlag, null, null, null)

        }
    }
}
