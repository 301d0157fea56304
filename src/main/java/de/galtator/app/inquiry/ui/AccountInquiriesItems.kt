/*
 * Builds the rows of the account inquiries list: an error card with a retry button, a support
 * contact block for users without contact access, one card per message, a loading spinner and an
 * empty state. Most rows take their data as parameters; MessageItem instead looks up
 * AccountInquiriesViewModel itself and reads its contact access flag. Retry only calls the
 * caller's refresh lambda, while the phone and mail buttons start other apps through intents. The
 * list rows share the layout_standard and layout_small paddings, so their edges line up.
 */
package de.galtator.app.inquiry.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.core.net.toUri
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import de.galtator.app.R
import de.galtator.app.account.app_user.AppUser
import de.galtator.app.inquiry.domain.Message
import de.galtator.app.inquiry.viewmodels.AccountInquiriesViewModel
import de.galtator.app.utils.emailIntent
import de.galtator.core.ui.theme.textAppearanceBody

/**
 * Row above the list when loading failed; existing messages stay below it. The retry button is off
 * while a refresh runs.
 */
@Composable
fun AccountInquiriesErrorItem(isRefreshing: Boolean, refresh: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.layout_standard),
                vertical = dimensionResource(R.dimen.layout_small)
            )
    ) {
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.layout_standard)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_small))
        ) {
            Text(
                text = stringResource(R.string.info_card_internet_connection_error),
                style = textAppearanceBody
            )
            // Disabled rather than hidden while isRefreshing is true, so further taps cannot start
            // another refresh while one is running.
            TextButton(onClick = refresh, enabled = !isRefreshing) {
                Text(text = stringResource(R.string.button_retry_loading_inquires))
            }
        }
    }
}

/**
 * Without contact access the inquirers' contact details stay hidden, so this row offers to reach
 * support by phone or mail; the mail subject carries the customer number. With access it shows
 * nothing.
 */
@Composable
fun AccountInquiriesContactButtons(
    hasContactAccess: Boolean,
    supportEmail: String,
    supportPhone: String,
    userState: State<AppUser?>,
) {
    // Returning before anything is emitted means the row takes no space in the list when the user
    // already has contact access.
    if (hasContactAccess) return

    val context = LocalContext.current
    // Reading userState.value during composition subscribes this row to it. While the user is
    // null, orEmpty fills the subject's placeholder with an empty text, and the subject is rebuilt
    // once the user arrives.
    val mailSubject = stringResource(
        R.string.inquiries_contact_access_mail_subject,
        userState.value?.customerId.orEmpty()
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.layout_standard),
                vertical = dimensionResource(R.dimen.layout_small)
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_small))
    ) {
        Text(
            text = stringResource(R.string.inquiries_contact_access_info),
            style = textAppearanceBody
        )
        // Each button appears only when its value is non-empty; with both values empty, only the
        // info text is left.
        if (supportPhone.isNotEmpty()) {
            TextButton(onClick = {
                // ACTION_DIAL only fills in the number, so no call permission is needed.
                try {
                    // Without an app for tel: URIs, startActivity throws
                    // ActivityNotFoundException; the empty catch turns the tap into a no-op
                    // instead of a crash.
                    context.startActivity(Intent(Intent.ACTION_DIAL, "tel:$supportPhone".toUri()))
                } catch (_: ActivityNotFoundException) {
                }
            }) {
                Text(text = supportPhone)
            }
        }
        if (supportEmail.isNotEmpty()) {
            TextButton(onClick = {
                try {
                    // The same guard covers devices with no mail app for the intent built by
                    // emailIntent.
                    context.startActivity(emailIntent(supportEmail, mailSubject))
                } catch (_: ActivityNotFoundException) {
                }
            }) {
                Text(text = supportEmail)
            }
        }
    }
}

/**
 * One inquiry card. The view model is the fragment's own instance: viewModel() finds it in the
 * same store under the same default key.
 */
@Composable
fun MessageItem(navController: NavController, message: Message) {
    val viewModel = viewModel<AccountInquiriesViewModel>(factory = AccountInquiriesViewModel.Factory)
    // collectAsState without an initial value reads the flow's current value. Every card collects
    // the same flow, so a change in access recomposes all visible cards together.
    val hasContactAccess by viewModel.hasContactAccess.collectAsState()
    // The card gets the same horizontal and vertical padding as the error and contact rows.
    InquiriesMessageCard(
        message,
        hasContactAccess,
        navController,
        viewModel,
        Modifier.padding(
            horizontal = dimensionResource(R.dimen.layout_standard),
            vertical = dimensionResource(R.dimen.layout_small)
        )
    )
}

@Composable
fun AccountInquiriesLoadingItem() {
    // The box fills the row's width, so the spinner sits centred horizontally inside the standard
    // padding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.layout_standard)),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Shown when loading succeeded but there are no inquiries.
 */
@Composable
fun AccountInquiriesNoInquiriesItem() {
    // Only resource ids are passed in, so EmptyScreen resolves the icon and both texts itself.
    EmptyScreen(
        iconRes = R.drawable.ic_envelope_solid,
        headlineRes = R.string.inquiries_screen_empty_state_headline,
        messageRes = R.string.info_no_inquiries,
    )
}
