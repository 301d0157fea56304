/*
 * Shows the notifications screen for a NotificationViewModel. The view model's notification list
 * and permission flag are collected as Compose state, so each new value recomposes the screen. A
 * top bar with a back button sends presses to the view model. The body shows an empty-state view
 * when the list is empty and a scrolling list otherwise.
 */
package de.galtator.app.account.notifications.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import de.galtator.app.account.notifications.NotificationViewModel

@OptIn(
    ExperimentalMaterial3Api::class
)
@Composable
fun NotificationsScreen(viewModel: NotificationViewModel) {
    val notifications = viewModel.notifications.collectAsState()
    // The pinned behavior only reacts to scrolling through the nestedScroll modifier on the
    // Scaffold below; without that connection it would receive no scroll events from the list.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    val isPushActivated = viewModel.isPermissionGranted.collectAsState()
    // This is remembered at screen level rather than inside the list branch, so the scroll
    // position survives recomposition of the list.
    val scrollState = rememberLazyListState()
    // The content insets are all zero, so paddingValues in the content lambda carries the top
    // bar's space but no system-bar insets.
    Scaffold(modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection), topBar = {
        CenterAlignedTopAppBar(title = { NotificationTopBarTitle() }, navigationIcon = {
            IconButton(onClick = viewModel::onNavigationIconPressed) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "Back")
            }
        }, scrollBehavior = scrollBehavior)
    }, content = { paddingValues ->
        if (notifications.value.isEmpty()) {
            // The Scaffold padding is applied and then consumed, so nested inset-aware modifiers
            // do not add the same space again.
            NotificationEmptyScreen(
                Modifier
                    .padding(paddingValues)
                    .consumeWindowInsets(paddingValues)
                    .displayCutoutPadding(),
                isPushActivated.value,
                viewModel::onActivatePushNotification
            )
        } else {
            LazyColumn(
                Modifier
                    .padding(paddingValues)
                    .consumeWindowInsets(paddingValues)
                    .displayCutoutPadding(), state = scrollState, contentPadding = PaddingValues(
                    bottom = dimensionResource(de.galtator.app.R.dimen.layout_standard)
                ), verticalArrangement = Arrangement.spacedBy(dimensionResource(de.galtator.app.R.dimen.layout_xs))
            ) {
                // Each notification becomes its own item without a key, so items are identified by
                // position.
                notifications.value.forEach {
                    item {
                        NotificationItem(it, viewModel)
                    }
                }
            }
        }
    }, contentWindowInsets = WindowInsets(left = 0.dp)
    )
}
