/*
 * Draws one inquiry message as a tappable card: the timestamp sits at the top right, the title
 * follows in semibold headline style, and InquiryContact shows the contact block. Tapping the card
 * first reports the ad id through the view model, then moves to the detail screen. The message and
 * the contactAccess flag travel there in a Bundle.
 */
package de.galtator.app.inquiry.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import de.galtator.app.R
import de.galtator.app.inquiry.domain.Message
import de.galtator.app.inquiry.viewmodels.AccountInquiriesViewModel
import de.galtator.core.ui.theme.textAppearanceFootnote
import de.galtator.core.ui.theme.textAppearanceHeadline
import kotlin.to

@Composable
fun InquiriesMessageCard(
    message: Message,
    contactAccess: Boolean,
    navController: NavController,
    viewModel: AccountInquiriesViewModel,
    modifier: Modifier
) {
    // The clickable is added to the caller's modifier, so the whole card surface reacts to taps.
    // Its shape, colour and elevation come from app resources.
    Card(
        modifier = modifier.clickable {
            viewModel.trackOpenInquiryEvent(message.adId)
            // bundleOf only accepts values a Bundle can hold, so Message has to be Parcelable or
            // Serializable or the tap throws. The destination must read these exact keys.
            navController.navigate(
                R.id.action_inquiries_to_detail_view, bundleOf(
                    "message" to message,
                    "contactAccess" to contactAccess
                )
            )
        },
        shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.card_white)),
        elevation = CardDefaults.cardElevation(
            defaultElevation = dimensionResource(
                id = R.dimen.compose_card_default_elevation
            )
        )
    ) {

        // spacedBy puts the small layout gap between the date row, the title and the contact
        // block, on top of each child's own padding.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_small))
        ) {
            // With a full-width row, Arrangement.End pushes the timestamp to the right edge
            // whatever its length.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            )
            {
                Text(
                    text = message.getDateTime(),
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.layout_standard),
                        top = dimensionResource(R.dimen.layout_standard),
                        end = dimensionResource(R.dimen.layout_standard),
                        bottom = 0.dp
                    ),
                    style = textAppearanceFootnote
                )
            }

            // The title has no top padding because the column spacing already separates it from
            // the date. Its side padding matches the date's, so both line up.
            Text(
                text = message.title,
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.layout_standard),
                    top = 0.dp,
                    end = dimensionResource(R.dimen.layout_standard),
                    bottom = 0.dp
                ),
                style = textAppearanceHeadline,
                fontWeight = FontWeight.SemiBold
            )
            // This is the last child of the column. Its second argument is a fixed false,
            // independent of contactAccess.
            InquiryContact(message, false)
        }
    }
}
