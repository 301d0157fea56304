/*
 * Shows the WhatsApp contact flow for one listing as a Compose bottom sheet inside a dialog
 * fragment. The fragment reads the listing id from its arguments and uses it to key an
 * activity-scoped WhatsAppClickViewModel. The view model's state picks which step the sheet shows:
 * login, device or mail verification, profile filling, an error or the final hand-off to WhatsApp.
 * A shared pair of remembered state swaps the whole sheet for a profile-completion screen when
 * login or the FillProfile step asks for it. Leaving that screen, by saving or by confirming the
 * cancel dialog, re-checks the user's WhatsApp status.
 */
package de.galtator.app.inquiry.whatapp

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.compose.content
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.fragment.findNavController
import de.galtator.app.MainActivity
import de.galtator.app.R
import de.galtator.app.account.ComposableDialogFragment
import de.galtator.app.account.login.LoginFlowManager
import de.galtator.app.account.registration.CompleteProfileScreenContent
import de.galtator.app.account.registration.CompleteProfileViewModel
import de.galtator.app.account.registration.RegistrationViewModel
import de.galtator.app.account.registration.models.ProfileCompletionScenario
import de.galtator.app.account.sso.RegistrationUserData
import de.galtator.app.api.RegistrationOrigin
import de.galtator.app.common.viewmodel.creationExtras
import de.galtator.app.inquiry.whatapp.views.ErrorContent
import de.galtator.app.inquiry.whatapp.views.FillProfileContent
import de.galtator.app.inquiry.whatapp.views.NotLoggedInContent
import de.galtator.app.inquiry.whatapp.views.VerifyDeviceContent
import de.galtator.app.inquiry.whatapp.views.VerifyMailContent
import de.galtator.core.ui.components.PrimaryActionButton
import de.galtator.core.ui.theme.AppTheme
import kotlinx.coroutines.flow.collectLatest

class WhatsAppClickDialogFragment : ComposableDialogFragment() {

