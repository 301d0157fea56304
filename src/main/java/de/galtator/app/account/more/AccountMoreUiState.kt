/*
 * Holds a loading flag and the outcome of an account deletion, which is one of three sealed result
 * kinds.
 */
package de.galtator.app.account.more

data class AccountMoreUiState(
    val isLoading: Boolean = false,
    val deletionResult: AccountDeletionResult? = null
) {
    sealed interface AccountDeletionResult
    class AccountDeletionFailure(throwable: Throwable?) : AccountDeletionResult
    class AccountDeletionNoPermission() : AccountDeletionResult
    class AccountDeletionSuccess : AccountDeletionResult
}
