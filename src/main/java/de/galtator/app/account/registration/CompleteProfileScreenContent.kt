/*
 * Builds the profile-completion screen from a CompleteProfileViewModel. It has a top bar with an
 * optional close icon, a skip button in the bottom bar, and a scrolling column. The column shows a
 * tip card or a welcome card, followed by an expandable contact form. State comes from the view
 * model's domain and uiState flows, which are collected here so the screen recomposes when either
 * emits. Actions go back to the view model or the caller through onSkip, onClose and
 * updateProfileData.
 */
package de.galtator.app.account.registration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.dimensionResource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.stringResource
import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceHeadline
import de.galtator.core.ui.components.AlertCard
import de.galtator.core.ui.components.AlertCardType
import de.galtator.core.ui.components.ExpandableSection
import de.galtator.core.ui.components.WithSpinner

/**
 * onSkip defaults to the view model's own skip, so callers pass it only to replace that behaviour.
 * Leaving onClose null removes the close icon entirely rather than disabling it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CompleteProfileScreenContent(
    viewModel: CompleteProfileViewModel,
    modifier: Modifier = Modifier,
    onSkip: () -> Unit = viewModel::skip,
    onClose: (() -> Unit)? = null,
) {

    val domain by viewModel.domain.collectAsState()
    // The pinned behaviour keeps the bar in place but switches it to scrolledContainerColor once
    // content scrolls beneath it. That switch happens only because the same behaviour's
    // nestedScrollConnection is attached to the Scaffold below.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    val uiState by viewModel.uiState.collectAsState()
    val scrollState = rememberScrollState()

    // In the body, consumeWindowInsets is applied after the Scaffold padding so imePadding adds
    // only the keyboard height beyond insets already covered. Without it, the bottom bar's space
    // would be counted twice while the keyboard is open.
    Scaffold(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(stringResource(R.string.account_completion_screen_headline))
                },
                navigationIcon = {
                    if (onClose != null) {
                        IconButton(onClick = onClose) {
                            Icon(Icons.Default.Close, stringResource(R.string.cd_icon_close_screen))
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    scrolledContainerColor = MaterialTheme.colorScheme.surfaceContainer
                ),
                scrollBehavior = scrollBehavior,
            )
        },
        bottomBar = {
            WithSpinner(uiState.loading) {
                // Skip sits in the bottom bar so it stays reachable at any scroll position.
                // WithSpinner is driven by uiState.loading, so the spinner reflects the view
                // model's current request.
                TextButton(onClick = onSkip) {
                    Text(stringResource(R.string.button_skip))
                }
            }
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues)
                .imePadding()
                .padding(
                    horizontal = dimensionResource(R.dimen.layout_standard)
                )
                .verticalScroll(scrollState)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // isLogin is read directly rather than collected, so this branch is fixed by the value
            // it holds at composition. Either way, the contact section below is always shown.
            if (viewModel.isLogin) {
                AlertCard(
                    message = stringResource(R.string.account_update_screen_description),
                    type = AlertCardType.Tipp,
                )
            } else {
                Card {
                    // The collected domain is passed down unchanged, so a null value reaches the
                    // card and triggers its fallback headline.
                    CompleteProfileCardContent(viewModel, domain)
                }
            }
            // The small top padding separates the section from whichever card sits above it.
            ExpandableSection(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.layout_small)),
                title = stringResource(R.string.account_update_contact_headline),
            ) {
                CompleteProfileContactContent(viewModel)
            }
        }
    }
}

/**
 * The welcome card of a new registration: the platform's name (the inquiry template's domain,
 * else the app's name), the customer number and the address the confirmation went to.
 */
@Composable
internal fun CompleteProfileCardContent(viewModel: CompleteProfileViewModel, domain: String?) {
    Column(modifier = Modifier.padding(dimensionResource(R.dimen.layout_standard))) {
        Text(
            text = stringResource(R.string.registration_completion_screen_headline, domain ?: stringResource(R.string.galtator)),
            style = textAppearanceHeadline,
        )
        // customerNumber and userMail are passed as positional format arguments in that order, so
        // the string resource's placeholders must follow the same order.
        Text(
            text = stringResource(R.string.registration_completion_screen_description, viewModel.customerNumber, viewModel.userMail),
            style = textAppearanceBody,
        )
    }
}

/**
 * The contact form and its submit button, which sends the entered data.
 */
@Composable
internal fun CompleteProfileContactContent(viewModel: CompleteProfileViewModel) {
    Column {
        CompleteProfileFormContent(viewModel)
        // updateProfileData takes no arguments, so the submitted values are whatever the view
        // model holds after the form above has written to it.
        Button(
            onClick = { viewModel.updateProfileData() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.layout_standard))
                .height(dimensionResource(R.dimen.button_height)),
            shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
        ) {
            Text(text = stringResource(R.string.submit))
        }
    }
}
