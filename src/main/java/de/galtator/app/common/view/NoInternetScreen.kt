/*
 * Shows the screen for a start-up that failed for lack of connectivity, driven by appStartUpState
 * of the activity-scoped AppViewModel. While that state is NetworkError it offers a retry button
 * that calls initialize(). Every other state shows a progress spinner in the same slot, and
 * AnimatedContent animates between the two. Like the update screen, it sets
 * MainActivity.firstFrameDrawn once its first frame is drawn.
 */
package de.galtator.app.common.view

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel
import de.galtator.app.AppStartUpState
import de.galtator.app.AppViewModel
import de.galtator.app.MainActivity
import de.galtator.app.R
import de.galtator.app.inquiry.ui.EmptyScreen
import de.galtator.core.ui.theme.AppTheme

@Composable
fun NoInternetScreen() {
    val activity = LocalActivity.current as MainActivity
    // Passing the activity as owner ties the instance to the activity's store, so this screen
    // reads and drives the same AppViewModel as other callers that also use the activity as owner.
    val viewModel = viewModel<AppViewModel>(activity, factory = AppViewModel.Factory)
    // Report to the activity once the first frame of this screen has been drawn
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts once per entry into composition, and withFrameNanos suspends
        // until the next frame is produced, so the flag is set after something can actually be
        // shown.
        withFrameNanos {
            activity.firstFrameDrawn = true
        }
    }
    // collectAsState triggers recomposition on each emission, so the AnimatedContent target below
    // always follows the latest start-up state.
    val state by viewModel.appStartUpState.collectAsState()

    AppTheme {
        EmptyScreen(
            Modifier.padding(dimensionResource(R.dimen.layout_large)),
            iconRes = R.drawable.ic_cloud_off,
            headlineRes = null,
            messageRes = R.string.info_card_internet_connection_error,
            content = {
                // Retry button on network error, progress indicator while starting up again
                AnimatedContent(targetState = state is AppStartUpState.NetworkError) { isNetworkError ->
                    if (isNetworkError) {
                        // If initialize() moves the state away from NetworkError, the boolean
                        // target flips and the button is replaced by the spinner.
                        Button(
                            onClick = remember(viewModel) { { viewModel.initialize() } },
                            Modifier
                                .height(dimensionResource(R.dimen.button_height))
                                .fillMaxWidth(),
                            shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
                            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary),
                        ) {
                            // A single ellipsized line keeps long translations from overflowing
                            // the fixed-height button.
                            Text(
                                text = stringResource(R.string.try_again),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                    } else {
                        // Also shown for states that are neither a network error nor a failure,
                        // for as long as this screen stays composed.
                        CircularProgressIndicator()
                    }
                }
            }
        )
    }
}
