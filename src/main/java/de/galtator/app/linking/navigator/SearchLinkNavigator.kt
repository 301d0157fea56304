/*
 * Puts an already-built UserSearch into a bundle under "search" and opens the search results
 * screen with the search tab selected.
 */
package de.galtator.app.linking.navigator

import androidx.core.os.bundleOf
import de.galtator.app.R
import de.galtator.app.search.model.UserSearch

class SearchLinkNavigator(val userSearch: UserSearch) : UniversalLinkNavigator {

    override suspend fun getLinkingNavigationRequest(): LinkingNavigationRequest {
        return LinkingScreenNavigationRequest(
            id = R.id.deep_linking_search_results,
            bundle = bundleOf("search" to userSearch),
            destinationMenuItem = R.id.search_tab
        )
    }
}
