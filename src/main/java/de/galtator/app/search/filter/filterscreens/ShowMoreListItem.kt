/*
 * Renders a full-width "show more" row made of a chevron icon button followed by a bold label, and
 * every tap on it calls the same onClick callback. The row and the icon button share one
 * interaction source, so a press anywhere in the row drives the icon button's press state.
 */
package de.galtator.app.search.filter.filterscreens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.galtator.app.R
import de.galtator.core.ui.theme.textButtonAppearance

@Composable
fun ShowMoreListItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same source survives recomposition; because the row passes it to its
    // clickable, row presses show up as the icon button's ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // With indication set to null the row itself draws no highlight, so feedback appears only on
    // the icon.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A tap on the icon is consumed by the IconButton, which calls onClick itself rather than
        // through the row.
        IconButton(
            onClick = onClick,
            interactionSource = interactionSource,
            content = {
                Icon(
                    imageVector = Icons.Default.ChevronRight,
                    contentDescription = stringResource(id = R.string.mehr_anzeigen)
                )
            }
        )
        // The label uses the same string as the icon's content description, with the shared
        // text-button style copied to bold weight.
        Text(
            text = stringResource(id = R.string.mehr_anzeigen),
            style = textButtonAppearance.copy(fontWeight = FontWeight.Bold)
        )
    }
}
