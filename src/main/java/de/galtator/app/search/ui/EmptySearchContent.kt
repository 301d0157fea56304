/*
 * Renders EmptyScreen for an empty search result; its button opens the search view through the
 * fragment's view model.
 */
package de.galtator.app.search.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import de.galtator.app.R
import de.galtator.app.inquiry.ui.EmptyScreen

internal class EmptySearchContent(
    private val fragment: NetworkSearchListFragment,
) {
    
    @Composable
    operator fun invoke() {
        // Keyed on fragment, so the click lambda stays the same across recompositions and reads
        // viewModel only when clicked.
        val openSearchView = remember(fragment) {
            {
                fragment.viewModel.openSearchView()
            }
        }
        
        EmptyScreen(
            iconRes = R.drawable.ic_search_solid,
            headlineRes = R.string.keine_eintraege_suche,
            messageRes = R.string.keine_eintraege_suche_untertitel,
            buttonTextRes = R.string.network_search_list_button_text,
            onClick = openSearchView,
        )
    }
}
