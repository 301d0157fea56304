/*
 * Decides whether to open the register/login dialog by passing AppViewModel's launcher-start flag
 * to StartViewModel.shouldAskForRegisterLogin.
 */
package de.galtator.app.start.ui

import androidx.compose.runtime.MutableState
import de.galtator.app.AppViewModel
import de.galtator.app.account.app_user.AppUser
import de.galtator.app.start.viewmodels.StartViewModel

class RegisterLoginCheck(
    private val startViewModel: StartViewModel,
    private val appViewModel: AppViewModel,
    private val showRegisterLoginDialog: MutableState<Boolean>
) {
    suspend operator fun invoke(user: AppUser?) {
        val isLauncherStart = appViewModel.isLauncherStart

        if (startViewModel.shouldAskForRegisterLogin(isLauncherStart)) {
            // The shared flag is only ever set to true here; a false answer leaves its current
            // value as it was.
            showRegisterLoginDialog.value = true
        }
    }
}
