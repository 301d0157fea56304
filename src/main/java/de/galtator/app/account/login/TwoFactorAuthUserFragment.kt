/*
 * Screen where the user enters a second-factor code. Typing into the code field enables the send
 * button only at exactly six characters. Pressing the button hides the keyboard, checks
 * connectivity and passes the code to the activity-scoped LoginViewModel. The fragment then reacts
 * to the view model's uiState: WRONG_TOTP shows an error dialog, FINISHED pops the back stack, and
 * any other state is ignored.
 */
package de.galtator.app.account.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.credentials.CredentialManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras

import de.galtator.app.R
import de.galtator.app.account.login.useCase.LoginState
import de.galtator.app.account.sso.SingleSignInUseCase
import de.galtator.app.databinding.FragmentTwoFactorUserAuthBinding
import de.galtator.app.utils.Utils
import de.galtator.app.utils.viewBinding

import java.io.IOException

import retrofit2.HttpException

class TwoFactorAuthUserFragment : Fragment(R.layout.fragment_two_factor_user_auth) {

    private val binding by viewBinding(FragmentTwoFactorUserAuthBinding::bind)

    /**
     * Scoped to the activity, so this fragment shares one LoginViewModel with other fragments of
     * that activity. The extras give the factory a SingleSignInUseCase built on a
     * CredentialManager for this context, plus the application.
     */
    private val viewModel: LoginViewModel by activityViewModels(
        extrasProducer = {
            MutableCreationExtras().apply {
                this[LoginViewModel.singleSignInUseCaseKey] = SingleSignInUseCase(
                    CredentialManager.create(requireContext())
                )
                this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = requireActivity().application
            }
        },
        factoryProducer = { LoginViewModel.factory }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonSendCode.setOnClickListener {
            Utils.hideKeyboard(activity)
            proofAuthCode()
        }

        binding.authCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Enables the button on length alone: "12345" leaves it disabled, "123456" enables it,
            // and a seventh character disables it again.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //disable button until 6 digits are entered
                binding.buttonSendCode.isEnabled = s.toString().length == 6
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Bound to viewLifecycleOwner, so state updates arrive only while this fragment's view
        // exists.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                LoginState.WRONG_TOTP -> showErrorMessage()
                LoginState.FINISHED -> navigateBack()
                else -> {}
            }
        }
    }

    private fun proofAuthCode() {
        // Without a network an error dialog appears and the code is not sent. If no activity is
        // attached, this check is skipped entirely.
        if (activity != null && !Utils.isNetworkAvailable(activity)) {
            Utils.showErrorDialog(
                activity,
                getString(R.string.error_internet_title),
                getString(R.string.error_internet_message)
            )
            return
        }

        val token = binding.authCode.text.toString()
        try {
            viewModel.checkSecondFactor(token)
        } catch (e: HttpException) {
            // The toast is posted to the UI thread through the activity; when the fragment is
            // detached, nothing is shown.
            activity?.runOnUiThread {
                Toast.makeText(
                    context,
                    R.string.error_general_message,
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        } catch (e: IOException) {
            activity?.runOnUiThread {
                Toast.makeText(
                    context,
                    R.string.error_general_message,
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
    }

    private fun navigateBack() {
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Runs for LoginState.WRONG_TOTP and does nothing when the fragment has no activity.
     */
    fun showErrorMessage() {
        if (activity == null) return
        Utils.showSimpleDialog(
            activity,
            getString(R.string.error_general_title),
            getString(R.string.code_error_message),
            false
        )
    }
}
