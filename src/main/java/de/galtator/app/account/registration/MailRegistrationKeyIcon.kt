/*
 * Shows the skeleton-key drawable as a decorative image sized by a dimension resource and tinted
 * light gray, with no content description for accessibility services.
 */
package de.galtator.app.account.registration

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import de.galtator.app.R

@Composable
fun mailRegistrationKeyIcon() {
    // Image adds no tint itself, so the color filter alone sets the drawable's color.
    Image(
        painter = painterResource(id = R.drawable.ic_key_skeleton),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen.layout_medium)),
        colorFilter = ColorFilter.tint(color = colorResource(id = R.color.gray_light)),
    )
}
