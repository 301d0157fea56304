/*
 * Opens the categories tab screen with no bundle and selects the categories bottom menu item.
 */
package de.galtator.app.linking.navigator

import de.galtator.app.R

class CategoryOverviewLinkNavigator : UniversalLinkNavigator {

    override suspend fun getLinkingNavigationRequest() =
        LinkingScreenNavigationRequest(
            R.id.deep_linking_categories_tab,
            destinationMenuItem = R.id.categories_tab
        )
}
