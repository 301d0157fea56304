/*
 * Sends navigation commands from suspending callers through one app-wide shared flow. navigateTo
 * and popBackStack wrap their arguments in a NavigationRequest and emit it, and consumers collect
 * the read-only navigationRequests view in emission order.
 */
package de.galtator.app.navigation

import androidx.navigation.NavOptions
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object NavigationManager {
    /**
     * With no replay and no extra buffer, emit suspends until every current subscriber takes the
     * request. A request emitted while nobody collects is dropped, not queued.
     */
    private val _navigationRequests = MutableSharedFlow<NavigationRequest>()
    val navigationRequests = _navigationRequests.asSharedFlow()

    suspend fun navigateTo(
        destinations: NavigationDestinations,
        navOptions: NavOptions? = null
    ) {
        _navigationRequests.emit(NavigationRequest.NavigateTo(destinations, navOptions))
    }

    suspend fun popBackStack(
        destinations: NavigationDestinations? = null,
        inclusive: Boolean? = null
    ) {
        _navigationRequests.emit(
            NavigationRequest.PopBackStack(
                destinations,
                inclusive
            )
        )
    }
}
