/*
 * Renders a string resource as a centered label in the onPrimary color with the text-button style;
 * being a RowScope extension, it can only be called inside a Row-scoped content block.
 */
package de.galtator.app.favorites.bookmarks.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.galtator.app.R
import de.galtator.core.ui.theme.textButtonAppearance

@Composable
fun RowScope.NotLoggedInActionText() {
    Text(
        text = stringResource(R.string.keine_eintraege_merkliste_not_logged_in_action),
        color = MaterialTheme.colorScheme.onPrimary,
        textAlign = TextAlign.Center,
        style = textButtonAppearance
    )
}
