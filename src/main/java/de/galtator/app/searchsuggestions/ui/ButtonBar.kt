/*
 * Renders a horizontally scrolling strip of tappable chips, one per suggestion type, inside a
 * full-width row. The caller owns the selection: each chip compares its id with selectedItem to
 * choose filled or outlined colors. A tap only reports the chip's id through onSelectionChange, so
 * the highlight moves when the caller passes a new selectedItem back.
 */
package de.galtator.app.searchsuggestions.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.galtator.app.searchsuggestions.domain.SearchSuggestionFilterType
import de.galtator.app.searchsuggestions.domain.SearchSuggestionType
import de.galtator.core.ui.theme.textAppearanceSubheadline

@Composable
fun ButtonBar(
    items: List<SearchSuggestionType>,
    tintColor: Color,
    selectedItem: SearchSuggestionFilterType,
    onSelectionChange: (SearchSuggestionFilterType) -> Unit,
    modifier: Modifier = Modifier,
) {
  Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
    // The 16dp content padding insets the first and last chip from the edges, while chips can
    // still scroll beneath that margin.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)) {
          items(items) { item ->
            val backgroundColor =
                if (selectedItem == item.id) tintColor else Color.White.copy(alpha = 0f)
            val borderColor =
                if (selectedItem == item.id) Color.White.copy(alpha = 0f) else tintColor
            val textColor = if (selectedItem == item.id) Color.White else tintColor
            // Because clickable comes before padding, the 8dp padding inside the rounded shape is
            // also tappable.
            Box(
                modifier =
                    Modifier.border(1.dp, borderColor, RoundedCornerShape(5.dp))
                        .background(backgroundColor, RoundedCornerShape(5.dp))
                        .clickable(onClick = { onSelectionChange(item.id) })
                        .padding(8.dp)) {
                  Text(
                      text = stringResource(item.stringId),
                      color = textColor,
                      style = textAppearanceSubheadline,
                  )
                }
          }
        }
  }
}
