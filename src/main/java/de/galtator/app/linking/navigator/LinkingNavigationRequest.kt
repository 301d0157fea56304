package de.galtator.app.linking.navigator

import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
 * Base for every link result; all fields are optional, so a request may carry none.
 */
open class LinkingNavigationRequest(
    val bundle: Bundle? = null,
    val navOptions: NavOptions? = null,
    val extras: Navigator.Extras? = null,
    /**
     * Parameter that indicates the item in the bottom navigation menu that should be selected
     */
    val destinationMenuItem: Int? = null
)
