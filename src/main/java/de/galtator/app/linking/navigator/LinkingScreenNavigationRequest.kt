package de.galtator.app.linking.navigator

import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
 * Targets a single destination. If destinationMenuItem is left null, as ListingLinkNavigator does,
 * no bottom menu item is passed.
 */
class LinkingScreenNavigationRequest(
    /**
     * Destination ID that should be navigated to the user
     */
    val id: Int,
    bundle: Bundle? = null,
    navOptions: NavOptions? = null,
    extras: Navigator.Extras? = null,
    /**
     * Parameter that indicates the item in the bottom navigation menu that should be selected
     */
    destinationMenuItem: Int? = null
) : LinkingNavigationRequest(
    bundle = bundle,
    navOptions = navOptions,
    extras = extras,
    destinationMenuItem = destinationMenuItem
)
