/*
 * Runs account deletion through the logout use case and exposes its progress and outcome as a
 * StateFlow of AccountMoreUiState. deleteAccount sets loading, awaits the use case's Result, then
 * maps it to success, failure or no-permission while clearing loading. reset returns the state to
 * its defaults so a shown outcome can be cleared. The companion Factory builds the use case and
 * its dependencies from the Application context.
 */
package de.galtator.app.account.more

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.account.logout.LogoutUseCase
import de.galtator.app.account.notifications.NotificationRepository
import de.galtator.app.customer_permission.DataStoreCustomerPermissionRepository
import de.galtator.app.fcm.PushTokenRepository
import de.galtator.app.fcm.UpdateNotificationChannelUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import retrofit2.HttpException

class AccountMoreViewModel(
    val logoutUseCase: LogoutUseCase
) : ViewModel() {
    private var _uiState = MutableStateFlow(AccountMoreUiState())
    var uiState: StateFlow<AccountMoreUiState> = _uiState.asStateFlow()

    fun deleteAccount() {
        viewModelScope.launch {
            // Loading is set first so observers can show progress during the suspend call; copy
            // keeps any earlier deletionResult until the outcome replaces it.
            _uiState.update { state ->
                state.copy(
                    isLoading = true
                )
            }
            // The success branch and the exception branch below are mutually exclusive on a
            // Result, so exactly one of them updates the state.
            logoutUseCase.deleteUser().let { result ->
                if (result.isSuccess) {
                    // A completed call whose payload reports success false still counts as a
                    // failure, recorded without a throwable.
                    if (result.getOrThrow().success) {
                        _uiState.update { state ->
                            state.copy(isLoading = false, deletionResult = AccountMoreUiState.AccountDeletionSuccess())
                        }
                    } else {
                        _uiState.update { state ->
                            state.copy(
                                isLoading = false,
                                deletionResult = AccountMoreUiState.AccountDeletionFailure(null),
                            )
                        }
                    }
                }
                result.exceptionOrNull()?.let { throwable ->
                    // HTTP 403 means the user is not allowed to delete the account
                    if (throwable is HttpException && throwable.code() == 403) {
                        _uiState.update { state ->
                            state.copy(isLoading = false, deletionResult = AccountMoreUiState.AccountDeletionNoPermission())
                        }
                    } else {
                        // Any other exception, including non-403 HTTP errors such as 500, becomes
                        // a failure carrying that throwable.
                        _uiState.update { state ->
                            state.copy(isLoading = false, deletionResult = AccountMoreUiState.AccountDeletionFailure(throwable))
                        }
                    }
                }
            }

        }
    }

    /**
     * Clears loading and the outcome; if deleteAccount is still running, its later update
     * overwrites this reset.
     */
    fun reset() {
        _uiState.update { state ->
            state.copy(
                isLoading = false,
                deletionResult = null
            )
        }
    }

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // If the creation extras lack APPLICATION_KEY, the lookup yields null and this
                // cast throws.
                val application = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as Application
                AccountMoreViewModel(
                    logoutUseCase = LogoutUseCase(
                        appUserDataStore = AppUserDataStore(application.applicationContext),
                        notificationRepository = NotificationRepository(),
                        pushTokenRepository = PushTokenRepository(application.applicationContext, MachineseekerApplication.retrofit.messagingDataSource()),
                        applicationContext = application.applicationContext,
                        updateNotificationChannelUseCase = UpdateNotificationChannelUseCase(application.applicationContext),
                        permissionRepository = DataStoreCustomerPermissionRepository(application.applicationContext),
                    )
                )
            }
        }
    }
}
