package de.galtator.app.inquiry.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import de.galtator.app.R
import de.galtator.app.account.app_user.AppUser
import de.galtator.app.inquiry.domain.Message
import de.galtator.app.inquiry.viewmodels.AccountInquiriesViewModel
import de.galtator.app.inquiry.viewmodels.UIState
import de.galtator.app.utils.views.GeneralNoInternetCard

/**
 * The content for [AccountInquiriesScreen] according to the [UIState].
 * @param pullRefreshState The [PullRefreshState] that monitors the status of the pull to refresh gesture.
 * @param scrollBehavior The [TopAppBarScrollBehavior] that monitors the scrolling behavior of the screen.
 * @param viewModel The [AccountInquiriesViewModel] that provides the necessary data and functions for the screen.
 * @param listState The [LazyListState] that monitors the scrolling state of the list.
 * @param hasContactAccess The [State] that monitors the contact access state.
 * @param supportMail The [String] that represents the mail address to contact the support team.
 * @param supportPhone The [String] that represents the phone number to contact the support team.
 * @param user The [State] monitoring the [AppUser].
 * @param messages The [State] monitoring the list with all [Message]s.
 * @param navController The [NavController] to navigate to other screens.
 * @param isScrolledToEnd The [State] that monitors if the list is scrolled to the end.
 * @param uiState The [State] that monitors the [UIState] of the screen.
 * @param isRefreshing The [State] that monitors if the data is being refreshed.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
internal class AccountInquiriesScreenContent(
    private val pullRefreshState: PullRefreshState,
    private val scrollBehavior: TopAppBarScrollBehavior,
    private val viewModel: AccountInquiriesViewModel,
    private val listState: LazyListState,
    private val hasContactAccess: State<Boolean>,
    private val supportMail: String,
    private val supportPhone: String,
    private val user: State<AppUser?>,
    private val messages: State<List<Message>>,
    private val navController: NavController,
    private val isScrolledToEnd: State<Boolean>,
    private val uiState: State<UIState>,
    private val isRefreshing: State<Boolean>,
) {

    /**
     * Operator invoke lets an instance be called like a composable function, as content().
     */
    @Composable
    operator fun invoke() {
        // pullRefresh sits on the outer Box, so the pull gesture is detected over whichever state
        // view is shown. nestedScroll forwards list scrolling to the top app bar. Children are
        // drawn in declaration order, so the indicator column declared last draws above the
        // content.
        Box(
            modifier = Modifier
                .pullRefresh(pullRefreshState)
                .nestedScroll(scrollBehavior.nestedScrollConnection),
            contentAlignment = Alignment.TopStart,
        ) {
            // Restarts whenever the scrolled-to-end state of the list changes
            LaunchedEffect(
                key1 = isScrolledToEnd.value,
                block = loadMoreEffect(viewModel, isScrolledToEnd)
            )

            // Exactly one of these views is shown at a time. The pull-refresh indicator below is
            // drawn regardless.
            when (uiState.value) {
                UIState.LOADING_VIEW -> {
                    // Fills the screen so the spinner is centred rather than pinned to the outer
                    // Box's top start.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator()
                    }
                }
                // Only the reload action is offered here. It calls refresh, the same entry point a
                // pull to refresh uses.
                UIState.ERROR_VIEW -> {
                    val paddingMedium = dimensionResource(id = R.dimen.layout_standard)
                    // Bottom padding is zero; only the start, top and end edges get the standard
                    // spacing.
                    GeneralNoInternetCard(
                        onClickReload = { viewModel.refresh() },
                        modifier = Modifier
                            .padding(
                                start = paddingMedium,
                                top = paddingMedium,
                                end = paddingMedium,
                                bottom = 0.dp
                            )
                    )
                }
                UIState.MESSAGE_VIEW -> {
                    // An empty message list shows EmptyScreen instead of the LazyColumn, so the
                    // contact section is not shown either.
                    if (messages.value.isNotEmpty()) {
                        LazyColumn(
                            state = listState,
                            contentPadding = PaddingValues(
                                bottom = dimensionResource(id = R.dimen.layout_standard)
                            )
                        ) {
                            // Users without contact access get the contact section as the first
                            // list item, above the messages, so it scrolls away with them. Users
                            // with access never see it.
                            if (!(hasContactAccess.value)) {
                                item { contactSection(supportMail, supportPhone, user) }
                            }
                            // Every row receives the same contact-access state as hasPremium.
                            items(messages.value) { message ->
                                messageItem(
                                    message = message,
                                    navController = navController,
                                    viewModel = viewModel,
                                    hasPremium = hasContactAccess
                                )
                            }
                        }
                    } else {
                        EmptyScreen(
                            headline = R.string.inquiries_screen_empty_state_headline,
                            infoText = R.string.info_no_inquiries,
                            iconResId = R.drawable.ic_envelope_solid,
                        )
                    }
                }
            }

            // Anchor the pull to refresh indicator at top center
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Driven by isRefreshing, not by uiState, so a refresh shows the indicator over
                // the loading, error and message views alike.
                PullRefreshIndicator(
                    refreshing = isRefreshing.value,
                    state = pullRefreshState,
                )
            }
        }
    }
}
