/*
 * Shows a centered, decorative user-circle icon inside a full-width column, with standard spacing
 * below it.
 */
package de.galtator.app.account.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import de.galtator.app.R

/**
 * This size is used for both height and width, so the icon occupies an 80 by 80 dp square.
 */
private val PROFILE_CIRCLE_SIZE = 80.dp

@Composable
fun UserProfileImage(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so fillMaxWidth and the bottom padding are added
    // after whatever it sets.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(R.dimen.layout_standard)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null content description marks the icon as decorative, so accessibility services skip
        // it; the tint recolors the vector with the primary color resource.
        Image(
            modifier = Modifier
                .height(PROFILE_CIRCLE_SIZE)
                .width(PROFILE_CIRCLE_SIZE),
            imageVector = ImageVector.vectorResource(R.drawable.ic_user_circle),
            contentDescription = null,
            colorFilter = ColorFilter.tint(colorResource(R.color.md_theme_light_primary)),
        )
    }

}
