/*
 * Shows a Message's contact details as a vertical column of text lines. The name line is always
 * shown. Company, place, country and phone number each appear only when they have content. The
 * phone number uses the button text style, and tapping it starts a call through Utils.startCall.
 */
package de.galtator.app.inquiry.ui

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import de.galtator.app.inquiry.domain.Message
import de.galtator.app.utils.Utils
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textButtonAppearance

/**
 * Address information which will be displayed in details of a 'Message'
 */
@Composable
fun InquiryAddressInformation(
    message: Message,
    modifier: Modifier,
) {
    // The context is read here, during composition, because the clickable lambda below is not a
    // composable scope and cannot read LocalContext itself.
    val context = LocalContext.current
    Column (modifier = modifier) {
        Text(
            text = message.name,
            overflow = TextOverflow.Ellipsis,
            softWrap = true,
            style = textAppearanceBody)
        // The company field is nullable, so both null and "" skip this line, and the !! below
        // depends on this check.
        if (!message.company.isNullOrEmpty()) {
            Text(
                text = message.company!!,
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                style = textAppearanceBody)
        }
        // The place field is read as non-null, so only the empty string is filtered out here.
        if (message.place.isNotEmpty()) {
            Text(
                text = message.place,
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                style = textAppearanceBody
            )
        }
        if (!message.country.isNullOrEmpty()) {
            Text(
                text = message.country!!,
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                style = textAppearanceBody)
        }
        // Every line uses ellipsis overflow with soft wrap, so long values wrap and then get cut
        // off with an ellipsis.
        if (!message.phoneNumber.isNullOrEmpty()) {
            Text(
                text = message.phoneNumber!!,
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                style = textButtonAppearance,
                modifier = Modifier.clickable {
                    // The cast requires the hosting context to be an Activity; any other Context
                    // type throws a ClassCastException when the number is tapped.
                    Utils.startCall(context as Activity, message.phoneNumber)
                }
            )
        }
    }
}
