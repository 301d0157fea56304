/*
 * Base fragment for login screens that share one activity-scoped LoginViewModel and respond to its
 * two LiveData streams with dialogs and navigation. On view creation it starts the view model,
 * loads the initial login data and observes the login and verification-mail states for the view's
 * lifetime. Login states lead to the two-factor screen, the registration-completion screen, error
 * dialogs or the account overview. Verification states show a confirmation or an error dialog. The
 * dialogs call back into the view model to send the mail or to finish the login.
 */
package de.galtator.app.account.login

import android.os.Bundle
import android.view.View

import androidx.credentials.CredentialManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.navigation.navOptions
import androidx.navigation.fragment.findNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.galtator.app.R
import de.galtator.app.account.login.useCase.LoginState
import de.galtator.app.account.login.useCase.VerificationSentState
import de.galtator.app.account.sso.SingleSignInUseCase
import de.galtator.app.utils.Utils
import de.galtator.app.utils.extensions.navigateSave

abstract class BaseAuthFragment : Fragment() {

    /**
     * Scoped to the activity, so every fragment extending this class gets the same instance. The
     * extras give the factory a single-sign-in use case built on this context's CredentialManager,
     * plus the Application, and are used only when the instance is first created.
     */
    protected val viewModel: LoginViewModel by activityViewModels(
            extrasProducer = {
                MutableCreationExtras()
                        .also { extras ->
                            extras[LoginViewModel.singleSignInUseCaseKey] =
                                    SingleSignInUseCase(CredentialManager.create(requireContext()))
                            extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = requireActivity().application
                        }
            },
            factoryProducer = { LoginViewModel.factory }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed. LiveData delivers its latest value to each new observer, so a recreated view
        // reacts to the current state again.
        viewModel.start()
        viewModel.setInitialDataForLogin()
        viewModel.uiState.observe(viewLifecycleOwner, uiStateObserver)
        viewModel.verificationSentState.observe(viewLifecycleOwner, verificationSentStateObserver)
    }

    private val uiStateObserver = Observer<LoginState> {
        when (it) {
            LoginState.PENDING -> showTwoFactor()
            LoginState.SHOW_VERIFICATION_ALERT -> showVerificationAlert()
            // Both cases show the view model's current error message, and showLoginFailedAlert
            // falls back to the wrong-credentials text when it is null. FAILED always uses the
            // generic request error.
            LoginState.WRONG_CREDENTIALS, LoginState.API_ERROR -> showLoginFailedAlert(viewModel.currentErrorMessage)
            LoginState.FAILED -> showLoginFailedAlert(getString(R.string.generic_request_error_message))
            LoginState.SHOW_REGISTRATION_COMPLETION_SCREEN -> {
                findNavController().navigateSave(
                    R.id.fragment_complete_registration,
                    null,
                    true
                )
            }
            LoginState.FINISHED -> navigateBack()
            else -> Unit
        }
    }

    private val verificationSentStateObserver =
            Observer<VerificationSentState> {
                when (it) {
                    VerificationSentState.VERIFICATION_SENT -> showVerificationSentDialog()
                    VerificationSentState.TOO_MANY_REQUESTS -> showTooManyRequestsAlert()
                    VerificationSentState.GENERAL_ERROR -> showGeneralErrorAlert()
                    else -> Unit
                }
            }

    /**
     * The dialog cannot be dismissed without a choice. OK finishes the login with true, while
     * sending the mail may lead, through verificationSentState, to a dialog whose OK does the
     * same. Nothing is shown when the fragment has no activity.
     */
    private fun showVerificationAlert() = this.activity?.let {
        MaterialAlertDialogBuilder(it, R.style.Default_Dialog_Style)
                .setTitle(getString(R.string.first_visit_device_title))
                .setMessage(getString(R.string.first_visit_device_message))
                .setNegativeButton(getString(R.string.send_verification_mail)) { _, _ ->
                    viewModel.sendVerificationMail()
                }
                .setPositiveButton(getString(android.R.string.ok)) { _, _ ->
                    viewModel.finishLogin(true)
                }
                .setCancelable(false)
                .show()
    }


    private fun showLoginFailedAlert(
        message: String? = null
    ) {
        // Copied to a local so that both checks use the same activity. With no network, the
        // offline dialog replaces any server message. When the activity is null, the else branch
        // still runs.
        val currentActivity = activity
        if (currentActivity != null && !Utils.isNetworkAvailable(currentActivity)) {
            Utils.showErrorDialog(
                currentActivity,
                getString(R.string.error_internet_title),
                getString(R.string.error_internet_message)
            )
        } else {
            val title = getString(R.string.error_general_title)
            val displayMessage = message ?: getString(R.string.benutzername_oder_pw_falsch)

            Utils.showErrorDialog(
                activity,
                title,
                displayMessage
            )
        }
    }

    private fun showGeneralErrorAlert() =
            Utils.showErrorDialog(
                    activity,
                    getString(R.string.error_general_title),
                    getString(R.string.error_general_message)
            )

    private fun showTooManyRequestsAlert() =
            Utils.showErrorDialog(
                    activity,
                    getString(R.string.too_many_requests),
                    getString(R.string.too_many_requests_message)
            )

    private fun showVerificationSentDialog() = this.activity?.let {
        MaterialAlertDialogBuilder(it, R.style.Default_Dialog_Style)
                .setTitle(getString(R.string.sent_email_title))
                .setMessage(getString(R.string.sent_email_message))
                .setPositiveButton(getString(android.R.string.ok)) { _, _ ->
                    viewModel.finishLogin(true)
                }
                .setCancelable(false)
                .show()
    }


    /**
     * Pops the login fragment and everything above it off the back stack before opening the
     * account overview, so back does not return to login.
     */
    private fun navigateBack() {
        val navOptions = navOptions {
            popUpTo(R.id.login_fragment) {
                inclusive = true
            }

            anim {
                enter = R.anim.transition_slide_in_right
                exit = R.anim.transition_slide_out_left
                popEnter = R.anim.transition_slide_in_left
                popExit = R.anim.transition_slide_out_right
            }
        }

        findNavController().navigateSave(
                R.id.account_overview, null, navOptions, null)
    }

    private fun showTwoFactor() {
        findNavController().navigate(R.id.two_factor_user_auth_fragment)
    }
}
