/*
 * Shows up to two alert cards stacked from the top: a tip about callback requests and a warning
 * that a request was already made. The two flags are independent, so both, one or no card may
 * appear. With both flags false the column is empty.
 */
package de.galtator.app.common.inquiry.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import de.galtator.app.R
import de.galtator.core.ui.components.AlertCard
import de.galtator.core.ui.components.AlertCardType

@Composable
fun InquiryHintText(
    showCallbackRequest: Boolean,
    showAlreadyRequested: Boolean
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When both flags are true, the tip comes before the warning.
        if (showCallbackRequest) {
            // Each card carries its own layout_small bottom padding, so the gap between cards
            // comes from padding rather than the column's arrangement.
            AlertCard(
                modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.layout_small)),
                type = AlertCardType.Tipp,
                message = stringResource(R.string.callback_request_text)
            )
        }
        if (showAlreadyRequested) {
            AlertCard(
                modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.layout_small)),
                type = AlertCardType.Warn,
                message = stringResource(R.string.already_requested_hint)
            )
        }
    }
}
