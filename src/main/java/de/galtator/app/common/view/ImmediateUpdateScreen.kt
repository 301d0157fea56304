/*
 * Shows a blocking full-screen notice that an update is required, whose single button opens the
 * app store through InAppUpdateDialogCoordinator, and marks the hosting MainActivity's first frame
 * as drawn.
 */
package de.galtator.app.common.view

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.platform.LocalContext
import de.galtator.app.MainActivity
import de.galtator.app.R
import de.galtator.app.inquiry.ui.EmptyScreen
import de.galtator.app.persistent_storage.InAppUpdateDialogCoordinator
import de.galtator.core.ui.theme.AppTheme

@Composable
fun ImmediateUpdateScreen() {
    val context = LocalContext.current
    // The cast fails at runtime if this screen is hosted by any activity other than MainActivity.
    val activity = LocalActivity.current as MainActivity
    // Report to the activity once the first frame of this screen has been drawn
    LaunchedEffect(Unit) {
        withFrameNanos {
            activity.firstFrameDrawn = true
        }
    }
    AppTheme {
        // Keying the remembered lambda on context gives EmptyScreen the same onClick instance on
        // each recomposition until the context changes.
        EmptyScreen(
            iconRes = R.drawable.fa_gears_solid_full,
            headlineRes = R.string.title_update_required,
            messageRes = R.string.info_update_high_priority,
            buttonTextRes = R.string.open_play_store,
            onClick = remember(context) {
                { InAppUpdateDialogCoordinator.openAppStore(context) }
            }
        )
    }
}
