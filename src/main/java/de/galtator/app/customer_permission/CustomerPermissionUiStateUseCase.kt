/*
 * Base for mapping customer permissions to a UI state, with a mutable start state.
 */
package de.galtator.app.customer_permission

abstract class CustomerPermissionUiStateUseCase<T : CustomerPermissionUiState> {
    abstract var uiOnStart: T
    abstract fun loadUiState(permissions: Set<CustomerPermission>): T
}
