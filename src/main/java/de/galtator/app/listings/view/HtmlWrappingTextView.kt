package de.galtator.app.listings.view

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import de.galtator.core.ui.theme.ExtendedTheme
import de.galtator.core.ui.theme.textAppearanceBody
import androidx.compose.foundation.clickable

/**
 * A location line that wraps like body text and may hold inline content (the country flag).
 */
@Composable
fun HtmlWrappingTextView(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
) {
    Text(
        text = text,
        inlineContent = inlineContent,
        style = textAppearanceBody,
        modifier = modifier,
    )
}

/**
 * The location line as a link: underlined in the link colour, a tap calls [onLocationClick].
 */
@Composable
fun HtmlWrappingClickableText(
    text: AnnotatedString,
    inlineContent: Map<String, InlineTextContent>,
    onLocationClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        inlineContent = inlineContent,
        style = textAppearanceBody,
        color = ExtendedTheme.colors.link,
        textDecoration = TextDecoration.Underline,
        modifier = modifier.clickable(onClick = onLocationClick),
    )
}
