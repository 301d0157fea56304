/*
 * Draws one row of a list of registration advantages. Each row is a check-mark icon, tinted with
 * the theme's secondary color, beside a text looked up from the given string resource id.
 */
package de.galtator.app.account.login.views

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceBody

@Composable
fun RegistrationAdvantage(@StringRes id: Int, modifier: Modifier = Modifier) {
    // The icon and the text are spaced by the layout_small dimension. The row aligns its children
    // to the top, but the text overrides this and centers itself vertically.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_small)),
        verticalAlignment = Alignment.Top
    ) {
        // contentDescription is null, so accessibility services skip the icon and read only the
        // text.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_check_solid),
            contentDescription = null,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary)
        )
        Text(
            text = stringResource(id = id),
            modifier = Modifier.align(Alignment.CenterVertically),
            style = textAppearanceBody
        )
    }
}
