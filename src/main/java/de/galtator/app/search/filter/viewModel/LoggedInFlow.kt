/*
 * Maps each emitted user, null included, to AppUser's isUserLoggedIn result, and emits equal
 * results again.
 */
package de.galtator.app.search.filter.viewModel

import de.galtator.app.account.app_user.AppUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoggedInFlow(
    private val upstream: Flow<AppUser?>,
) : Flow<Boolean> {

    /**
     * Null reaches the check because the extension is called without a safe call.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect { collector.emit(with(AppUser) { it.isUserLoggedIn() }) }
}
