/*
 * Fills the shared EmptyScreen layout with a paper-plane icon and the headline and subtitle
 * resources for an empty searches list.
 */
package de.galtator.app.favorites.mysearches

import androidx.compose.runtime.Composable
import de.galtator.app.R
import de.galtator.app.inquiry.ui.EmptyScreen

@Composable
fun EmptySearchScreen() {
    EmptyScreen(
        iconRes = R.drawable.ic_paper_plane_solid,
        headlineRes = R.string.keine_eintraege_suchen,
        messageRes = R.string.keine_eintraege_suchen_untertitel
    )
}
