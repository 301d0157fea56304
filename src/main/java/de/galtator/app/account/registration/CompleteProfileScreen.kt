package de.galtator.app.account.registration

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalView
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
        factory = CompleteProfileViewModel.factory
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
