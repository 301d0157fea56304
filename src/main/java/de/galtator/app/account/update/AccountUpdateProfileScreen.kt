/*
 * Renders the account profile editing screen from two view model flows: `uiState`, which picks the
 * layout, and `events`, which carries one-shot save results. While the state is `Loading`, a
 * centered spinner fills the screen. Once it is `Editable`, a `Scaffold` shows a save button in
 * its bottom bar and a scrollable column of edit sections, each given the same view model.
 * Pressing save clears focus and calls `save()`. The result comes back as an event and is shown as
 * a snackbar. The bottom bar's measured height is fed into the bring-into-view spec of the
 * scrolling column.
 */
package de.galtator.app.account.update

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import de.galtator.app.R
import de.galtator.app.account.update.views.UpdateCompanyData
import de.galtator.app.account.update.views.UpdateContactAddress
import de.galtator.app.account.update.views.UpdateContactData
import de.galtator.app.account.update.views.UpdateContactPerson
import de.galtator.core.ui.components.AlertCard
import de.galtator.core.ui.components.AlertCardType
import de.galtator.core.ui.components.WithSpinner
import de.galtator.core.ui.NewBackground
import de.galtator.core.ui.utils.PaddedBringIntoViewSpec
import kotlinx.coroutines.flow.collectLatest

@Composable
fun AccountUpdateProfileScreen(
    snackbarHostState: SnackbarHostState,
    viewModel: AccountUpdateProfileViewModel,
    modifier: Modifier = Modifier,
) {
    // `collectAsState` recomposes this screen with each new state the view model emits.
    val uiState by viewModel.uiState.collectAsState()
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    val listState = rememberScrollState()

    // Measured height of the save button in pixels. It stays 0 until the first layout pass reports
    // a size, so the first spec built has an end value of 0.
    var bottomBarHeightPx by remember { mutableIntStateOf(0) }

    // Keyed on `Unit`, so the collector starts once when the screen enters composition and is not
    // restarted on recomposition. `collectLatest` cancels the previous event's block, which may
    // still be suspended in `showSnackbar`, as soon as a new event arrives.
    LaunchedEffect(Unit) {
        viewModel.events.collectLatest { event ->
            when(event) {
                is AccountUpdateProfileViewModel.UpdateProfileSuccess -> {
                    // Strings are resolved through the `Context` because `stringResource` is
                    // composable and cannot be called inside this coroutine.
                    val message = context.getString(R.string.account_update_contact_data_success)
                    snackbarHostState.showSnackbar(message)
                }
                is AccountUpdateProfileViewModel.UpdateProfileFailure -> {
                    val message = context.getString(R.string.account_update_contact_data_fail)
                    snackbarHostState.showSnackbar(message)
                }
            }
        }
    }

    // The content key is the state's class name, so a transition runs only when the state type
    // changes, for example `Loading` to `Editable`. A new `Editable` value, such as one with
    // `isUpdating` flipped, keeps the same key and updates in place.
    AnimatedContent(
        targetState = uiState,
        contentKey = { it.javaClass.name },
        modifier = modifier,
    ) {
        // `it` is the state this content was created for, and it is still used while the content
        // animates out.
        when(it) {
            is AccountUpdateProfileViewModel.UiState.Editable -> Scaffold(
                bottomBar = {
                    WithSpinner( it.isUpdating ) {
                        // `onSizeChanged` comes first in the chain, so the reported height
                        // includes the padding applied after it.
                        Button(
                            onClick = {
                                //Hide keyboard
                                focusManager.clearFocus(true)
                                viewModel.save()
                            },
                            modifier = Modifier
                                .onSizeChanged { bottomBarHeightPx = it.height }
                                .fillMaxWidth()
                                .padding(horizontal = dimensionResource(R.dimen.layout_standard), vertical = dimensionResource(R.dimen.layout_small))
                                .padding(bottom = dimensionResource(R.dimen.layout_small))
                                .height(dimensionResource(R.dimen.button_height)),
                            shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.primary,
                            )
                        ) { Text(stringResource(R.string.account_update_save)) }
                    }
                }, containerColor = NewBackground
            ) { innerPadding ->
                val bringSpec = remember(bottomBarHeightPx) {
                    // Re-created only when `bottomBarHeightPx` changes. The bar's height is passed
                    // as the `end` value.
                    PaddedBringIntoViewSpec(start = 0f, end = bottomBarHeightPx.toFloat())
                }
                // The spec applies to bring-into-view requests handled by the `verticalScroll`
                // container below, such as a focused field asking to be shown.
                CompositionLocalProvider(LocalBringIntoViewSpec provides bringSpec) {
                    // `verticalScroll` is placed before the paddings, so the scaffold, cutout and
                    // side padding sit inside the scrolled content and scroll with it.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_small)),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .verticalScroll(state = listState)
                            .padding(innerPadding)
                            .displayCutoutPadding()
                            .padding(horizontal = dimensionResource(R.dimen.layout_standard))
                    ) {
                        AlertCard(
                            Modifier
                                .padding(top = dimensionResource(R.dimen.layout_small)),
                            type = AlertCardType.Tipp,
                            message = stringResource(R.string.account_update_screen_description)
                        )

                        //Update Contact Details
                        if (uiState == AccountUpdateProfileViewModel.UiState.Loading) {
                            // This reads the live `uiState`, not `it`. So if the state turns
                            // `Loading` while this `Editable` content is animating out, the
                            // sections are replaced by a spinner.
                            CircularProgressIndicator(
                                modifier = Modifier.padding(top = dimensionResource(R.dimen.layout_standard)),
                            )
                        } else {
                            UpdateContactPerson(
                                viewModel,
                                Modifier.padding(top = dimensionResource(R.dimen.layout_small))
                            )
                            // Every section takes only the view model and reads and writes its
                            // fields through it.
                            UpdateCompanyData(viewModel)
                            UpdateContactData(viewModel)
                            UpdateContactAddress(viewModel)
                        }
                    }
                }
            }
            // `Loading` is matched by equality, not `is`, so it is a single value rather than a
            // class. It gets a full-screen centered spinner.
            AccountUpdateProfileViewModel.UiState.Loading ->
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
        }
    }
}
