/*
 * Gives the account overview three StateFlows built in viewModelScope: the stored profile, the UI
 * state that the use case derives from the customer's permissions, and the number of unopened
 * notifications. The use case and the repository can be passed in; the Factory uses the defaults
 * and the Application as context.
 */
package de.galtator.app.account

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.galtator.app.account.notifications.NotificationRepository
import de.galtator.app.common.data.UserProfile
import de.galtator.app.customer_permission.DataStoreCustomerPermissionRepository
import de.galtator.app.utils.UserProfileDataStore
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * State of the account overview: the stored profile, the entries the customer's permissions allow
 * and the number of unread notifications.
 */
class AccountViewModel(
    context: Context,
    uiStateUseCase: AccountViewUiStateUseCase = AccountViewUiStateUseCase(),
    notificationRepository: NotificationRepository = NotificationRepository(),
) : ViewModel() {

    /**
     * The value is null until the profile store emits; because sharing is eager, collection starts
     * at creation.
     */
    val userProfileFlow: StateFlow<UserProfile?> = UserProfileDataStore(context).userProfile
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * uiOnStart is shown until the first permissions arrive; each permission change runs
     * loadUiState again.
     */
    val uiSate: StateFlow<AccountViewUiSate> = DataStoreCustomerPermissionRepository(context).permissions
        .map { uiStateUseCase.loadUiState(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, uiStateUseCase.uiOnStart)

    // Number of notifications not yet opened
    val notificationsCount: StateFlow<Int> = notificationRepository.allNotificationsFlow.map {
        // Sharing is lazy, so the value is 0 until the first collector. Example: five
        // notifications with two opened give 3.
        it.count { noti -> !noti.opened }
    }.stateIn(viewModelScope, SharingStarted.Lazily, 0)

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // The Application from the creation extras is the context, so both stores are
                // built on the application context; the !! throws if it is missing.
                AccountViewModel(context = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!)
            }
        }
    }
}
