/*
 * Maps each AppUser, which may be null, to a Boolean using the isUserLoggedIn extension from
 * AppUser's companion scope, then emits that flag downstream.
 */
package de.galtator.app.search.filter.viewModel

import de.galtator.app.account.app_user.AppUser
import kotlinx.coroutines.flow.FlowCollector

class LoginStateCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<AppUser?> {
    override suspend fun emit(value: AppUser?) {
        collector.emit(with(AppUser) { value.isUserLoggedIn() })
    }
}
