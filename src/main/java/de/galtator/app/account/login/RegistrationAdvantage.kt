/*
 * Shows one registration benefit as a row: a check icon tinted with the light theme's secondary
 * color, followed by body text from the given string resource. The two items are separated by the
 * small layout dimension.
 */
package de.galtator.app.account.login

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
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
import de.galtator.app.ui.theme.md_theme_light_secondary
import de.galtator.app.ui.theme.textAppearanceBody

@Composable
fun RegistrationAdvantage(@StringRes textRes: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_small)),
        verticalAlignment = Alignment.Top
    ) {
        // The icon has a null content description, so accessibility services skip it and only the
        // text is read.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_check_solid),
            contentDescription = null,
            colorFilter = ColorFilter.tint(color = md_theme_light_secondary)
        )
        // The row aligns its items to the top, but this text overrides that and centers itself
        // vertically next to the icon.
        Text(
            text = stringResource(id = textRes),
            modifier = Modifier.align(alignment = Alignment.CenterVertically),
            style = textAppearanceBody
        )
    }
}
