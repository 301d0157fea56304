/*
 * Renders one inquiry's contact row, with address details filling the left and a right-aligned
 * column holding an optional star rating and a pending-answer note. Tapping that note sets a
 * remembered flag, and AnswerPendingDialog is composed while the flag is true and receives the
 * same state object.
 */
package de.galtator.app.inquiry.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.common.ui.conditional
import de.galtator.app.inquiry.domain.Message
import de.galtator.core.ui.theme.textAppearanceHeadline

@Composable
fun InquiryContact(
    message: Message,
    isClickable: Boolean
) {
    // Either key may be missing from the stars map, and the rating block is shown only when both
    // counts are present.
    val fullStars = message.stars["numberFullStars"]
    val halfStars = message.stars["numberHalfStars"]
    // remember keeps the flag across recompositions; without it each recomposition would reset it
    // to false.
    val shouldShowDialog = remember { mutableStateOf(false) }

    if (shouldShowDialog.value) {
        AnswerPendingDialog(
            shouldShowDialog = shouldShowDialog
        )
    }

    Row(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.layout_standard),
            end = dimensionResource(R.dimen.layout_standard),
            bottom = dimensionResource(R.dimen.layout_standard)
        ),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_standard)),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the address all width left over after the rating column is measured.
        InquiryAddressInformation(
            message = message,
            modifier = Modifier.weight(1f)
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_xxs)),
            horizontalAlignment = Alignment.End
        ) {
            if (fullStars != null && halfStars != null) {
                Text(
                    text = stringResource(R.string.inquiry_rating),
                    style = textAppearanceHeadline
                )
                InquiryStarRating(
                    fullStars = fullStars,
                    halfStars = halfStars
                )
            }
            if (message.isAnswerPending) {
                // conditional adds the tap handler only when isClickable is true, so otherwise the
                // text shows without opening the dialog.
                InquiryAnswerPendingText(modifier =
                Modifier.padding(top = 10.dp).conditional(isClickable) {
                    this.clickable { shouldShowDialog.value = true }
                })
            }
        }
    }
}
