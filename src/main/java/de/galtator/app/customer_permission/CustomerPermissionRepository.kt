/*
 * Base for repositories that expose a permission UI state as a StateFlow, plus a suspending
 * start().
 */
package de.galtator.app.customer_permission

import kotlinx.coroutines.flow.StateFlow

abstract class CustomerPermissionRepository<T : CustomerPermissionUiState> {
    abstract val uiState: StateFlow<T>
    abstract suspend fun start()
}
