package de.galtator.app.favorites.mysearches

import androidx.compose.runtime.Composable
import de.galtator.app.R
import de.galtator.app.inquiry.ui.EmptyScreen

@Composable
fun EmptySearchScreen() {
    // This reuses the shared EmptyScreen layout; only the icon and texts are specific to searches.
    EmptyScreen(
        imageResId = R.drawable.ic_paper_plane_solid,
        messageResId = R.string.keine_eintraege_suchen,
        subTextMessageResId = R.string.keine_eintraege_suchen_untertitel
    )
}
