/*
 * Provides the content lambda for a row-scoped button that shows a mail icon and a centered label
 * side by side. Both are tinted with the theme's onSecondary color and spaced by the small layout
 * dimension. The lambda sits in a mutable internal field, so code in the same module can read it
 * or swap it for another body.
 */
package de.galtator.app.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.core.ui.theme.getTextButtonAppearance

object `ComposableSingletons$ContinueWithMailButtonKt` {
    // Button content: mail icon followed by the centered label
    internal var lambda_1: @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.layout_small)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description, so accessibility services skip it and the text
            // label alone names the button; its 22.dp size is fixed and does not follow the
            // label's text size.
            Icon(
                painter = painterResource(id = R.drawable.fa_at_solid_full),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = MaterialTheme.colorScheme.onSecondary,
            )
            // The explicit color takes precedence over any color in the button text style, so the
            // label matches the icon tint.
            Text(
                text = stringResource(id = R.string.register_fragment_register_mail_btn),
                color = MaterialTheme.colorScheme.onSecondary,
                textAlign = TextAlign.Center,
                style = getTextButtonAppearance(),
            )
        }
    }
}
