/*
 * Shows registration in a full-height modal bottom sheet that starts on the general registration
 * screen and switches to the mail registration screen once the user submits email. Both screens
 * use the same registration view model, and on success either screen slides the sheet closed
 * before calling the caller's dismiss callback.
 */
package de.galtator.app.account.registration.views

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import de.galtator.app.account.login.LoginViewModel
import de.galtator.app.account.registration.MailRegistrationScreen
import de.galtator.app.account.registration.RegistrationScreen
import de.galtator.app.account.registration.RegistrationViewModel
import de.galtator.app.ui.theme.md_theme_light_background
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegisterBottomSheet(
    onDismissRequest: () -> Unit,
    registrationViewModel: RegistrationViewModel,
    loginViewModel: LoginViewModel
) {
    // Skipping the partially expanded state makes the sheet open straight to full height, so
    // hide() goes directly from expanded to hidden.
    val sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Kept with remember, so the chosen screen survives recomposition but returns to the first
    // screen whenever the sheet leaves composition.
    var showMailRegistration by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        containerColor = md_theme_light_background
    ) {
        // animateContentSize smooths the height change when one screen replaces the other.
        Column(modifier = Modifier.fillMaxWidth().animateContentSize()) {
            if (showMailRegistration) {
                MailRegistrationScreen(
                    registrationViewModel = registrationViewModel,
                    onRegistrationSuccess = {
                        scope.launch { sheetState.hide() }.invokeOnCompletion {
                            // invokeOnCompletion also runs when the hide coroutine is cancelled,
                            // so this check dismisses only if the sheet has actually disappeared.
                            if (!sheetState.isVisible) {
                                onDismissRequest()
                            }
                        }
                    }
                )
            } else {
                RegistrationScreen(
                    registrationViewModel = registrationViewModel,
                    loginViewModel = loginViewModel,
                    onSubmitEmailClicked = { showMailRegistration = true },
                    onRegistrationSuccess = {
                        scope.launch { sheetState.hide() }.invokeOnCompletion {
                            // Same hide-then-dismiss sequence as the mail registration path.
                            if (!sheetState.isVisible) {
                                onDismissRequest()
                            }
                        }
                    }
                )
            }
        }
    }
}
