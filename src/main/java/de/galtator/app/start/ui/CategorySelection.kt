/*
 * Composable that renders an empty Box laid out by the caller's modifier, taking a view model and
 * a click callback given a Long.
 */
package de.galtator.app.start.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import de.galtator.app.start.viewmodels.StartViewModel

@Composable
fun CategorySelection(
    startViewModel: StartViewModel,
    onCategoryClicked: (Long) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier)
}
