/*
 * Builds the detail view of one inquiry message as a vertical column: the InquiryContact header,
 * the title, the message body and two optional cards. The title works as a link to the listing
 * detail screen, but only while the message's ad is active. The buyer rating card appears only
 * when all four rating fields are set. The seals card appears only when both seal lists have
 * entries. Nothing is kept between recompositions; every value comes from the parameters.
 */
package de.galtator.app.inquiry.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavController

import de.galtator.app.R
import de.galtator.app.inquiry.domain.Message
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceHeadline

import androidx.core.os.bundleOf

/**
 * sealImageResources and sealTexts are passed on unchanged as two lists to the seals card.
 */
@Composable
fun InquiryDetailContent (
    message: Message,
    sealImageResources: ArrayList<Int>,
    sealTexts: ArrayList<String>,
    navController: NavController) {
    // spacedBy adds a layout_small gap between children, on top of the layout_standard bottom
    // padding that the title, body and seals card set themselves.
    Column(verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.layout_small))) {
        InquiryContact(message = message, isClickable = true)
        // With adActive false, clickable is disabled, so the title still shows but taps never
        // navigate. The bundle keys must match the argument names the listing detail destination
        // reads.
        Text(
            text = message.title,
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.layout_standard),
                    end = dimensionResource(id = R.dimen.layout_standard),
                    bottom = dimensionResource(id = R.dimen.layout_standard)
                )
                .clickable(enabled = message.adActive) {
                    // navigate to the listing detail as the user's own listing
                    navController.navigate(
                        resId = R.id.action_to_listing_detail,
                        args = bundleOf(
                            "fragment_listing_detail_listing_id" to message.adId,
                            "fragment_listing_detail_user_listing" to true
                        )
                    )
                },
            style = textAppearanceHeadline
        )
        Text(
            text = message.message,
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.layout_standard),
                    end = dimensionResource(id = R.dimen.layout_standard),
                    bottom = dimensionResource(id = R.dimen.layout_standard)
                ),
            style = textAppearanceBody
        )
        // requireNotNull turns each checked field into a non-null value for BuyerRatingCard, which
        // the null checks alone do not do here.
        if (message.customerType != null &&
            message.intention != null &&
            message.inquiryFocus != null &&
            message.categoryFocus != null) {
            // show buyer rating when all rating fields are present
            BuyerRatingCard(
                customerType = requireNotNull(message.customerType),
                intention = requireNotNull(message.intention),
                inquiryFocus = requireNotNull(message.inquiryFocus),
                categoryFocus = requireNotNull(message.categoryFocus)
            )
        }
        // If either list is empty, for example three images but no texts, the card is not shown at
        // all.
        if (sealImageResources.isNotEmpty() && sealTexts.isNotEmpty()) {
            // show quality seals
            InquirySealsCard(
                sealImageResources = sealImageResources,
                sealTexts = sealTexts,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.layout_standard),
                        end = dimensionResource(id = R.dimen.layout_standard),
                        bottom = dimensionResource(id = R.dimen.layout_standard)
                    )
            )
        }
    }
}
