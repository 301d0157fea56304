/*
 * Draws the centered empty state of the notifications screen: a bell icon, a headline, a
 * description and, only while push notifications are off, an extra hint sentence and a full-width
 * button. The caller's modifier is applied first, then the column fills the available space. The
 * button hands taps to the caller's onClick, and pushEnabled is the only input that changes what
 * is shown.
 */
package de.galtator.app.account.notifications.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceLargeHeadline

@Composable
internal fun NotificationEmptyScreen(modifier: Modifier, pushEnabled: Boolean, onClick: () -> Unit) {

    // spacedBy with CenterVertically puts one standard gap between the children and centers the
    // whole group vertically, instead of pinning it to the top.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(horizontal = dimensionResource(id = R.dimen.layout_standard)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.layout_standard), Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(imageVector = ImageVector.vectorResource(id = R.drawable.bell),
            contentDescription = "",
            modifier = Modifier.size(104.dp),
            tint = colorResource(id = R.color.md_theme_light_color_surface_container_low),
        )
        // The top padding adds to the column's standard gap, so the headline sits two standard
        // gaps below the icon; its width is capped at 280dp so a long headline wraps.
        Text(
            text = stringResource(id = R.string.notification_screen_empty_state_headline),
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.layout_standard))
                .sizeIn(maxWidth = 280.dp),
            style = textAppearanceLargeHeadline,
            textAlign = TextAlign.Center,
        )
        Text(
            text = buildString {
                // When push is disabled, the activation hint is joined after a single space, so
                // both sentences wrap as one centered paragraph.
                append(stringResource(id = R.string.notification_screen_empty_description))
                if(!pushEnabled)
                {
                    append(" ")
                    append(stringResource(id = R.string.notification_screen_empty_description_activate_push))
                }
            },
            textAlign = TextAlign.Center,
            style = textAppearanceBody,
        )
        // This uses the same flag as the hint above, so the hint text and the button always appear
        // or disappear together.
        if (!pushEnabled) {
            Button(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.button_height)),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.compose_card_corner_radius)),
            ) {
                // The button's height and corner radius come from shared dimension resources.
                Text(text = stringResource(R.string.notification_screen_enable_push_notifications))
            }
        }
    }

}
