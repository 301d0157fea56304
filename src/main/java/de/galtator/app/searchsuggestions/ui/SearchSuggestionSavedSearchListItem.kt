/*
 * Draws one saved search as a clickable line of text above a thin divider. UserSearchDescriptor
 * turns the stored UserSearch into a markdown description, which is converted to an
 * AnnotatedString, and a tap hands the whole item back through onSelection.
 */
package de.galtator.app.searchsuggestions.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import de.galtator.app.common.CategoryCache
import de.galtator.app.favorites.UserSearchDescriptor
import de.galtator.app.searchsuggestions.domain.SearchSuggestionSavedSearch
import de.galtator.app.searchsuggestions.domain.markdownToAnnotatedString
import de.galtator.core.ui.theme.textAppearanceBody

/**
 * One saved search in the instant search: its description, tappable; saved searches are not
 * deleted from here.
 */
@Composable
fun SearchSuggestionSavedSearchListItem(
    search: SearchSuggestionSavedSearch,
    onSelection: (SearchSuggestionSavedSearch) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // Read from the composition because UserSearchDescriptor takes a Context.
        val context = LocalContext.current
        // The caller's modifier is applied to this Text, so the click area covers the padded,
        // full-width text and not the divider.
        Text(
            UserSearchDescriptor(context, search.search, CategoryCache).detailedDescription()
                .markdownToAnnotatedString(),
            modifier = modifier
                .fillMaxWidth()
                .clickable { onSelection(search) }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            style = textAppearanceBody
        )
        // Starts 16 dp in, lined up with the text's horizontal padding.
        HorizontalDivider(
            modifier = Modifier.padding(start = 16.dp),
            thickness = 0.5.dp,
            color = Color.Black.copy(alpha = 0.3f)
        )
    }
}