    /**
     * Stays -1 when the argument is absent, and onCreate dismisses on any negative value, so the
     * view model is only built for a real listing id.
     */
    var listingId: Long = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            listingId = it.getLong(ARG_LISTING_ID, -1)
        }
        // Covers both a missing arguments bundle and a missing key, since getLong falls back to -1
        // in each case.
        if (listingId < 0) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = content {
        val activity = LocalActivity.current as MainActivity

        // The view model is stored on the activity under the listing id as key, so it outlives
        // this fragment. Opening the dialog again for the same listing reuses its state, while
        // another listing gets a separate instance.
        val whatsAppClickViewModel: WhatsAppClickViewModel = viewModel(
            viewModelStoreOwner = activity,
            key = listingId.toString(),
            factory = WhatsAppClickViewModel.Factory,
            extras = creationExtras(activity) {
                set(WhatsAppClickViewModel.LISTING_ID_KEY, listingId)
            }
        )
        AppTheme {
            // The first value says whether the profile-completion screen replaces the sheet. The
            // second holds the registration data for that screen; it is null when the screen was
            // opened from the FillProfile step.
            val completeProfileScenario = remember { mutableStateOf(false to (null as RegistrationUserData?)) }
            LoginFlowManager(
                false,
                false,
                {
                    // Every login result overwrites both values, so a login that needs no profile
                    // completion also drops any earlier registration data.
                    completeProfileScenario.value = Pair(it.shouldCompleteProfile, it.registrationUserData)
                    // After a registration the status refresh is left to the profile-completion
                    // path, which calls it on save or on cancel. A plain login refreshes the
                    // status right away.
                    if (!it.isRegister) {
                        whatsAppClickViewModel.updateUserWhatsappStatus()
                    }
                }
            ) { loginViewModel ->
                val registrationViewModel: RegistrationViewModel = viewModel(
                    viewModelStoreOwner = LocalActivity.current as MainActivity,
                    factory = RegistrationViewModel.Factory,
                    extras = MutableCreationExtras(defaultViewModelCreationExtras).apply {
                        set(RegistrationViewModel.LOGIN_SSO_USE_CASE_KEY, loginViewModel.loginUseCase)
                        set(RegistrationViewModel.REGISTER_ORIGIN, RegistrationOrigin.ListingPage(listingId))
                    }
                )
                // Set from three places: the back button, the close action of the profile screen,
                // and the dialog's own buttons.
                val showCompleteProfileScreenCloseDialog = remember { mutableStateOf(false) }
                if (showCompleteProfileScreenCloseDialog.value) {
                    // The confirm button only closes the dialog and keeps the user on the profile
                    // screen. The dismiss button also leaves profile completion and re-checks the
                    // WhatsApp status.
                    AlertDialog(
                        onDismissRequest = { showCompleteProfileScreenCloseDialog.value = false },
                        confirmButton = {
                            PrimaryActionButton(
                                onClick = {
                                    showCompleteProfileScreenCloseDialog.value = false
                                },
                                text = stringResource(R.string.dateneingabe_fortsetzten),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = MaterialTheme.colorScheme.primary,
                                    contentColor = MaterialTheme.colorScheme.onPrimary,
                                    disabledContentColor = MaterialTheme.colorScheme.onPrimary
                                )
                            )
                        },
                        dismissButton = {
                            PrimaryActionButton(
                                onClick = {
                                    showCompleteProfileScreenCloseDialog.value = false
                                    completeProfileScenario.value = completeProfileScenario.value.copy(first = false)
                                    whatsAppClickViewModel.updateUserWhatsappStatus()
                                },
                                text = stringResource(R.string.dateneingabe_abbrechen),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = MaterialTheme.colorScheme.error,
                                    contentColor = MaterialTheme.colorScheme.onError,
                                    disabledContentColor = MaterialTheme.colorScheme.onError
                                )
                            )
                        },
                        title = { Text(text = stringResource(R.string.dateneingabe_abbrechen_dialog_title)) },
                        text = { Text(text = stringResource(R.string.dateneingabe_abbrechen_dialog_message)) }
                    )
                }
                if (completeProfileScenario.value.first) {
                    // Only registered while the profile screen is shown, so back asks for
                    // confirmation instead of closing the fragment. In sheet mode, back reaches
                    // the sheet's dismiss handling.
                    BackHandler {
                        showCompleteProfileScreenCloseDialog.value = true
                    }
                    // Keyed by the customer number, so registration data for another user builds a
                    // fresh view model. When there is no data the key is null, and the owner's
                    // default instance for this class is used.
                    val profileViewModel: CompleteProfileViewModel = viewModel(
                        factory = CompleteProfileViewModel.Factory,
                        extras = creationExtras {
                            completeProfileScenario.value.second?.let {
                                set(CompleteProfileViewModel.RegistrationUserDataKey, it)
                            }
                            set(CompleteProfileViewModel.ScenarioKey, ProfileCompletionScenario.Whatsapp)
                        },
                        key = completeProfileScenario.value.second?.customerNumber?.toString()
                    )
                    // Runs once each time the profile branch enters composition, not on every
                    // recomposition.
                    LaunchedEffect(Unit) {
                        profileViewModel.setUserData()
                    }
                    CompleteProfileScreenContent(
                        profileViewModel,
                        Modifier.navigationBarsPadding(),
                    ) { showCompleteProfileScreenCloseDialog.value = true }
                    // Only UpdateProfileSuccess is handled: it switches back to the sheet and
                    // refreshes the status, which should move the state past FillProfile. Other
                    // events are ignored here.
                    LaunchedEffect(Unit) {
                        profileViewModel.events.collectLatest { event ->
                            when (event) {
                                is CompleteProfileViewModel.UpdateProfileSuccess -> {
                                    completeProfileScenario.value = completeProfileScenario.value.copy(first = false)
                                    whatsAppClickViewModel.updateUserWhatsappStatus()
                                }
                                else -> {}
                            }
                        }
                    }
                } else {
                    // Passing true skips the partially expanded position, so the sheet opens
                    // fully. Dismissing it pops the fragment from the back stack.
                    val sheetState = rememberModalBottomSheetState(true)
                    ModalBottomSheet(
                        onDismissRequest = { findNavController().popBackStack() },
                        sheetState = sheetState,
                        containerColor = MaterialTheme.colorScheme.background
                    ) {
                        val state by whatsAppClickViewModel.state.collectAsState()
                        // A loading state may wrap the state it leads to; show that one instead
                        val loadingSubState = (state as? WhatsAppClickState.Loading)?.state
                        // Because of this unwrapping, the Loading branch below is only reached
                        // when the Loading state wraps nothing.
                        val currentState = loadingSubState ?: state
                        AnimatedContent(
                            targetState = currentState
                        ) {
                            when (it) {
                                is WhatsAppClickState.Done -> {
                                    // Keyed on the Done state, so the WhatsApp launch runs once
                                    // per distinct Done value and not again on recomposition.
                                    LaunchedEffect(it) {
                                    val formatted = it.whatsAppNumber.convertToWhatsappFormat()
                                    // If the number cannot be converted to WhatsApp format,
                                    // nothing is launched and the dialog is simply dismissed.
                                    formatted?.let { phone ->
                                        val readyToLaunchWhatsApp = WhatsAppClickViewModel.waLink(
                                            phone,
                                            whatsAppClickViewModel.inquiryText.value
                                        )
                                        val intent = Intent(Intent.ACTION_VIEW, readyToLaunchWhatsApp)
                                        // startActivity can throw, for example when no app handles
                                        // the link. runCatching swallows that, and tracking only
                                        // happens when the launch did not throw.
                                        runCatching {
                                            // The fragment's context is null once it is detached,
                                            // in which case no activity starts. The success branch
                                            // still runs, because no exception was thrown.
                                            context?.startActivity(intent)
                                        }.onSuccess {
                                            whatsAppClickViewModel.trackWhatsappOpened()
                                        }
                                    }
                                    // Reached whether or not WhatsApp opened, so the Done state
                                    // always closes the dialog.
                                    dismiss()
                                    }
                                }
                                is WhatsAppClickState.Error -> {
                                    // The only way out from the error view is to close the dialog;
                                    // no retry is offered here.
                                    ErrorContent(it.message) {
                                        dismiss()
                                    }
                                }

                                WhatsAppClickState.FillProfile -> {
                                    FillProfileContent(
                                        viewModel = whatsAppClickViewModel,
                                        onFillRequest = { completeProfileScenario.value = true to null }
                                    )
                                }

                                is WhatsAppClickState.Loading -> {
                                    Box(
                                        modifier = Modifier.fillMaxWidth(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        CircularProgressIndicator(modifier = Modifier.padding(dimensionResource(R.dimen.layout_large)))
                                    }
                                }

                                is WhatsAppClickState.NotLoggedIn -> {
                                    // The login and registration view models are passed in so this
                                    // view can start login or sign-up. The result comes back
                                    // through the LoginFlowManager callback above.
                                    NotLoggedInContent(
                                        viewModel = whatsAppClickViewModel,
                                        notLoggedInState = it.state,
                                        loginViewModel = loginViewModel,
                                        registerViewModel = registrationViewModel
                                    )
                                }

                                WhatsAppClickState.VerifyDevice -> {
                                    VerifyDeviceContent(
                                        viewModel = whatsAppClickViewModel,
                                        loginViewModel = loginViewModel
                                    )
                                }

                                WhatsAppClickState.VerifyMail -> {
                                    VerifyMailContent(
                                        viewModel = whatsAppClickViewModel,
                                        loginViewModel = loginViewModel
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Key under which callers must put the listing id as a Long. Without it, or with a
         * negative value, the dialog dismisses itself in onCreate.
         */
        const val ARG_LISTING_ID = "LISTING_ID"
    }
}
