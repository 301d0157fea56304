/*
 * Draws paired seal icons and texts in a white rounded card as at most two rows of equally wide
 * Seal items. The number of seals is the shorter list's size, the first row takes its share and
 * the second row takes the rest, up to five in total.
 */
package de.galtator.app.inquiry.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import de.galtator.app.R
import kotlin.math.min

const val FOUR_SEALS = 4
/**
 * Hard cap on how many seals are drawn; pairs beyond the fifth are never shown.
 */
const val MAX_NUMBER_SEALS = 5
const val MAX_NUMBER_SEALS_FIRST_ROW = 3
const val NUMBER_SEALS_FIRST_ROW_FOR_FOUR_SEALS = 2

@Composable
fun InquirySealsCard(sealImageResources: ArrayList<Int>, sealTexts: ArrayList<String>, modifier: Modifier = Modifier) {
    // Extra entries in the longer list are ignored, so indexing both lists stays in range; with no
    // items only an empty first row is drawn.
    val itemCount = min(sealImageResources.size, sealTexts.size)
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.card_white)),
        elevation = CardDefaults.cardElevation(defaultElevation = dimensionResource(R.dimen.compose_card_default_elevation))
    ) {
        // Four seals are split evenly into two rows; otherwise up to three go into the first row.
        val itemsCountInFirstRow: Int =
            if (itemCount == FOUR_SEALS) NUMBER_SEALS_FIRST_ROW_FOR_FOUR_SEALS
            else min(MAX_NUMBER_SEALS_FIRST_ROW, itemCount)
        Column (
            modifier = Modifier.padding(dimensionResource(R.dimen.layout_medium)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_standard))
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each Seal gets weight 1f, so the row width is split equally, e.g. three seals
                // take a third each.
                for (i in 0..<itemsCountInFirstRow) {
                    Seal(
                        iconRes = sealImageResources[i],
                        sealText = sealTexts[i],
                        modifier = Modifier
                            .weight(1f)
                    )
                }
            }
            // The second row is emitted only when seals remain, so three or fewer seals give a
            // single row.
            if (itemCount > itemsCountInFirstRow) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // This is an exclusive end index, not a count: with seven seals the first row
                    // shows indices 0 to 2 and the second shows 3 to 4.
                    val itemsCountInSecondRow = min(MAX_NUMBER_SEALS, itemCount)
                    for (i in itemsCountInFirstRow..<itemsCountInSecondRow) {
                        Seal(
                            iconRes = sealImageResources[i],
                            sealText = sealTexts[i],
                            modifier = Modifier
                                .weight(1f)
                        )
                    }
                }
            }
        }
    }
}
