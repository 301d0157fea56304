/*
 * Renders a collapsible section of a seller profile that summarizes the seller's listing count and
 * shows the latest listings in a horizontal row. One remembered isExpanded flag drives the
 * header's expanded state and two AnimatedVisibility blocks: one for the summary text inside the
 * rounded white card, and one for the row and button below it. Because they share that flag, both
 * parts collapse and reappear together. Expanding also launches a coroutine that repeatedly asks
 * the outer column to be brought into view while its height grows. Clicks are forwarded through
 * onListingClick with the listing id and through onShowMore.
 */
package de.galtator.sellerprofile.sections

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.galtator.core.ui.components.ExpandableSectionHeader
import de.galtator.core.ui.components.HorizontalListingCard
import de.galtator.core.ui.components.PrimaryActionButton
import de.galtator.core.ui.LayoutStandard
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.sellerprofile.R
import de.galtator.sellerprofile.model.SellerProfileListings

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A fast animation duration.
 */
const val AnimationDuration = 200

/**
 * Corner radius of the section background.
 */
val HalfHeight = 28.dp

/**
 * The current ads section of the seller profile page.
 *
 * @param brandName the name of the brand to which this profile belongs
 * @param companyName the name of the company to which this profile belongs
 * @param listings the listing data
 * @param onListingClick a callback invoked when clicking a listing card
 * @param onShowMore a callback invoked when clicking the "show more" button
 */
@Composable
fun SectionCurrentAds(
    brandName: String,
    companyName: String,
    listings: SellerProfileListings,
    onListingClick: (id: Long) -> Unit,
    onShowMore: () -> Unit,
) {
    // Remembered so the same requester stays attached to the outer column across recompositions; a
    // new instance each time would detach it from the modifier.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // The scope is tied to this composable, so the bring-into-view loop is cancelled if the
    // section leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // The section starts expanded, and plain remember keeps the flag only while this composable
    // stays in the composition.
    var isExpanded by remember { mutableStateOf(true) }

    // The requester sits on the outer column, so bringIntoView targets both the card and the
    // listing row below it, not just the header.
    Column(Modifier.bringIntoViewRequester(bringIntoViewRequester)) {
        // Padding comes before background, so the white rounded shape is inset from the screen
        // edges. The clip uses the same shape, so the header and animating text do not draw past
        // the corners.
        Column(
            Modifier
                .padding(horizontal = LayoutStandard)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(HalfHeight),
                )
                .clip(RoundedCornerShape(HalfHeight)),
        ) {
            // Toggling only flips the flag; both AnimatedVisibility blocks react to it on the next
            // recomposition.
            ExpandableSectionHeader(
                expanded = isExpanded,
                onClick = {
                    isExpanded = !isExpanded
                    if (isExpanded) {
                        // keep bringing the section into view while it expands
                        coroutineScope.launch {
                            // Twelve iterations of a 16 ms delay span about 192 ms, roughly the
                            // 200 ms expand tween. The request is therefore repeated as the
                            // section keeps growing instead of being made once at its collapsed
                            // height.
                            repeat(12) {
                                bringIntoViewRequester.bringIntoView()
                                delay(16)
                            }
                        }
                    }
                },
                title = stringResource(id = R.string.section_title_current_ads),
            )

            // Animates only the summary text inside the card; the header stays visible when
            // collapsed.
            AnimatedVisibility(
                visible = isExpanded,
                enter = expandVertically(tween(AnimationDuration)) + fadeIn(),
                exit = shrinkVertically(tween(AnimationDuration)) + fadeOut(),
            ) {
                Column {
                    // The arguments fill the template in order: company name, total as a string,
                    // then brand name.
                    Text(
                        text = stringResource(
                            id = R.string.online_listings_template,
                            companyName,
                            listings.total.toString(),
                            brandName,
                        ),
                        modifier = Modifier.padding(horizontal = LayoutStandard),
                        style = textAppearanceBody,
                    )
                    // Spacer gives the card bottom padding under the text, which collapses
                    // together with it.
                    Spacer(Modifier.height(LayoutStandard))
                }
            }
        }

        // The listing row and button animate outside the card. Their fade-in uses a spring, while
        // the card text uses the default fade.
        AnimatedVisibility(
            visible = isExpanded,
            enter = expandVertically(tween(AnimationDuration)) + fadeIn(
                animationSpec = spring(stiffness = 400f, visibilityThreshold = .9f),
            ),
            exit = shrinkVertically(tween(AnimationDuration)) + fadeOut(),
        ) {
            Column {
                // contentPadding pads every side of the row, so the first and last cards keep the
                // LayoutStandard inset while scrolling.
                LazyRow(
                    contentPadding = PaddingValues(LayoutStandard),
                    horizontalArrangement = Arrangement.spacedBy(LayoutStandard),
                ) {
                    // Only the latest listings are shown here; each card reports its own id.
                    items(listings.latest) { listing ->
                        HorizontalListingCard(listing, onClick = { onListingClick(listing.id) })
                    }
                }
                // The button appears only when more listings exist than are shown. For example, a
                // total of 15 with 10 latest shows it, while 10 with 10 hides it.
                if (listings.total > listings.latest.size) {
                    // The disabled content color matches onPrimary, so the text looks the same
                    // whether or not the button is enabled.
                    PrimaryActionButton(
                        onClick = onShowMore,
                        text = stringResource(R.string.show_all_listings),
                        modifier = Modifier.padding(horizontal = LayoutStandard),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = MaterialTheme.colorScheme.onPrimary,
                            disabledContentColor = MaterialTheme.colorScheme.onPrimary,
                        ),
                    )
                }
            }
        }
    }
}
