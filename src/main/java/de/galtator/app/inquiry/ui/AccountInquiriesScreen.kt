/*
 * Shows the user's inquiry messages as a scrolling list with pull-to-refresh and paging. Every
 * value comes from the view model's flows, collected as Compose state, so any change to them
 * recomposes the screen. The pull gesture and the error row call refresh, and scrolling near the
 * end of the list calls loadMore. The list is built from an optional error row, the contact
 * buttons, then either the messages with a dunning text and a loading footer, or a single loading
 * or "no inquiries" row. The content sits inside DeviceVerification, and the back arrow pops the
 * navigation back stack.
 */
package de.galtator.app.inquiry.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import de.galtator.app.R
import de.galtator.app.account.requires_verification.DeviceVerification
import de.galtator.app.inquiry.domain.Message
import de.galtator.app.inquiry.viewmodels.AccountInquiriesViewModel
import de.galtator.app.inquiry.viewmodels.UIState
import de.galtator.app.utils.extensions.isScrolledToTheEnd

/**
 * pullRefresh and its indicator are experimental in Material, and CenterAlignedTopAppBar is
 * experimental in Material 3, so both opt-ins are required.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
fun AccountInquiriesScreen(
    navController: NavController,
    viewModel: AccountInquiriesViewModel
) {
    val userState = viewModel.userData.collectAsState()
    // Its nestedScrollConnection is attached to the LazyColumn below, so list scrolling reaches
    // the top bar.
    val topAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    val info = viewModel.info.collectAsState()
    // Both contact values are read on each recomposition, so a new info value updates the buttons
    // and the dunning text together.
    val supportPhone = info.value.supportPhone
    val supportEmail = info.value.supportEmail
    val hasContactAccess = viewModel.hasContactAccess.collectAsState()
    val messages: State<List<Message>> = viewModel.messages.collectAsState()
    val lazyListState: LazyListState = rememberLazyListState()
    // The derivedStateOf is remembered and yields a Boolean, so the screen only recomposes when
    // that Boolean flips, not on every scroll offset.
    val isScrolledToTheEnd = remember {
        derivedStateOf {
            lazyListState.isScrolledToTheEnd(3)
        }
    }
    val uiState = viewModel.uiState.collectAsState()
    val isRefreshing = viewModel.isRefreshing.collectAsState()
    // The refreshing flag is taken from the view model, so the indicator stays visible until the
    // view model sets isRefreshing back to false.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing.value,
        onRefresh = { viewModel.refresh() }
    )

    // The bottom system bar insets are consumed here, so nested content does not pad for them
    // again.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(text = stringResource(id = R.string.inquiries)) },
                navigationIcon = {
                    IconButton(
                        onClick = { navController.popBackStack() },
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_back_arrow),
                                contentDescription = stringResource(id = R.string.back)
                            )
                        }
                    )
                },
                scrollBehavior = topAppBarScrollBehavior
            )
        },
        modifier = Modifier
            .consumeWindowInsets(WindowInsets.systemBars.only(WindowInsetsSides.Bottom))
    ) { paddingValues ->
        DeviceVerification(
            modifier = Modifier
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues),
            viewModel = viewModel
        ) {
            Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
                // Loads the next page once the list is scrolled near its end.
                LaunchedEffect(isScrolledToTheEnd.value) {
                    // The effect restarts only when the key changes, so loadMore runs once each
                    // time the flag turns true. Staying at the end does not call it again until
                    // the flag turns false and then true.
                    if (isScrolledToTheEnd.value) {
                        viewModel.loadMore()
                    }
                }

                LazyColumn(
                    modifier = Modifier
                        .nestedScroll(topAppBarScrollBehavior.nestedScrollConnection),
                    state = lazyListState,
                    verticalArrangement = Arrangement.Top
                ) {
                    // The error row is placed before everything else, so messages that are already
                    // loaded stay visible under it.
                    if (uiState.value == UIState.ERROR_VIEW) {
                        item {
                            AccountInquiriesErrorItem(
                                isRefreshing = isRefreshing.value,
                                refresh = viewModel::refresh
                            )
                        }
                    }
                    // The contact buttons are added in every state, including when the list is
                    // empty or an error occurred.
                    item {
                        AccountInquiriesContactButtons(
                            hasContactAccess = hasContactAccess.value,
                            supportEmail = supportEmail,
                            supportPhone = supportPhone,
                            userState = userState
                        )
                    }
                    if (messages.value.isNotEmpty()) {
                        items(
                            messages.value,
                            key = { message -> message.primaryKey }
                        ) {
                            MessageItem(
                                navController = navController,
                                message = it
                            )
                        }

                        item {
                            // A null user or a null customerId gives an empty string here.
                            val customerId = userState.value?.customerId.orEmpty()
                            InquiriesDunningText(
                                supportMail = supportEmail,
                                supportPhone = supportPhone,
                                customerId = customerId,
                                modifier = Modifier.padding(
                                    horizontal = dimensionResource(R.dimen.layout_standard),
                                    vertical = dimensionResource(R.dimen.layout_small)
                                )
                            )
                        }

                        // While more pages load, a loading footer follows the messages.
                        if (uiState.value == UIState.LOADING_VIEW) {
                            item {
                                AccountInquiriesLoadingItem()
                            }
                        }
                    } else {
                        // With no messages, the state picks a single row. LOADING_VIEW shows the
                        // spinner, and MESSAGE_VIEW shows the empty notice. ERROR_VIEW adds
                        // nothing, because its row was already added above.
                        when (uiState.value) {
                            UIState.LOADING_VIEW -> {
                                item {
                                    AccountInquiriesLoadingItem()
                                }
                            }

                            UIState.MESSAGE_VIEW -> {
                                item {
                                    AccountInquiriesNoInquiriesItem()
                                }
                            }

                            UIState.ERROR_VIEW -> {}
                        }
                    }
                }

                // The indicator is declared after the list in the same Box, so it is drawn on top
                // of the list at the top center.
                PullRefreshIndicator(
                    refreshing = isRefreshing.value,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter)
                )
            }
        }
    }
}
