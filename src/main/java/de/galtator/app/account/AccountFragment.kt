/*
 * Shows either a login screen or the account screen in Compose, depending on whether the
 * activity-wide AppViewModel currently holds user data. The fragment reads userData and events
 * from that shared view model. It hands LoginFlowManager a callback that routes users with
 * incomplete profiles to registration. Create-listing presses go through createListingIntent,
 * which reads this fragment's AccountViewModel.
 */
package de.galtator.app.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import androidx.navigation.fragment.findNavController
import de.galtator.app.AppViewModel
import de.galtator.app.R
import de.galtator.app.mylistings.create.ListingCreateActivity
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.account.login.LoginFlowManager
import de.galtator.app.account.login.LoginScreen
import de.galtator.app.utils.Utils
import de.galtator.app.utils.extensions.navigateSave
import de.galtator.core.ui.theme.AppTheme

class AccountFragment : Fragment() {
    /**
     * Scoped to the activity, so user data and events are shared with other screens of the same
     * activity; the AccountViewModel below lives only as long as this fragment.
     */
    private val appViewModel: AppViewModel by activityViewModels { AppViewModel.Factory }
    private val viewModel: AccountViewModel by viewModels { AccountViewModel.Factory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        content {
            // A null value means nobody is logged in, and that null check drives the login/account
            // switch further down.
            val userData = appViewModel.userData.collectAsState()
            val showGeneralError = remember { mutableStateOf(false) }

            // The Unit key starts collection once and keeps it running until this content leaves
            // composition.
            LaunchedEffect(Unit) {
                // Error and PermissionsDenied raise the showGeneralError flag; Success and
                // ShowSnackBar are deliberately ignored here.
                appViewModel.events.collect { event ->
                    when (event) {
                        is AppViewModel.Event.Error, is AppViewModel.Event.PermissionsDenied -> showGeneralError.value = true
                        is AppViewModel.Event.Success, is AppViewModel.Event.ShowSnackBar -> {
                            // not handled here
                        }
                    }
                }
            }

            AppTheme {
                LoginFlowManager(
                    onLoggedIn = { state ->
                        if (state.shouldCompleteProfile) {
                            // The destination must read the registration data under the same
                            // "registration_user_data" key.
                            findNavController().navigateSave(R.id.fragment_complete_registration, bundleOf("registration_user_data" to state.registrationUserData))
                        }
                    },
                ) { loginViewModel ->
                    AnimatedContent(
                        targetState = userData.value == null,
                    ) { isLogin ->
                        if (isLogin) {
                            // Shown while userData is null; once a login fills it, AnimatedContent
                            // animates over to AccountScreen.
                            LoginScreen(findNavController(), loginViewModel)
                        } else {
                            AccountScreen(
                                navController = findNavController(),
                                createListingPressed = { createListingIntent() },
                                viewModel = viewModel,
                                onLogout = { appViewModel.logout() },
                            )
                        }
                    }
                }
            }
        }

    private fun createListingIntent() {
        // There are three outcomes: tab shown and logged in starts the creation activity, tab
        // shown but logged out does nothing, and tab hidden navigates to registration information.
        if (viewModel.uiSate.value.showCreateListingTab) {
            if (AppUserDataStore(requireContext().applicationContext).isUserLoggedIn()) {
                Utils.trackEvent(activity, getString(R.string.createListing),null)
                startActivity(Intent(context, ListingCreateActivity::class.java))
            }
        } else {
            findNavController().navigateSave(R.id.registration_information_fragment, null, true)
        }
    }
}
