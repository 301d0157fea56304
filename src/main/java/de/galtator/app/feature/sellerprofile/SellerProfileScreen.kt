/*
 * The Compose entry point for a seller's profile ties SellerProfileViewModel to the current
 * navigation back-stack entry, collects its state and passes callbacks to the SellerProfile
 * composable. These callbacks go back, open a listing, search the seller's listings or dial the
 * seller's phone. If no activity can take the dial intent, the number is copied to the clipboard
 * and a snackbar confirms it through the snackbar host state shared with SellerProfile.
 */
package de.galtator.app.feature.sellerprofile

import android.content.ClipData
import android.content.Intent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.findNavController
import de.galtator.app.R
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.model.SearchSorting
import de.galtator.app.search.model.UserSearch
import de.galtator.app.utils.extensions.navigateToSearch
import de.galtator.app.utils.extensions.safeStartActivity
import de.galtator.common.SortingDirection
import de.galtator.common.SortingType
import de.galtator.sellerprofile.SellerProfile
import de.galtator.sellerprofile.model.SellerProfileState
import kotlinx.coroutines.launch

@Composable
fun SellerProfileScreen() {
    val view = LocalView.current
    val navController = view.findNavController()
    val context = LocalContext.current
    // checkNotNull throws if no back-stack entry is current; scoping the view model to that entry
    // keeps it alive across recompositions as long as the entry exists.
    val viewModel: SellerProfileViewModel = viewModel(
        viewModelStoreOwner = checkNotNull(navController.currentBackStackEntry),
        factory = SellerProfileViewModel.Factory
    )
    val state by viewModel.state.collectAsState()
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val clipboard = LocalClipboard.current

    SellerProfile(
        state = state,
        onBack = remember(navController) { { navController.popBackStack() } },
        onOpenListing = remember(navController) { { id ->
            navController.navigate(
                R.id.nav_listing_detail,
                bundleOf("fragment_listing_detail_listing_id" to id)
            )
        } },
        onSearch = remember(navController, viewModel) { { navigateToSearch(navController, viewModel) } },
        onPhoneClick = remember(viewModel, state, context, scope, clipboard) {{
            // Tracking runs before the phone number is checked, so a click is counted even when no
            // number exists.
            viewModel.trackSellerPhoneClick()

            // Because state is a remember key, this lambda is rebuilt on each state change and
            // sees the latest state; the cast relies on clicks happening only once the state is
            // Loaded, and it throws for any other state.
            val profileState = state as SellerProfileState.Loaded

            // A null phone number leaves the click with no effect beyond tracking.
            profileState.sellerProfile.contact.phoneNumber?.let { phoneNumber ->
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    data = "tel:$phoneNumber".toUri()
                }
                val result = context.safeStartActivity(intent)

                // Only a failed launch, such as when no dialer can handle the intent, falls back
                // to copying the number.
                if (result.isFailure) {
                    val clip = ClipData.newPlainText(
                        context.getString(R.string.account_update_contact_phone_number),
                        phoneNumber
                    )

                    // setClipEntry and showSnackbar are suspend functions, so they run in the
                    // composition's scope, with the snackbar shown only after the copy finishes.
                    scope.launch {
                        clipboard.setClipEntry(ClipEntry(clip))

                        snackbarHostState.showSnackbar(context.getString(R.string.phone_number_copied))
                    }
                }
            }
        }},
        snackbarHostState = snackbarHostState,
    )
}

private fun navigateToSearch(
    navController: androidx.navigation.NavController,
    viewModel: SellerProfileViewModel
) {
    // Create a new search filter only for this customer number
    val appliedFilter = SearchFilter(
        customerNumber = viewModel.sellerCustomerNumber
    )
    // The search lists only this seller's items, newest first by creation time.
    val search = UserSearch(
        appliedFilter, // Apply filter
        SearchSorting(
            type = SortingType.CREATED,
            direction = SortingDirection.DESCENDING
        ))
    // This calls the imported NavController extension, not this private function, because their
    // parameters differ.
    navController.navigateToSearch(search)
}
