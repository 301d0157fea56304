/*
 * Renders the listing inquiry screen body from the view model's state flow. ListingInquiryContent
 * collects that state, wraps its plain parameters in State holders and builds a
 * ListingInquiryScreenContent on every recomposition, then invokes it with the current state. A
 * Loaded state shows the inquiry item in a scrolling list with a send row laid over the bottom
 * edge. Any other state shows a centered spinner, and an Error state adds a dialog that leaves the
 * screen. The send button also waits on a second flow derived from the loaded listing.
 */
package de.galtator.app.common.inquiry.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavController

import de.galtator.app.R
import de.galtator.app.common.inquiry.viewmodel.ListingInquirySendButtonState
import de.galtator.app.common.inquiry.viewmodel.ListingInquiryViewModel

// Shows the inquiry form once loaded, otherwise a progress indicator and, on error, a dialog.
private class ListingInquiryScreenContent(
    private val paddingValues: PaddingValues,
    private val inquiryText: State<String>,
    private val viewModel: ListingInquiryViewModel,
    private val sendButtonState: State<ListingInquirySendButtonState>,
    private val shouldShowLoadingIndicator: MutableState<Boolean>,
    private val navController: NavController
) {

    /**
     * Reads the State holders' values inside this call, so the send row and loading flag follow
     * the caller's latest values.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        state: ListingInquiryViewModel.State
    ) {
        // Only Loaded gets the form; Error and every other state share the else branch.
        when (state) {
            is ListingInquiryViewModel.State.Loaded -> {
                Box(
                    Modifier
                        .padding(paddingValues)
                        .fillMaxSize()
                        .imePadding()
                        .navigationBarsPadding()
                ) {
                    // The bottom content padding lets the list scroll its last item above the send
                    // row that overlaps the list's bottom edge.
                    LazyColumn(
                        Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(
                            bottom = dimensionResource(R.dimen.layout_xxl)
                        )
                    ) {
                        item {
                            ListingInquiryItem(inquiryText, viewModel)
                        }
                    }
                    // The whole bottom row is omitted only for HIDDEN; every other button state
                    // shows either the spinner or the button.
                    if (sendButtonState.value != ListingInquirySendButtonState.HIDDEN) {
                        Row(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Bottom
                        ) {
                            // While a send is in progress the spinner takes the button's place, so
                            // the button cannot be pressed again.
                            if (shouldShowLoadingIndicator.value) {
                                CircularProgressIndicator(color = colorResource(R.color.blue_light))
                            } else {
                                // The initial value is null, so no button appears until the CTA
                                // flow for this listing emits a non-null value.
                                viewModel
                                    .primaryCtaData(state.listing)
                                    .collectAsState(null)
                                    .value
                                    ?.let { primaryCtaData ->
                                        InquirySendButton(
                                            viewModel = viewModel,
                                            ctaData = primaryCtaData,
                                            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.layout_small))
                                        )
                                    }
                            }
                        }
                    }
                }
            }
            else -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The spinner stays visible behind the dialog when the state is Error.
                    CircularProgressIndicator()
                    if (state is ListingInquiryViewModel.State.Error) {
                        // Dismissing the dialog pops the back stack, so an error always leaves the
                        // screen; the confirm button receives the same NavController.
                        AlertDialog(onDismissRequest = {
                            navController.popBackStack()
                        }, confirmButton = {
                            ListingInquiryErrorConfirmButton(navController)
                        }, title = {
                            ListingInquiryErrorTitle()
                        }, text = {
                            ListingInquiryErrorText()
                        })
                    }
                }
            }
        }
    }
}

/** The inquiry screen's body for the view model's current state (ListingInquiryScreenContent). */
@Composable
internal fun AnimatedContentScope.ListingInquiryContent(
    paddingValues: PaddingValues,
    inquiryText: String,
    viewModel: ListingInquiryViewModel,
    sendButtonState: ListingInquirySendButtonState,
    shouldShowLoadingIndicator: Boolean,
    navController: NavController,
) {
    // Each new emission from the view model's state recomposes this function and passes the new
    // state to invoke.
    val state by viewModel.state.collectAsState()
    // The holder is created once per composition position, so the screen content keeps reading the
    // same MutableState instance across recompositions.
    val loadingIndicator = remember { mutableStateOf(shouldShowLoadingIndicator) }
    // Copies the latest parameter into the remembered holder on each recomposition. For example, a
    // false-to-true change swaps the send button for the spinner.
    loadingIndicator.value = shouldShowLoadingIndicator
    // rememberUpdatedState keeps one holder per argument and updates it with each new inquiryText
    // or sendButtonState.
    ListingInquiryScreenContent(
        paddingValues,
        rememberUpdatedState(inquiryText),
        viewModel,
        rememberUpdatedState(sendButtonState),
        loadingIndicator,
        navController,
    ).invoke(this, state)
}
