/*
 * Composes the seller section of a listing view in one of three states: a review notice, a seller
 * preview with a link to the seller's listings, or an info card. The seller, the fallback message
 * and the host View are fixed at construction, while hasContact is passed on each call. Both
 * navigation actions look up the NavController from the stored View when clicked, not when
 * composed.
 */
package de.galtator.app.listings.view

import android.view.View
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.navigation.findNavController
import de.galtator.app.R
import de.galtator.app.listings.model.ListingSeller
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.model.UserSearch
import de.galtator.app.utils.extensions.formatAsLocalizedNumber
import de.galtator.app.utils.extensions.navigateToSearch
import de.galtator.app.utils.extensions.navigateToSellerProfile
import de.galtator.app.utils.extensions.toUiText
import de.galtator.core.ui.components.AlertCard
import de.galtator.core.ui.components.AlertCardType
import de.galtator.core.ui.components.SellerPreview
import de.galtator.core.ui.theme.ExtendedTheme
import de.galtator.core.ui.theme.textButtonAppearance

/**
 * The localView serves only to find a NavController inside click handlers, so it must be attached
 * to a navigation host by the time a user clicks.
 */
class SellerInformationContent(
    private val seller: ListingSeller,
    private val message: AnnotatedString,
    private val localView: View
) {
    /**
     * Because invoke is an operator extension on AnimatedContentScope, an instance can be called
     * like a function wherever that scope is the receiver, for example inside AnimatedContent
     * content.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(hasContact: Boolean) {
        // Branches are checked top to bottom, so a seller flagged isDating or isDunning gets the
        // review notice even when hasContact is true.
        when {
            seller.isDating || seller.isDunning -> {
                Text(text = stringResource(R.string.seller_under_review))
            }
            // Reached only for sellers not under review; the column stacks the preview above the
            // optional listings link.
            hasContact -> {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null companyName becomes an empty name. Without
                    // hasPermissionPublishDealerProfile the modifier stays clickable but disabled,
                    // so taps do nothing.
                    SellerPreview(
                        sellerName = (seller.companyName ?: "").toUiText(),
                        modifier = Modifier.clickable(
                            enabled = seller.hasPermissionPublishDealerProfile,
                            onClick = {
                                localView.findNavController().navigateToSellerProfile(
                                    seller.id,
                                    seller.customerNumber
                                )
                            }
                        ),
                        subtitle = seller.getAddressText(),
                        imageUrl = seller.logo
                    )
                    // Link to a search for the seller's listings, shown when the count is known
                    seller.onlineListingsCount?.let { count ->
                        TextButton(
                            onClick = {
                                localView.findNavController().navigateToSearch(
                                    search = UserSearch(
                                        searchFilter = SearchFilter(
                                            customerNumber = seller.customerNumber
                                        )
                                    )
                                )
                            },
                            enabled = !seller.isDunning,
                            shape = RectangleShape,
                            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
                        ) {
                            // The count chooses the plural form and its formatted value fills the
                            // placeholder; for example, a count of 1 selects the singular form and
                            // a count of 5 the plural form.
                            Text(
                                text = pluralStringResource(
                                    R.plurals.n_listings_online,
                                    count,
                                    count.formatAsLocalizedNumber()
                                ),
                                color = ExtendedTheme.colors.link,
                                style = textButtonAppearance
                            )
                        }
                    }
                }
            }
            else -> {
                // Shown when the seller is not under review and hasContact is false, in place of
                // any seller details.
                AlertCard(
                    type = AlertCardType.Info,
                    message = message
                )
            }
        }
    }
}
