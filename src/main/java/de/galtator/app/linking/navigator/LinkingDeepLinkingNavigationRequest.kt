package de.galtator.app.linking.navigator

import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
 * Carries a whole stack of destinations; the base bundle and destinationMenuItem stay null.
 */
class LinkingDeepLinkingNavigationRequest(
    /**
     * List of destinationId-bundle pairs that should be navigated via deep linking to the user
     */
    val entries: List<Pair<Int, Bundle>>,
    navOptions: NavOptions? = null,
    extras: Navigator.Extras? = null,
) : LinkingNavigationRequest(
    navOptions = navOptions,
    extras = extras
)
