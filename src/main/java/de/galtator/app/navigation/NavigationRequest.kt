/*
 * Models one navigation command: going to a destination with optional NavOptions, or popping the
 * back stack with an optional target and inclusiveness.
 */
package de.galtator.app.navigation

import androidx.navigation.NavOptions

sealed class NavigationRequest {
    data class NavigateTo(
        val destination: NavigationDestinations,
        val navOptions: NavOptions? = null
    ) : NavigationRequest()

    data class PopBackStack(
        val destination: NavigationDestinations? = null,
        val inclusive: Boolean? = null
    ) : NavigationRequest()
}
