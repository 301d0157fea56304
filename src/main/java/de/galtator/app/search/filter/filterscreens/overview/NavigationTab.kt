/*
 * Draws one entry of a filter overview list: a label with an optional localized result count below
 * it, an optional round badge with a number, a right arrow icon, and a divider underneath. Whether
 * the count line appears and how much vertical padding the text gets both depend on one check,
 * resultCount being non-null and above zero. A null or zero count gives a single-line entry with
 * standard padding. The badge depends on its own check, badgeCount above zero.
 */
package de.galtator.app.search.filter.filterscreens.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.galtator.app.R
import de.galtator.app.common.ui.dp
import de.galtator.app.common.ui.theme.MachineSeekerColors
import de.galtator.app.utils.extensions.formatAsLocalizedNumber
import de.galtator.core.ui.theme.AppTheme
import de.galtator.core.ui.theme.textAppearanceBody

/**
 * The caller's modifier carries the start inset, so any extra modifiers stack on top of that
 * padding.
 */
@Composable
fun NavigationTab(
    modifier: Modifier = Modifier,
    label: String,
    badgeCount: Int,
    resultCount: Int? = null,
) {
    Column(
        modifier = modifier.padding(start = dimensionResource(R.dimen.layout_standard)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the text column all the width the badge and arrow leave free, so a
            // long label wraps instead of pushing them off the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        vertical =
                            if ((resultCount != null) && (resultCount > 0)) {
                                // Padding drops to layout_small only when the second text line is
                                // drawn, and stays layout_standard otherwise.
                                dimensionResource(R.dimen.layout_small)
                            } else {
                                dimensionResource(R.dimen.layout_standard)
                            },
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = label,
                    style = textAppearanceBody,
                )
                // This uses the same condition as the padding choice above, so both must change
                // together. For example, resultCount 0 shows no count line and keeps the larger
                // padding.
                if ((resultCount != null) && (resultCount > 0)) {
                    Text(
                        modifier = Modifier.padding(top = 2.dp),
                        text = stringResource(
                            R.string.result_count,
                            resultCount.formatAsLocalizedNumber(),
                        ),
                        style = MaterialTheme.typography.labelLarge,
                        color = MachineSeekerColors.GrayMedium,
                    )
                }
            }
            // Zero or negative counts hide the badge entirely. For example, badgeCount 0 draws
            // only the label and the arrow.
            if (badgeCount > 0) {
                // The circle's diameter is 1.8 times the bodyLarge font size as converted by
                // dp. For example, 16 from dp gives a 28.8dp circle.
                Box(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(MaterialTheme.typography.bodyLarge.fontSize.dp * 1.8f)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primary),
                    contentAlignment = Alignment.Center,
                ) {
                    // The number is shown with plain toString, unlike the result count, which goes
                    // through formatAsLocalizedNumber.
                    Text(
                        text = badgeCount.toString(),
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.onPrimary,
                    )
                }
            }
            // The null contentDescription makes accessibility services skip the arrow as
            // decoration.
            Icon(
                modifier = Modifier.padding(end = 16.dp),
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
        // The divider sits inside the outer Column, so it is inset by the same start padding as
        // the text.
        HorizontalDivider()
    }
}

@Preview
@Composable
private fun NavigationTabPreview() {
    AppTheme {
        // The preview leaves out resultCount, so it shows standard padding and no count line. The
        // long label checks wrapping next to a two-digit-free badge of 2.
        NavigationTab(
            label = "Das ist ein Spaßtitel, den wir nur „vorbeugend“ mal ein Stück länger gestalten um zu prüfen, ob das Element dann wirklich so groß wird.",
            badgeCount = 2,
        )
    }
}
