/*
 * Shows a video in an expandable section, using an embedded YouTube player view with a centered
 * progress indicator until the player is ready. Two remembered states tie the parts together. The
 * player listener stores the ready player in one, which hides the indicator and starts loading the
 * video. It sets an error flag in the other, which removes the whole section on the next
 * recomposition. The view follows the host lifecycle and is released when it leaves composition.
 */
package de.galtator.sellerprofile.sections

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import de.galtator.core.ui.components.ExpandableSection
import de.galtator.core.ui.LayoutStandard
import de.galtator.sellerprofile.R

@Composable
fun SectionVideo(videoId: String) {
    // This flag lives outside the section and is remembered without keys, so once an error sets
    // it, a new videoId does not bring the section back.
    val errorLoadingVideoState = remember { mutableStateOf(false) }
    if (errorLoadingVideoState.value.not()) {
        ExpandableSection(
            stringResource(id = R.string.section_title_video),
            modifier = Modifier.padding(horizontal = LayoutStandard)
        ) {
            val lifecycleOwner = LocalLifecycleOwner.current
            // This stays null until onReady fires, and it drives both the indicator and the load
            // effect below.
            val youTubePlayerState = remember { mutableStateOf<YouTubePlayer?>(null) }

            Box {
                AndroidView(
                    factory = { context ->
                        YouTubePlayerView(context).apply {
                            // Automatic initialization must be off because the view is initialized
                            // by hand at the end of this factory, with its own listener and
                            // options.
                            enableAutomaticInitialization = false

                            // This observer is removed again in onRelease before the player is
                            // released.
                            lifecycleOwner.lifecycle.addObserver(this)

                            // Publishes the ready player and hides the section when the video fails to load
                            val listener = object : AbstractYouTubePlayerListener() {
                                override fun onReady(youTubePlayer: YouTubePlayer) {
                                    youTubePlayerState.value = youTubePlayer
                                }

                                override fun onError(
                                    youTubePlayer: YouTubePlayer,
                                    error: PlayerConstants.PlayerError
                                ) {
                                    errorLoadingVideoState.value = true
                                }
                            }

                            // Passing autoplay 0 turns off the IFrame player's own automatic
                            // playback.
                            val options = IFramePlayerOptions.Builder()
                                .autoplay(0)
                                .build()

                            initialize(listener, options)
                        }
                    },
                    onRelease = { player ->
                        lifecycleOwner.lifecycle.removeObserver(player)
                        player.release()
                    }
                )

                AnimatedVisibility(
                    visible = youTubePlayerState.value == null,
                    modifier = Modifier.align(Alignment.Center)
                ) {
                    IndeterminateCircularIndicator()
                }
            }

            val youTubePlayer = youTubePlayerState.value
            // Keying on both values reruns the load when the player becomes ready or videoId
            // changes, and each run starts at zero seconds.
            LaunchedEffect(youTubePlayer, key2 = videoId) {
                if (youTubePlayer != null) {
                    youTubePlayer.loadVideo(videoId, startSeconds = 0f)
                }
            }
        }
    }
}
