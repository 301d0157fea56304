package de.galtator.core.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.galtator.core.ui.LayoutSmall
import de.galtator.core.ui.LayoutStandard
import de.galtator.core.ui.theme.textAppearanceBody

/**
 * A full width and detached card to inform the user about something.
 *
 * @param type The type of the alert. Checkout [AlertCardType] for more information.
 * @param message The now show message for the user.
 * @param modifier The modifier to be applied to the layout.
 * @param trailingContent a slot which is shown after the [message] and before the end of the [AlertCard].
 */
@Composable
fun AlertCard(
    modifier: Modifier = Modifier,
    trailingContent: @Composable () -> Unit = { /* Empty */ },
    type: AlertCardType,
    message: String,
) = AlertCard(
    type = type,
    message = AnnotatedString(message),
    modifier = modifier,
    trailingContent = trailingContent,
)

/**
 * A full width and detached card to inform the user about something.
 *
 * @param type The type of the alert. Checkout [AlertCardType] for more information.
 * @param message The now show message for the user.
 * @param modifier The modifier to be applied to the layout.
 * @param trailingContent a slot which is shown after the [message] and before the end of the [AlertCard].
 */
@Composable
fun AlertCard(
    modifier: Modifier = Modifier,
    trailingContent: @Composable () -> Unit = { /* Empty */ },
    type: AlertCardType,
    message: AnnotatedString,
) = Card(
    modifier = modifier,
    shape = RoundedCornerShape(LayoutSmall),
    colors = CardDefaults.cardColors().copy(containerColor = type.containerColor),
    elevation = CardDefaults.cardElevation(
        defaultElevation = 0.dp,
    )
) {
    // Card lays out its content in a column, so this text fills the card width and the trailing
    // content is stacked below it, still inside the card.
    Text(
        modifier = Modifier
            .padding(LayoutStandard)
            .fillMaxWidth(),
        text = buildAnnotatedString {
            // The icon is drawn here only because the same tag is a key of inlineContent below;
            // the two must stay in sync.
            appendInlineContent(TaskIconTag)
            withStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Bold
                )
            ) {
                // The leading space separates the title from the icon and ": " separates it from
                // the message, so a title "X" yields " X: ".
                append(" ${stringResource(id = type.title)}: ")
            }
            // Appended outside withStyle, so the message is not bold and keeps any spans it
            // carries.
            append(message)
        },
        inlineContent = mapOf(
            TaskIconTag to InlineTextContent(
                Placeholder(
                    width = 20.sp,
                    height = 20.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                ),
            ) {
                // No content description; the title right after the icon carries its meaning.
                Icon(
                    painter = painterResource(id = type.icon),
                    contentDescription = null,
                    tint = type.onContainerColor,
                )
            },
        ),
        style = textAppearanceBody.copy(
            color = type.onContainerColor,
        ),
    )
    trailingContent()
}

/**
 * Only needs to be unique among the inline content keys of this one text.
 */
private const val TaskIconTag: String = "icon"
