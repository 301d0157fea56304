/*
 * Compose pieces for the notification list: the top bar's title and one row per stored push. The
 * row reads everything it shows from the SavedPushNotification and passes taps to the view model.
 */
package de.galtator.app.account.notifications.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.account.notifications.NotificationViewModel
import de.galtator.app.account.notifications.SavedPushNotification
import de.galtator.core.ui.theme.textAppearanceBody

/** The title of the notifications screen's top bar. */
@Composable
internal fun NotificationTopBarTitle() {
    Text(text = stringResource(id = R.string.notification_screen_title))
}

/**
 * One stored push: its type's icon, title and body, with a dot while it is unopened. A tap opens
 * its target through [NotificationViewModel.onSavedPushNotificationPressed].
 */
@Composable
internal fun NotificationItem(notification: SavedPushNotification, viewModel: NotificationViewModel) {
    // clickable comes before padding, so the whole padded row, not just its content, reacts to a
    // tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { viewModel.onSavedPushNotificationPressed(notification) }
            .padding(dimensionResource(id = R.dimen.layout_standard)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.layout_standard)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Fixed at 24 dp whatever the drawable's own size. The null description keeps it silent
        // for screen readers, and the title carries the meaning.
        Icon(
            painter = painterResource(id = notification.type.icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        // weight(1f) gives the text column all the width left after the icon and spacing, which
        // pushes the unread dot to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            // Bold while unopened and normal once opened, in step with the dot below.
            Text(
                text = notification.title.asString(),
                fontWeight = if (notification.opened) FontWeight.Normal else FontWeight.Bold,
            )
            Text(text = notification.body.asString(), style = textAppearanceBody)
        }
        // An 8 dp blue circle, drawn only for unopened notifications; opened rows have no trailing
        // element.
        if (!notification.opened) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(colorResource(id = R.color.blue_light), CircleShape),
            )
        }
    }
}
