/*
 * A Material 3 button styled for a screen's main action. It fills the width, is at least the
 * button_height dimension tall and uses the card corner radius. The default colors keep
 * onSecondary as the content color even when disabled, so disabled text is not dimmed.
 */
package de.galtator.core.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign

import de.galtator.core.ui.LayoutSmall
import de.galtator.core.ui.R
import de.galtator.core.ui.theme.textButtonAppearance

/**
 * The full width button of a screen's main action, with an optional icon before its text. Without
 * colors it takes the secondary (action) colors.
 */
@Composable
fun PrimaryActionButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = MaterialTheme.colorScheme.secondary,
        contentColor = MaterialTheme.colorScheme.onSecondary,
        disabledContentColor = MaterialTheme.colorScheme.onSecondary,
    ),
    icon: (@Composable () -> Unit)? = null,
) {
    // heightIn sets only a minimum, so a text that wraps to more lines makes the button taller
    // instead of being cut.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = dimensionResource(R.dimen.button_height)),
        enabled = enabled,
        shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
        colors = colors,
    ) {
        // The icon comes first in the button's row. Only when an icon is present does the text get
        // a LayoutSmall start padding to separate the two.
        icon?.let {
            it()
        }
        // The button's content color wins over the color of the text style.
        Text(
            text = text,
            modifier = if (icon != null) Modifier.padding(start = LayoutSmall) else Modifier,
            color = LocalContentColor.current,
            textAlign = TextAlign.Center,
            style = textButtonAppearance,
        )
    }
}
