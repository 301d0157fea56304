/*
 * Holds the permission flags of the account overview. Each show flag mirrors one permission: with
 * hasInquiryReplyPermission false, showInquiriesTab is false, whatever the other flags are.
 */
package de.galtator.app.account

import de.galtator.app.customer_permission.CustomerPermissionUiState

/**
 * Which entries of the account overview the customer's permissions allow.
 */
data class AccountViewUiSate(
    val hasAdvertisementManagementPermission: Boolean,
    val hasActivateListingPermission: Boolean,
    val hasInquiryReplyPermission: Boolean,
    val hasSecurityPermission: Boolean,
    val isVisible: Boolean,
) : CustomerPermissionUiState {
    val showCreateListingTab: Boolean get() = hasAdvertisementManagementPermission
    val showInquiriesTab: Boolean get() = hasInquiryReplyPermission
    val showTwoFactorTab: Boolean get() = hasSecurityPermission
}
