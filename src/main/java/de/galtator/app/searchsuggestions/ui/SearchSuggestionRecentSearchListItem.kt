/*
 * Renders one recent search as a tappable row followed by a thin divider. The row's text comes
 * from UserSearchDescriptor, which builds a detailed description from the stored search; that text
 * is then turned from markdown into styled text. Tapping the row passes the search to onSelection,
 * and tapping the clear icon passes it to onDelete.
 */
package de.galtator.app.searchsuggestions.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import de.galtator.app.common.CategoryCache
import de.galtator.app.favorites.UserSearchDescriptor
import de.galtator.app.searchsuggestions.domain.SearchSuggestionRecentSearch
import de.galtator.app.searchsuggestions.domain.markdownToAnnotatedString
import de.galtator.core.ui.theme.textAppearanceBody

@Composable
fun SearchSuggestionRecentSearchListItem(
    search: SearchSuggestionRecentSearch,
    onSelection: (SearchSuggestionRecentSearch) -> Unit,
    onDelete: (SearchSuggestionRecentSearch) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The caller's modifier is applied to this row, not the outer Column, so it sizes and
        // clicks only the row; the divider stays outside it.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clickable { onSelection(search) }
                .padding(start = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Context is read from composition so the descriptor can use it.
            val context = LocalContext.current
            // Weight 1f gives the text all width the icon does not need, which keeps the icon
            // pinned to the end.
            Text(
                UserSearchDescriptor(context, search.search, CategoryCache).detailedDescription()
                    .markdownToAnnotatedString(),
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 8.dp),
                style = textAppearanceBody
            )

            // The icon's own clickable takes taps on the icon, so they delete the search instead
            // of selecting it.
            Icon(
                imageVector = Icons.Default.Clear,
                modifier = Modifier
                    .clickable { onDelete(search) }
                    .padding(vertical = 14.dp, horizontal = 16.dp),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
        // The 16 dp start inset matches the row's start padding, so the line begins where the text
        // does.
        HorizontalDivider(
            modifier = Modifier.padding(start = 16.dp),
            thickness = 0.5.dp,
            color = Color.Black.copy(alpha = 0.3f)
        )
    }
}
