/*
 * Marker type that bounds the state parameter of the permission repository and use case.
 */
package de.galtator.app.customer_permission

interface CustomerPermissionUiState
