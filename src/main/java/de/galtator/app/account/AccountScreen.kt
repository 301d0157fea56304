/*
 * Builds the account overview screen in Jetpack Compose and sends the user's taps to navigation or
 * to callbacks from the host. AccountScreen collects three view-model flows as state, so a new
 * emission recomposes the screen. It lays out a scaffold with a pinned top bar, a floating button
 * and a scrolling column: a profile card, then listing and account sections whose optional entries
 * depend on flags in the UI state. MoreMenu keeps its own open/expanded state and shows either a
 * logout entry or a delete-account entry. generateAccountName picks the card title from the
 * profile with fallbacks.
 */
package de.galtator.app.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import de.galtator.app.R
import de.galtator.app.account.login.views.AccountSettingButton
import de.galtator.app.account.login.views.LoginMoreSettings
import de.galtator.app.account.login.views.UserProfileImage
import de.galtator.app.common.data.UserProfile
import de.galtator.app.utils.extensions.navigateSave
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceHeadline
import de.galtator.core.ui.theme.textAppearanceLargeHeadline

/**
 * Draws the whole screen from the view model's state. Navigation goes through navController, and
 * logout and create-listing go out through the two callbacks. The create-listing callback is wired
 * to both the floating button and a list entry.
 */
@Composable
fun AccountScreen(
    navController: NavController,
    createListingPressed: () -> Unit,
    viewModel: AccountViewModel,
    onLogout: () -> Unit,
) {
    // A null profile is allowed here: the card then shows "-" as the name, no email row and an
    // empty customer-number line.
    val userProfile by viewModel.userProfileFlow.collectAsState()
    // Its flags decide which of the optional listing, inquiry and two-factor entries are drawn.
    val uiState by viewModel.uiSate.collectAsState()
    // Passed on to LoginMoreSettings, which is the only place this value is used.
    val count by viewModel.notificationsCount.collectAsState()

    // The same behaviour object goes both to the scaffold's nestedScroll and to the top bar.
    // Scrolling the column is how the bar learns to switch to its scrolled container colour.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    // contentWindowInsets is zero, so paddingValues add no system-bar insets, only the scaffold's
    // own bars.
    Scaffold(
        modifier = Modifier.Companion.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text("Account")
                },
                actions = {
                    MoreMenu(
                        onLogout = onLogout,
                        onDeleteAccount = {
                            navController.navigateSave(R.id.account_menu_more_information, null, true)
                        }
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    scrolledContainerColor = MaterialTheme.colorScheme.surfaceContainer
                ),
                scrollBehavior = scrollBehavior
            )
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                text = { Text(text = "Inserat erstellen") },
                onClick = createListingPressed,
                icon = { Icon(imageVector = Icons.Default.Add, contentDescription = null) },
                containerColor = MaterialTheme.colorScheme.secondary,
                contentColor = MaterialTheme.colorScheme.onSecondary,
            )
        },
        contentWindowInsets = WindowInsets(0.dp),
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues)
                .consumeWindowInsets(paddingValues)
                .padding(horizontal = dimensionResource(R.dimen.layout_standard))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Companion.Start,
        ) {
            // Profile summary card. Its children are centred, unlike the start-aligned list below
            // it.
            Card(
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.layout_xs),
                    bottom = dimensionResource(R.dimen.layout_xs)
                ),
                colors = CardDefaults.cardColors(containerColor = colorResource(R.color.almost_white)),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = dimensionResource(R.dimen.layout_xs),
                )
            ) {
                Column(
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.layout_standard),
                        top = dimensionResource(R.dimen.layout_standard),
                        end = dimensionResource(R.dimen.layout_standard),
                        bottom = dimensionResource(R.dimen.layout_standard)
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Companion.CenterHorizontally
                ) {
                    // Drawn with no arguments, so it does not depend on the collected profile.
                    UserProfileImage()
                    Text(
                        text = generateAccountName(userProfile),
                        textAlign = TextAlign.Companion.Center,
                        style = textAppearanceLargeHeadline,
                    )
                    // The email row is left out entirely when the profile or its email is null, so
                    // the card gets shorter.
                    userProfile?.company?.email?.let {
                        Text(
                            text = it,
                            style = textAppearanceBody
                        )
                    }
                    // When the profile or number is missing, the Text is still emitted with "", so
                    // the layout below does not move.
                    val customerNumber = userProfile?.customerNumber?.toString() ?: ""
                    Text(
                        text = customerNumber,
                        style = textAppearanceBody
                    )
                }
            }
            // Section header for the listing entries.
            Text(
                text = stringResource(R.string.account_listing_management),
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.layout_standard),
                    top = dimensionResource(R.dimen.layout_medium),
                    bottom = dimensionResource(R.dimen.layout_xs),
                ),
                color = Color.DarkGray,
                style = textAppearanceHeadline
            )
            // "Meine Inserate" is only shown when the view model enables it. It uses plain
            // navigate, unlike most other entries here, which use navigateSave.
            if (uiState.showCreateListingTab) {
                AccountSettingButton(
                    text = R.string.meine_inserate,
                    icon = R.drawable.user_tag,
                    onClick = {
                        navController.navigate(R.id.action_account_overview_to_account_fragment_listings_list)
                    }
                )
            }
            // Always shown, and it fires the same callback as the floating action button.
            AccountSettingButton(
                text = R.string.create_listing,
                icon = R.drawable.ic_circle_plus,
                onClick = createListingPressed
            )
            // Section header for the account entries.
            Text(
                text = stringResource(R.string.account_account_management),
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.layout_standard),
                    top = dimensionResource(R.dimen.layout_medium),
                    bottom = dimensionResource(R.dimen.layout_xs),
                ),
                color = Color.DarkGray,
                style = textAppearanceHeadline
            )
            // Inquiries entry, shown only when the state flag is set.
            if (uiState.showInquiriesTab) {
                AccountSettingButton(
                    text = R.string.anfragen,
                    icon = R.drawable.ic_envelope,
                    onClick = {
                        navController.navigateSave(R.id.action_account_overview_to_account_fragment_inquiries, null, true)
                    }
                )
            }
            // Two-factor entry, also controlled by its own state flag.
            if (uiState.showTwoFactorTab) {
                AccountSettingButton(
                    text = R.string.two_factor_auth,
                    icon = R.drawable.ic_phone_laptop,
                    onClick = {
                        navController.navigateSave(R.id.action_account_overview_to_account_fragment_two_factor_scan, null, true)
                    }
                )
            }
            // The contact data entry is always shown.
            AccountSettingButton(
                text = R.string.account_contact_data,
                icon = R.drawable.ic_user_circle,
                onClick = {
                    navController.navigateSave(R.id.account_fragment_update_profile, null, true)
                }
            )
            // Gets the navController and the notification count, so it can navigate and show the
            // count itself.
            LoginMoreSettings(navController, count, modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.layout_small)
                ))
            // The scaffold draws the floating button over the content. This fixed gap lets the
            // last entry scroll out from under it.
            Spacer(modifier = Modifier.height(88.dp))
        }
    }
}

