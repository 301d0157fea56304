/*
 * Shows the contact-data screen in a themed scaffold with a back arrow and a snackbar host. The
 * content sits inside DeviceVerification, so it appears only once the view model reports the
 * device as verified. Until then, that wrapper's spinner or verification prompt fills the padded
 * area.
 */
package de.galtator.app.account.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import androidx.navigation.fragment.findNavController
import de.galtator.app.R
import de.galtator.app.account.requires_verification.DeviceVerification
import de.galtator.core.ui.theme.AppTheme

/**
 * Hosts [AccountUpdateProfileScreen] at R.id.account_fragment_update_profile, behind the device
 * verification that its view model checks.
 */
class AccountUpdateProfileFragment : Fragment() {
    /**
     * Scoped to this fragment and built by the Factory; the same instance serves both the
     * verification check and the profile screen.
     */
    private val viewModel: AccountUpdateProfileViewModel by viewModels { AccountUpdateProfileViewModel.Factory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        content {
            // Remembered across recompositions and shared by the scaffold's host and the screen,
            // so snackbars the screen shows appear in this scaffold.
            val snackbarHostState = remember { SnackbarHostState() }
            AppTheme {
                Scaffold(
                    topBar = {
                        CenterAlignedTopAppBar(
                            title = { Text(stringResource(R.string.account_contact_data)) },
                            navigationIcon = {
                                IconButton(onClick = { findNavController().popBackStack() }) {
                                    // The null description leaves the back arrow unlabeled for
                                    // screen readers.
                                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                                }
                            },
                        )
                    },
                    snackbarHost = { SnackbarHost(snackbarHostState) },
                ) { paddingValues ->
                    DeviceVerification(Modifier.padding(paddingValues), viewModel) {
                        // Composed only in the verified state, so nothing of the screen is
                        // composed before verification passes.
                        AccountUpdateProfileScreen(snackbarHostState, viewModel)
                    }
                }
            }
        }
}
