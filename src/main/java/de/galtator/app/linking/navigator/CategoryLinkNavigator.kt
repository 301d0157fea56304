/*
 * Builds the navigation request for a category link. A category with no children becomes a
 * deep-link stack of its ancestor category screens, followed by search results filtered to that
 * one category. A category with children opens directly in the categories tab.
 */
package de.galtator.app.linking.navigator

import androidx.core.os.bundleOf
import de.galtator.app.R
import de.galtator.app.categories.Category
import de.galtator.app.common.CategoryCache
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.model.UserSearch

class CategoryLinkNavigator(val category: Category) : UniversalLinkNavigator {

    override suspend fun getLinkingNavigationRequest(): LinkingNavigationRequest {
        // Only a category without children gets the ancestor stack plus search results.
        if (category.children.isEmpty()) {
            // mapNotNull drops ancestor ids that CategoryCache cannot resolve, so the stack can be
            // shorter than the ancestor list.
            val categoryIds = CategoryCache.getAncestors(category.id)
            val categoryNavEntries =
                categoryIds.mapNotNull { CategoryCache.get(it.toLong()) }.map {
                    Pair(
                        R.id.deep_linking_categories_tab,
                        bundleOf("CategoryFragment_Category" to it.id)
                    )

                }.toList()
            val userSearch = UserSearch(
                SearchFilter(
                    categoryIds = setOf(category.id)
                )
            )
            // The search-results entry is appended last, after every ancestor screen.
            return LinkingDeepLinkingNavigationRequest(
                entries = categoryNavEntries + Pair(
                    R.id.action_categories_to_home_tab_search_results,
                    bundleOf("search" to userSearch)
                )
            )
        } else {
            return LinkingScreenNavigationRequest(
                id = R.id.deep_linking_categories_tab,
                bundle = bundleOf("CategoryFragment_Category" to category.id),
                destinationMenuItem = R.id.categories_tab
            )
        }
    }
}
