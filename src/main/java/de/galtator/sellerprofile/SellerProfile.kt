/*
 * Builds the seller profile screen: a themed Scaffold with a centered, pinned top bar holding only
 * a back arrow, plus a snackbar host. The scaffold hands its inner padding to
 * SellerProfileContent, along with the state and the listing, search and phone callbacks. The top
 * bar's scroll behavior is wired into the scaffold through nested scrolling.
 */
package de.galtator.sellerprofile

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.tooling.preview.Preview

import de.galtator.core.ui.theme.AppTheme
import de.galtator.core.ui.TopAppBarColors
import de.galtator.sellerprofile.model.SellerProfileState

/**
 * Every callback defaults to a no-op. The snackbar state defaults to a remembered instance, so
 * callers that need to show messages must pass in their own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SellerProfile(
    state: SellerProfileState,
    onBack: () -> Unit = { },
    onOpenListing: (Long) -> Unit = { },
    onSearch: () -> Unit = { },
    onPhoneClick: () -> Unit = { },
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }
) {
    AppTheme {
        // With pinned behavior the bar never scrolls away. It only reacts to content scrolling,
        // which reaches it through the nestedScroll modifier on the Scaffold.
        val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

        // The scaffold's paddingValues keep the content clear of the top bar.
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                CenterAlignedTopAppBar(
                    title = { },
                    navigationIcon = {
                        IconButton(
                            onClick = onBack,
                        ) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = null
                            )
                        }
                    },
                    colors = TopAppBarColors,
                    scrollBehavior = scrollBehavior
                )
            },
            snackbarHost = {
                SnackbarHost(
                    hostState = snackbarHostState,
                )
            }
        ) { paddingValues ->
            SellerProfileContent(
                state = state,
                onOpenListing = onOpenListing,
                onSearch = onSearch,
                onPhoneClick = onPhoneClick,
                modifier = Modifier.padding(paddingValues)
            )
        }
    }
}

// region Preview
@Preview
@Composable
private fun PreviewSellerProfile() {
    AppTheme {
    }
}
