/*
 * Shows the deletion screen in a themed scaffold with a back arrow, and watches the view model's
 * state. Once the deletion result turns into success, it pops this destination; the back arrow
 * pops it as well.
 */
package de.galtator.app.account.more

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
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import androidx.navigation.fragment.findNavController
import de.galtator.core.ui.theme.AppTheme

/**
 * Hosts [AccountDeletionScreen] at R.id.account_menu_more_information. After a successful
 * deletion the user is logged out, and the screen goes back to the account tab.
 */
class AccountDeletionFragment : Fragment() {
    /**
     * Scoped to this fragment and built by AccountMoreViewModel.Factory. The screen below gets the
     * same instance, so its deletion result reaches the check here.
     */
    private val viewModel: AccountMoreViewModel by viewModels { AccountMoreViewModel.Factory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        content {
            val uiState by viewModel.uiState.collectAsState()
            // Keyed on the deletion result, so the check reruns each time that value changes; any
            // result other than success leaves the screen open.
            LaunchedEffect(uiState.deletionResult) {
                if (uiState.deletionResult is AccountMoreUiState.AccountDeletionSuccess) {
                    findNavController().popBackStack()
                }
            }
            AppTheme {
                Scaffold(
                    topBar = {
                        CenterAlignedTopAppBar(
                            title = { Text("Konto löschen") },
                            navigationIcon = {
                                IconButton(onClick = { findNavController().popBackStack() }) {
                                    // The null description leaves the arrow unlabeled for screen
                                    // readers.
                                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                                }
                            },
                        )
                    },
                ) { paddingValues ->
                    AccountDeletionScreen(viewModel, Modifier.padding(paddingValues))
                }
            }
        }
}
