/*
 * Renders one search suggestion as a tappable row whose name has the typed text shown in bold,
 * followed by a thin divider. A tap passes the same suggestion object back through onSelection, so
 * the caller decides what selecting it means.
 */
package de.galtator.app.searchsuggestions.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.galtator.app.searchsuggestions.domain.ISearchSuggestion
import de.galtator.core.ui.theme.textAppearanceBody

@Composable
fun SearchSuggestionListItem(
    searchSuggestion: ISearchSuggestion,
    highlightedText: String,
    onSelection: (ISearchSuggestion) -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding comes after clickable in the chain, so the padded area also responds to taps; the
    // caller's modifier applies to this Row only, not to the divider.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onSelection(searchSuggestion) }
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Bold the first case-insensitive match of the highlighted text
        val spans = buildList {
            // For example, "Berlin Mitte" with "mit" gives 7, so the range 7 to 10 bolds "Mit";
            // later matches stay plain.
            val startIndex =
                searchSuggestion.name.lowercase().indexOf(highlightedText.lowercase())

            // With no match the list stays empty and the name is drawn without bold; an empty
            // highlightedText gives index 0 and a zero-length span.
            if (startIndex != -1) {
                val boldStyle = SpanStyle(fontWeight = FontWeight.Bold)
                add(
                    AnnotatedString.Range(
                        item = boldStyle,
                        start = startIndex,
                        end = startIndex + highlightedText.length
                    )
                )
            }
        }

        val text = AnnotatedString(
            text = searchSuggestion.name,
            spanStyles = spans
        )
        Text(
            text = text,
            style = textAppearanceBody
        )
    }
    // The divider is emitted as a sibling after the Row, so its placement depends on the caller's
    // enclosing layout.
    HorizontalDivider(
        thickness = 0.5.dp,
        color = Color.Black.copy(alpha = 0.3f)
    )
}
