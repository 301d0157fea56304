/*
 * Maps each AppUser emission of the wrapped flow to a fresh isUserLoggedIn() read from the data
 * store; the user value merely triggers the check.
 */
package de.galtator.app.listings.view

import de.galtator.app.account.app_user.AppUser
import de.galtator.app.account.app_user.AppUserDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsUserLoggedInFlow(
    private val flow: Flow<AppUser>,
    private val appUserDataStore: AppUserDataStore
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect { user ->
            collector.emit(appUserDataStore.isUserLoggedIn())
        }
    }
}
