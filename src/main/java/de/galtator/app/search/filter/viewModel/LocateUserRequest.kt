/*
 * Starts a location lookup and hands the result to a LocateUserCallback bound to the given view
 * model.
 */
package de.galtator.app.search.filter.viewModel

import android.content.Context

import de.galtator.app.utils.LocationProvider

internal class LocateUserRequest(
    private val context: Context,
    private val model: SearchFilterViewModel
) {
    suspend fun locateUser() {
        LocationProvider.getLocation(context, LocateUserCallback(model), true)
    }
}
