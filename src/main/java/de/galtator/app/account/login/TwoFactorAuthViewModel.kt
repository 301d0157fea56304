/*
 * Decides which screen the two-factor flow should show. It also exposes the current one-time code,
 * clipboard copy and secret removal, passing each call straight to a TwoFactorRepository. The
 * companion Factory takes the repository from the creation extras when one is supplied, and
 * otherwise builds one from application-wide singletons.
 */
package de.galtator.app.account.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.galtator.app.App
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.twoFactor.scan.TwoFactorRepository

class TwoFactorAuthViewModel(
    val repository: TwoFactorRepository
) : ViewModel() {

    fun start(): UiState {
        // Login is checked before the secret, so a logged-out user goes to login even when a
        // secret is stored.
        return if (!repository.isLoggedIn()) {
            // Go to login.
            UiState.LOGIN
        } else if (!repository.hasSecret()) {
            // Secret is missing -> scan it.
            UiState.TWO_FACTOR_SCAN
        } else {
            // Already logged in and have a secret -> give code.
            UiState.AUTH_CODE
        }
    }

    fun copyCurrentPassword() {
        repository.setPasswordToClipboard()
    }

    /**
     * A getter with no backing field, so each read asks the repository again instead of returning
     * a stored code.
     */
    val currentPassword: String get() = repository.getCurrentPassword()

    fun removeCurrentSecret() {
        return repository.removeSecret()
    }

    companion object {

        /**
         * Key under which a caller can pass a ready-made repository in the creation extras; the
         * Factory builds its own when the key is absent.
         */
        val TwoFactorRepository: CreationExtras.Key<TwoFactorRepository> =
            object : CreationExtras.Key<TwoFactorRepository> {}

        val Factory = viewModelFactory {
            initializer {
                // The application must be an App, whose context feeds both the data store and the
                // repository.
                val application = this[APPLICATION_KEY] as App
                val twoFactorRepository = this[TwoFactorRepository] ?: TwoFactorRepository(
                    userDataSource = MachineseekerApplication.retrofit.userDataSource(),
                    preferences = MachineseekerApplication.preferences,
                    appUserDataStore = AppUserDataStore(application.applicationContext),
                    context = application.applicationContext
                )
                TwoFactorAuthViewModel(twoFactorRepository)
            }
        }
    }

    enum class UiState {
        LOGIN,
        TWO_FACTOR_SCAN,
        AUTH_CODE
    }
}
