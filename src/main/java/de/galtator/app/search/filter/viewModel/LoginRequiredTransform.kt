/*
 * Returns true only when the filter requires login and the user is not logged in.
 */
package de.galtator.app.search.filter.viewModel

import de.galtator.app.search.filter.model.SearchFilter

internal class LoginRequiredTransform {
    suspend operator fun invoke(loggedIn: Boolean, filter: SearchFilter): Boolean {
        return filter.requiresLogin && !loggedIn
    }
}
