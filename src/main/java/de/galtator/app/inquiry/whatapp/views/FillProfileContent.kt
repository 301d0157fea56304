/*
 * Bottom sheet shown when the server reports an incomplete profile. It warns the user and offers a
 * button to complete it, and it follows the view model state to show a spinner while a check is
 * running.
 */
package de.galtator.app.inquiry.whatapp.views

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.galtator.app.R
import de.galtator.app.common.view.StandardBottomSheet
import de.galtator.app.inquiry.whatapp.WhatsAppClickState
import de.galtator.app.inquiry.whatapp.WhatsAppClickViewModel
import de.galtator.core.ui.components.AlertCard
import de.galtator.core.ui.components.AlertCardType
import de.galtator.core.ui.components.PrimaryActionButton
import de.galtator.core.ui.components.WithSpinner

@Composable
fun FillProfileContent(
    viewModel: WhatsAppClickViewModel,
    onFillRequest: () -> Unit,
) {
    // Collected so the sheet recomposes when a new check starts or finishes.
    val state by viewModel.state.collectAsState()

    StandardBottomSheet(
        stringResource(R.string.profile_incomplete)
    ) {

        AlertCard(
            modifier = Modifier.padding(
                horizontal = 0.dp,
                vertical = dimensionResource(R.dimen.layout_standard)
            ),
            type = AlertCardType.Warn,
            message = stringResource(R.string.profile_incomplete_message),
        )

        // The spinner wraps the button while the state is Loading, for example after
        // updateUserWhatsappStatus rechecks the profile. Once the check ends and the state
        // changes, the button comes back.
        WithSpinner(isLoading = state is WhatsAppClickState.Loading) {
            PrimaryActionButton(
                onClick = onFillRequest,
                text = stringResource(R.string.complete_profile_now)
            )
        }
    }
}
