/*
 * Shows a modal bottom sheet whose content is either the registration options or the mail
 * registration form, chosen by one local flag. RegistrationScreen gets a callback that sets the
 * flag, which swaps in MailRegistrationScreen with the same RegistrationViewModel. Closing the
 * sheet is left entirely to the caller's onDismissRequest.
 */
package de.galtator.app.account.registration.views

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import de.galtator.app.account.login.LoginViewModel
import de.galtator.app.account.registration.MailRegistrationScreen
import de.galtator.app.account.registration.RegistrationScreen
import de.galtator.app.account.registration.RegistrationViewModel

@Composable
fun RegisterBottomSheet(
    onDismissRequest: () -> Unit,
    registrationViewModel: RegistrationViewModel,
    loginViewModel: LoginViewModel,
) {
    // With skipPartiallyExpanded set, the sheet has no half-height stop and opens straight to
    // fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Switches the sheet content from the registration options to the mail registration form
    var showMailRegistration by remember { mutableStateOf(false) }

    // The column's animateContentSize animates the height change when the content swaps between
    // the two screens.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.background,
        content = {
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .animateContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Nothing here sets the flag back to false. The form stays until the sheet leaves
                // composition and the remembered state is dropped.
                if (showMailRegistration) {
                    MailRegistrationScreen(registrationViewModel)
                } else {
                    // The third argument is the callback that switches the sheet to the mail form.
                    RegistrationScreen(registrationViewModel, loginViewModel, { showMailRegistration = true })
                }
            }
        },
    )
}
