/*
 * One selectable text row for a dropdown list, drawn as a full-width Text whose weight and color
 * show the selected and enabled states.
 */
package de.galtator.app.utils.views.dropdownMenu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * One row of the [DropdownMenu] dialog: [drawerText], bold while selected, greyed and not
 * tappable while disabled.
 */
@Composable
fun DropdownMenuItem(
    drawerText: String,
    isSelected: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit,
) {
    // Clickable comes before padding, so the whole padded row takes the tap, not just the glyphs.
    // While isEnabled is false, clicks are ignored.
    Text(
        text = drawerText,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = isEnabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
        color = if (isEnabled) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
