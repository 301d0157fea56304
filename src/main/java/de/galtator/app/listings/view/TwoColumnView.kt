/*
 * Lays out one labelled value as a table row: a bold label and caller-supplied content side by
 * side, each given half the width, with the smallest layout padding above and below.
 */
package de.galtator.app.listings.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceBody

/**
 * One row of a detail table: the label in the left half, the content in the right half.
 */
@Composable
fun TwoColumnView(
    label: String,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable () -> Unit,
) {
    // Alignment defaults to Top, which keeps the label level with the first line of taller
    // content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(id = R.dimen.layout_smallest)),
        verticalAlignment = verticalAlignment,
    ) {
        // Both children have weight 1, so the width splits evenly whatever the text lengths are. A
        // long label wraps inside its own half.
        Text(
            text = label,
            style = textAppearanceBody,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f),
        )
        Box(modifier = Modifier.weight(1f)) {
            content()
        }
    }
}
