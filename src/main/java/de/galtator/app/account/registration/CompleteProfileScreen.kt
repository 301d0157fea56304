package de.galtator.app.account.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.findNavController
import de.galtator.core.ui.theme.AppTheme
import kotlinx.coroutines.flow.collectLatest

@Composable
fun CompleteProfileScreen() {
    val localView = LocalView.current
    val navController = localView.findNavController()
    // Scoped to the current back stack entry so state is cleared when this destination pops;
    // throws if there is no entry.
    val viewModel = viewModel<CompleteProfileViewModel>(
        viewModelStoreOwner = navController.currentBackStackEntry!!,
        factory = CompleteProfileViewModel.Factory
    )

    BackHandler {
        navController.popBackStack()
    }

    // Keyed on Unit: collection starts once and stops when the screen leaves composition.
    LaunchedEffect(Unit) {
        viewModel.events.collectLatest {
            if (it is CompleteProfileViewModel.SkipUpdateProfileEvent) {
                navController.popBackStack()
            }

            if (it is CompleteProfileViewModel.UpdateProfileSuccess) {
                navController.popBackStack()
            }
        }
    }

    AppTheme {
        CompleteProfileScreenContent(viewModel)
    }
}

/**
 * Hosts [CompleteProfileScreen] at R.id.fragment_complete_registration, where the account tab and
 * the home screen send a login or registration that should complete the profile. The user data of
 * a registration comes as the argument "registration_user_data" (none after a login).
 */
class CompleteProfileFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        content { CompleteProfileScreen() }
}
