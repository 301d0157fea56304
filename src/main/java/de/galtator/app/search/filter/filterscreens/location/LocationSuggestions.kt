/*
 * Shows Places autocomplete predictions as a scrolling list and reports the tapped prediction to
 * the caller. LocationSuggestions adds one lazy item per prediction, and each item holds a
 * LocationSuggestion row followed by a divider. Because the list is a SnapshotStateList, Compose
 * sees changes to it.
 */
package de.galtator.app.search.filter.filterscreens.location

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.google.android.libraries.places.api.model.AutocompletePrediction
import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceSubheadline

@Composable
fun LocationSuggestions(
    suggestions: SnapshotStateList<AutocompletePrediction>,
    onSuggestionClick: (AutocompletePrediction) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier
    ) {
        // If the list is empty, no items are added and the column renders nothing.
        if (suggestions.isNotEmpty()) {
            for (prediction in suggestions) {
                item {
                    LocationSuggestion(
                        location = prediction,
                        onClick = { onSuggestionClick(prediction) }
                    )
                    // The divider is inside each item, so it also follows the last row.
                    HorizontalDivider()
                }
            }
        }
    }
}

@Composable
fun LocationSuggestion(
    location: AutocompletePrediction,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .clickable { onClick() }
            .padding(vertical = dimensionResource(id = R.dimen.layout_xs))
            .fillMaxWidth()
    ) {
        Text(
            text = location.getPrimaryText(null).toString(),
            style = textAppearanceSubheadline
        )
        Text(
            text = location.getSecondaryText(null).toString(),
            style = textAppearanceBody
        )
    }
}
