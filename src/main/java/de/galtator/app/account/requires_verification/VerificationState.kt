/*
 * Closed set of verification states. NotVerified can carry a dialog, and null means no dialog is
 * shown.
 */
package de.galtator.app.account.requires_verification

import de.galtator.app.common.view.DialogData

sealed class VerificationState {
    data object Loading : VerificationState()

    data class NotVerified(val dialog: DialogData? = null) : VerificationState()

    data object Verified : VerificationState()
}
