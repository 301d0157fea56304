/*
 * Hosts the login and register flow in a dialog. onCreate reads an optional scenario from the
 * fragment arguments before the view is built. onCreateView then renders the flow in Compose,
 * hands that scenario to the bottom sheet, and dismisses the dialog when the user skips or closes
 * it.
 */
package de.galtator.app.account

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.compose.content
import de.galtator.app.account.login.LoginFlowManager
import de.galtator.core.ui.theme.AppTheme

class LoginRegisterDialogFragment: ComposableDialogFragment() {

    private var dialogScenario: LoginRegisterScenario? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The typed getParcelable overload exists only from API 33 (TIRAMISU), so older versions
        // use the deprecated untyped call. Either call yields null when no arguments or no value
        // under the key were set.
        dialogScenario = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARG_DIALOG_CONTEXT, LoginRegisterScenario::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(ARG_DIALOG_CONTEXT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = content {
        AppTheme {
            // If no scenario was passed, DEFAULT is used when the login screen is built.
            LoginFlowManager(
                onSkipLoginClick = { dismiss() },
                loginScreen = {
                    LoginRegisterBottomSheet(
                        onDismiss = { dismiss() },
                        viewModel = it,
                        scenario = dialogScenario ?: LoginRegisterScenario.DEFAULT
                    )
                }
            )
        }
    }

    companion object {
        const val ARG_DIALOG_CONTEXT = "dialogContext"
    }
}
