/*
 * Shows a warning alert card with the dunning notice, in which the support phone number and
 * support email address are clickable. Tapping the phone opens the dialer with the number
 * prefilled. Tapping the email starts a mail intent whose subject names the app and the customer
 * id. When no mail app exists, the address is copied to the clipboard instead.
 */
package de.galtator.app.inquiry.ui

import android.content.ClipData
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.core.content.ContextCompat

import de.galtator.app.R
import de.galtator.app.utils.emailIntent
import de.galtator.app.utils.buildClickableString
import de.galtator.core.ui.components.AlertCard
import de.galtator.core.ui.components.AlertCardType

import kotlinx.coroutines.launch

@Composable
fun InquiriesDunningText(
    supportMail: String,
    supportPhone: String,
    customerId: String,
    modifier: Modifier,
) {
    // Needed because the clipboard write is a suspend call, and the listener runs outside
    // composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val clipboard = LocalClipboard.current

    val phoneLink = LinkAnnotation.Clickable(
        tag = "dial_number",
        styles = TextLinkStyles(SpanStyle(color = MaterialTheme.colorScheme.tertiary)),
        linkInteractionListener = {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$supportPhone"))
            try {
                // If no dialer app is installed, the exception is swallowed and the tap does
                // nothing.
                context.startActivity(intent)
            } catch (_: ActivityNotFoundException) {
            }
        },
    )

    // Resolved here during composition, since stringResource is composable and cannot be called
    // inside the click listener.
    val mailSubject = stringResource(R.string.dunning_mail_subject, stringResource(R.string.galtator), customerId)

    val emailLink = LinkAnnotation.Clickable(
        tag = "write_email",
        styles = TextLinkStyles(SpanStyle(color = MaterialTheme.colorScheme.tertiary)),
        linkInteractionListener = {
            val intent = emailIntent(supportMail, mailSubject)
            try {
                context.startActivity(intent)
            } catch (_: ActivityNotFoundException) {
                // No mail app: copy the address to the clipboard and tell the user
                scope.launch {
                    // The clip has an empty label and carries only the plain address.
                    clipboard.setClipEntry(ClipEntry(ClipData.newPlainText("", supportMail)))
                    Toast.makeText(context, ContextCompat.getString(context, R.string.no_mail_app), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        },
    )

    // The formatted text contains the phone and mail values themselves, so each value is paired
    // with its link by the same string.
    AlertCard(
        message = buildClickableString(
            stringResource(R.string.dunning_text, supportPhone, supportMail),
            listOf(
                supportPhone to phoneLink,
                supportMail to emailLink,
            ),
        ),
        type = AlertCardType.Warn,
        modifier = modifier,
    )
}
