/*
 * Turns a flow of AppUser into a flow of login flags, collecting the upstream through
 * LoginStateCollector each time this flow is collected.
 */
package de.galtator.app.search.filter.viewModel

import de.galtator.app.account.app_user.AppUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginStateFlow(private val upstream: Flow<AppUser>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LoginStateCollector(collector))
    }
}
