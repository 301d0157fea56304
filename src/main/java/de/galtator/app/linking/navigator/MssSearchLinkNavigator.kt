/*
 * Resolves a keyword into search parameters through MssSearchRepository and opens search results
 * that SearchLinkHelper builds from them. When no parameters come back, it falls back to the error
 * navigator for the original uri.
 */
package de.galtator.app.linking.navigator

import android.net.Uri
import androidx.core.os.bundleOf
import de.galtator.app.R
import de.galtator.app.linking.SearchLinkHelper
import de.galtator.app.linking.repositories.MssSearchRepository

class MssSearchLinkNavigator(
    private val uri: Uri,
    private val keyword: String,
    private val repository: MssSearchRepository = MssSearchRepository()
) : UniversalLinkNavigator {

    override suspend fun getLinkingNavigationRequest(): LinkingNavigationRequest {
        // A failed lookup is treated like an empty result, so both lead to the error screen.
        val parameters =
            repository.getParametersFor(keyword).getOrDefault(emptyMap())
        if (parameters.isEmpty()) {
            return UniversalLinkErrorNavigator(uri).getLinkingNavigationRequest()
        } else {
            return LinkingScreenNavigationRequest(
                id = R.id.deep_linking_search_results,
                bundle = bundleOf("search" to SearchLinkHelper().createUserSearchFromParams(parameters)),
                destinationMenuItem = R.id.search_tab
            )
        }
    }
}
