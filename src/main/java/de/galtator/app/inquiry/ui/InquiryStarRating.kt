/*
 * Draws a row of five star icons and picks a full, half or empty drawable for each slot from the
 * two counts. Stars sit at the top of the row, are spaced by a dimension resource and have a fixed
 * size, with no content description.
 */
package de.galtator.app.inquiry.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import de.galtator.app.R

const val MAX_NUMBER_OF_STARS = 5
val STAR_IMAGE_SIZE = 25.dp

@Composable
internal fun InquiryStarRating(fullStars: Int, halfStars: Int) {
  Row(
      horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_xxs)),
      verticalAlignment = Alignment.Top,
  ) {
    (1..MAX_NUMBER_OF_STARS).forEach { index ->
      val iconRes =
          when {
            // With fullStars = 3 and halfStars = 1, slots 1 to 3 are full, slot 4 is half (4 - 3 =
            // 1 ≤ 1) and slot 5 is empty. Counts that add up to more than five still draw only
            // five icons.
            index <= fullStars -> R.drawable.ic_star_rating_full
            index - fullStars <= halfStars -> R.drawable.ic_star_rating_half
            else -> R.drawable.ic_star_rating_empty
          }
      Image(
          imageVector = ImageVector.vectorResource(iconRes),
          contentDescription = null,
          modifier = Modifier.size(STAR_IMAGE_SIZE),
      )
    }
  }
}
