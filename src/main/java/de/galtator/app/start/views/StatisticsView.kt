/*
 * Renders a two-column row showing offer and seller counts from a nullable Statistics. When a
 * count is missing, its column still shows a fixed placeholder number, with Modifier.shimmer
 * applied, so the column keeps its text and height while data is absent. formatCounter builds each
 * headline as the number, formatted by formatAsLocalizedNumber, followed by a "+" drawn in that
 * column's color.
 */
package de.galtator.app.start.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp

import de.galtator.app.R
import de.galtator.app.common.ui.shimmer
import de.galtator.app.start.domain.Statistics
import de.galtator.app.utils.extensions.formatAsLocalizedNumber
import de.galtator.core.ui.theme.textAppearanceFootnote

/**
 * Shows statistics data of offers and sellers count
 */
@Composable
fun StatisticsView(statistics: Statistics?) {
    // Top and horizontal padding use the same dimension; no bottom padding is added here.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(top = dimensionResource(id = R.dimen.layout_standard))
        .padding(horizontal = dimensionResource(id = R.dimen.layout_standard))

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // Both columns take weight 1F, so the row width is split equally between offers and
        // sellers.
        Column(
            modifier = Modifier.weight(1F),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val offerCountText = formatCounter(
                number = statistics?.offerCount ?: OFFER_COUNT_PLACEHOLDER,
                color = colorResource(id = R.color.green)
            )

            // The condition matches the elvis above, so shimmer is applied exactly when the
            // placeholder number is shown.
            Text(
                modifier = if (statistics?.offerCount == null) Modifier.shimmer(10.dp) else Modifier,
                text = offerCountText,
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                text = stringResource(id = R.string.angebote),
                style = textAppearanceFootnote
            )
        }
        Column(
            modifier = Modifier.weight(1F),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Same pattern as the offer column, with its own placeholder and the blue_light color.
            val sellerCountText = formatCounter(
                number = statistics?.sellerCount ?: SELLER_COUNT_PLACEHOLDER,
                color = colorResource(id = R.color.blue_light)
            )
            Text(
                modifier = if (statistics?.sellerCount == null) Modifier.shimmer(10.dp) else Modifier,
                text = sellerCountText,
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                text = stringResource(id = R.string.anbieter_plural),
                style = textAppearanceFootnote
            )
        }
    }
}

private fun formatCounter(number: Int, color: Color): AnnotatedString = buildAnnotatedString {
    append(number.formatAsLocalizedNumber())
    // The style is pushed after the number and never popped, so only the "+" gets the color. For
    // example, the seller placeholder 8_100 renders as the formatted number in default color, then
    // a blue_light "+".
    pushStyle(SpanStyle(color = color))
    append("+")
}

/**
 * Shown only while the matching count is missing, underneath the shimmer.
 */
private const val OFFER_COUNT_PLACEHOLDER = 200_000
private const val SELLER_COUNT_PLACEHOLDER = 8_100
