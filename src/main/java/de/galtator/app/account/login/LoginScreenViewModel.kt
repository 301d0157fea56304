/*
 * Gives the login screen a live count of unopened notifications, derived from the repository's
 * notification flow and held as state in the view model's scope; the companion exposes a factory
 * that builds it.
 */
package de.galtator.app.account.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import de.galtator.app.account.notifications.NotificationRepository

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class LoginScreenViewModel(notificationRepository: NotificationRepository) : ViewModel() {
    // Number of notifications not yet opened
    val notificationsCount = notificationRepository.allNotificationsFlow.map {
        // Recounted on every emitted list, e.g. three notifications with one opened gives 2.
        it.count { noti -> !noti.opened }
    }.stateIn(viewModelScope, SharingStarted.Lazily, 0)

    companion object {
        // Each view model built by this factory gets its own new NotificationRepository.
        private val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                LoginScreenViewModel(
                    notificationRepository = NotificationRepository()
                )
            }
        }

        fun getFactory(): ViewModelProvider.Factory {
            return Factory
        }
    }
}
