/*
 * Shows the user profile icon, a vector user circle tinted with the theme's primary color,
 * centered at the top of a full-width column. The column adds the standard layout dimension as
 * bottom padding, so content placed below the icon is spaced from it. The icon has no content
 * description, so screen readers skip it as decorative.
 */
package de.galtator.app.account.login.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import de.galtator.app.R

/**
 * The same value is used for height and width, so the circle keeps square bounds and is not
 * stretched.
 */
private val PROFILE_CIRCLE_SIZE = 80.dp

@Composable
fun UserProfileImage (
    modifier: Modifier = Modifier
) {

    // The caller's modifier comes first, and full width and bottom padding are appended to it, so
    // a caller's size or padding is combined with these rather than replacing them.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(id = R.dimen.layout_standard)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The tint recolors every drawn pixel of the vector, so the drawable's own colors never
        // show.
        Image(
            modifier = Modifier
                .height(height = PROFILE_CIRCLE_SIZE)
                .width(width = PROFILE_CIRCLE_SIZE),
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_user_circle),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
            contentDescription = null,
        )
    }

}
