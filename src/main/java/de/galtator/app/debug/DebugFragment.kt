/*
 * Debug screen that mixes view-based buttons with a Compose area. Two buttons reset state used
 * across the app, namely the stored app review flag and the Firebase messaging token, and each
 * confirms with a classic Snackbar. The Compose area stacks the debug sections in a scrolling
 * column inside a Box, with one SnackbarHost laid over them that the migration section gets in
 * order to show its own messages.
 */
package de.galtator.app.debug

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.databinding.FragmentDebugBinding
import de.galtator.app.debug.views.RecaptchaDebugListItem
import de.galtator.app.utils.viewBinding
import de.galtator.core.ui.theme.AppTheme

class DebugFragment : Fragment(R.layout.fragment_debug) {

    private val binding: FragmentDebugBinding by viewBinding(FragmentDebugBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These Snackbars attach to the fragment's root view, so they are separate from the
        // Compose SnackbarHost below.
        binding.resetAppReviewCheck.setOnClickListener {
            MachineseekerApplication.preferences.setAppReviewDialogShown(false)
            MachineseekerApplication.preferences.save()
            Snackbar.make(
                view,
                R.string.reset_app_review_check_success,
                BaseTransientBottomBar.LENGTH_SHORT
            ).show()
        }

        binding.resetFcmTokenBtn.setOnClickListener {
            // deleteToken returns a Task that is not awaited, so the Snackbar appears before
            // deletion finishes, and it also appears if deletion fails.
            Firebase.messaging.deleteToken()
            Snackbar.make(
                view,
                "Token revoked",
                BaseTransientBottomBar.LENGTH_SHORT
            ).show()
        }

        binding.debugSections.setContent {
            AppTheme {
                // remember keeps a single SnackbarHostState across recompositions, shared by
                // RealmRoomMigrationSection and the SnackbarHost.
                val snackbarHostState = remember { SnackbarHostState() }
                Box {
                    Column(Modifier.verticalScroll(rememberScrollState())) {
                        PopupEventTimestampsSection()
                        TrackingSessionSection()
                        RecaptchaDebugListItem(MachineseekerApplication.preferencesDataStore)
                        RealmRoomMigrationSection(snackbarHostState)
                    }
                    // It is declared after the Column in the Box, so snackbars draw on top of the
                    // sections, anchored at the bottom centre.
                    SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
                }
            }
        }
    }
}
