/*
 * Turns a customer's permission set into the account screen's state: the start state is hidden
 * with every flag off, and loading yields a visible state whose flags follow the granted
 * permissions.
 */
package de.galtator.app.account

import de.galtator.app.customer_permission.CustomerPermission
import de.galtator.app.customer_permission.CustomerPermissionUiStateUseCase

class AccountViewUiStateUseCase: CustomerPermissionUiStateUseCase<AccountViewUiSate>() {

    override var uiOnStart = AccountViewUiSate(
        hasAdvertisementManagementPermission = false,
        hasActivateListingPermission = false,
        hasInquiryReplyPermission = false,
        hasSecurityPermission = false,
        isVisible = false
    )

    /**
     * Each flag is a plain membership test, so an empty set still gives a visible screen, with all
     * four flags false.
     */
    override fun loadUiState(permissions: Set<CustomerPermission>)
    : AccountViewUiSate {
        return AccountViewUiSate(
                hasAdvertisementManagementPermission = permissions.contains(CustomerPermission.ACCESS_LISTING_MANAGEMENT),
                hasActivateListingPermission = permissions.contains(CustomerPermission.ACTIVATE_LISTING),
                hasInquiryReplyPermission = permissions.contains(CustomerPermission.ACCESS_INQUIRIES_LISTING_SUPPLIER),
                hasSecurityPermission = permissions.contains(CustomerPermission.ACCESS_SECURITY),
                isVisible = true
        )
    }
}
