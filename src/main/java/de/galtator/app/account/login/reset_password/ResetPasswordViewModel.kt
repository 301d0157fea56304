/*
 * Drives the password-reset screen by keeping one ResetPasswordUiState in a StateFlow that the UI
 * observes. onInputChange records the typed text, and resetPassword launches a coroutine that
 * marks loading, logs an analytics event and sends the current input as the email to the remote
 * user data source. The returned Result is mapped to a success or error message. Server rejections
 * prefer the response's joined "email" errors, and thrown failures are split into network, HTTP
 * 429 and other errors.
 */
package de.galtator.app.account.login.reset_password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.core.ui.utils.UiText
import de.galtator.network.api.RemoteUserDataSource
import de.galtator.network.api.model.user.ResetPasswordBody

import java.io.IOException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import retrofit2.HttpException

class ResetPasswordViewModel(
    private val userDataSource: RemoteUserDataSource,
    private val analytics: FirebaseAnalytics
) : ViewModel() {

    companion object {
        /**
         * Lets the framework create the view model with the application's Retrofit user data
         * source and the Firebase analytics instance.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                ResetPasswordViewModel(
                    userDataSource = MachineseekerApplication.INSTANCE.retrofit.userDataSource(),
                    analytics = Firebase.analytics
                )
            }
        }
    }

    private val _uiState = MutableStateFlow(ResetPasswordUiState())
    val uiState = _uiState.asStateFlow()

    fun onInputChange(newInput: String) {
        // Any edit clears both messages so stale feedback disappears, while an in-flight request
        // keeps its loading flag.
        _uiState.value = _uiState.value.copy(
            currentInput = newInput,
            isLoading = _uiState.value.isLoading,
            successMessage = null,
            errorMessage = null
        )
    }

    fun resetPassword() {
        viewModelScope.launch {
            // The flag is raised first, so the email below is read from the input as it stands
            // when the coroutine runs.
            _uiState.value = _uiState.value.copy(isLoading = true)

            analytics.logEvent("reset_password", null)

            val requestBody = ResetPasswordBody(
                email = _uiState.value.currentInput
            )

            val result = userDataSource.resetPassword(requestBody)
            result
                .onSuccess { response ->
                    if (response.success) {
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            successMessage = UiText.StringResource(R.string.password_reset_response_success)
                        )
                    } else {
                        // The request was answered but rejected; for data {"email": ["a", "b"]}
                        // the message becomes "a b".
                        val emailErrors = response.data?.get("email")
                        // Missing data or no "email" key falls back to the generic rejection text.
                        _uiState.value = if (emailErrors != null) {
                            _uiState.value.copy(
                                isLoading = false,
                                errorMessage = UiText.DynamicString(emailErrors.joinToString(" "))
                            )
                        } else {
                            _uiState.value.copy(
                                isLoading = false,
                                errorMessage = UiText.StringResource(R.string.password_reset_response_error)
                            )
                        }
                    }
                }
            // A Result holds either a value or an exception, so exactly one of the two handlers
            // runs.
            result.onFailure { it ->
                if (it is IOException) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = UiText.StringResource(R.string.password_reset_network_error)
                    )
                } else if (it is HttpException && it.code() == 429) {
                    // HTTP 429 means Too Many Requests, so the user gets a dedicated rate-limit
                    // message.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = UiText.StringResource(R.string.password_reset_error_429)
                    )
                } else {
                    // Any other exception, including other HTTP status codes, ends loading with
                    // the unknown-error text.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = UiText.StringResource(R.string.password_reset_unknown_error)
                    )
                }
            }
        }
    }
}