/**
 * Overflow menu for the top bar. Both entries close the menu first and then call the chosen
 * callback.
 */
@Composable
private fun MoreMenu(
    onLogout: () -> Unit,
    onDeleteAccount: () -> Unit
) {
    // Whether the dropdown is open. Only the icon button sets it to true.
    var menuExpanded by remember { mutableStateOf(false) }
    // Whether the "more settings" item is expanded. It stays inside this composable and is reset
    // on every dismissal.
    var moreExpanded by remember { mutableStateOf(false) }

    // Resets both flags, so the menu always reopens collapsed with "Abmelden" visible, even if it
    // was left expanded.
    val dismiss: () -> Unit = {
        menuExpanded = false
        moreExpanded = false
    }

    Box(contentAlignment = Alignment.TopStart) {
        // Opens the dropdown. A second tap while it is open just sets true again.
        IconButton(onClick = { menuExpanded = true }) {
            Icon(Icons.Default.MoreVert, contentDescription = null)
        }

        // A tap outside the menu or the back gesture goes to dismiss, which also collapses the
        // submenu.
        DropdownMenu(
            expanded = menuExpanded,
            onDismissRequest = dismiss
        ) {
            // Acts as a toggle, not an action. Its onClick does not call dismiss, so the menu
            // stays open and only the next entry changes.
            DropdownMenuItem(
                text = @Composable {
                    // Bold text marks the expanded state, in addition to the arrow icon.
                    val fontWeight = if (moreExpanded) FontWeight.Bold else FontWeight.Normal
                    Text(
                        text = stringResource(R.string.account_screen_more_settings),
                        fontWeight = fontWeight,
                        style = textAppearanceBody,
                    )
                },
                onClick = {
                    moreExpanded = !moreExpanded
                },
                trailingIcon = @Composable {
                    // A down arrow while expanded and a right arrow while collapsed. The right
                    // arrow is auto-mirrored for right-to-left layouts.
                    Icon(
                        if (moreExpanded) Icons.Default.KeyboardArrowDown
                        else Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null
                    )
                }
            )
            // While "more settings" is expanded, the delete entry takes the place of the logout entry
            if (moreExpanded) {
                // Closes the menu before calling onDeleteAccount. The menu state is therefore
                // already reset if the callback navigates away.
                DropdownMenuItem(
                    text = { Text("Konto löschen") },
                    onClick = {
                        dismiss()
                        onDeleteAccount()
                    },
                    trailingIcon = {
                        Icon(Icons.Default.Delete, contentDescription = null)
                    }
                )
            } else {
                // Same order as delete: dismiss first, then onLogout.
                DropdownMenuItem(
                    text = { Text("Abmelden") },
                    onClick = {
                        dismiss()
                        onLogout()
                    }
                )
            }
        }
    }
}

/**
 * Picks the title in this order: company name, then contact person, then "-". For example, a null
 * profile gives "-". A company name of "" with contact "Meier" gives "Meier". Both empty or null
 * gives "-".
 */
private fun generateAccountName(userProfile: UserProfile?): String {
    if (userProfile == null) return "-"

    // orEmpty turns a null name into "", so null and empty take the same path. A name of only
    // spaces is not empty and is returned as it is.
    val companyName = userProfile.company.companyName.orEmpty()
    if (companyName.isNotEmpty()) return companyName

    // Only checked when the company name is empty. The contact person is never combined with the
    // company name.
    val contactPerson = userProfile.companyContactPerson.orEmpty()
    if (contactPerson.isNotEmpty()) return contactPerson

    return "-"
}
