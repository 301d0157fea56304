// Stand-in for android-youtube-player custom-ui (not served), for the JVM build and Robolectric.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.customui

import android.view.View
import android.widget.FrameLayout
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/** A custom player UI with no controls: an empty root view; the flags are kept, and showUi shows or hides the root. */
class DefaultPlayerUiController(youTubePlayerView: YouTubePlayerView, youTubePlayer: YouTubePlayer) {
    val rootView: View = FrameLayout(youTubePlayerView.context)
    private val shown = mutableMapOf<String, Boolean>()

    private fun show(control: String, show: Boolean) = apply { shown[control] = show }

    fun showUi(show: Boolean) = show("ui", show).apply { rootView.visibility = if (show) View.VISIBLE else View.INVISIBLE }
    fun showMenuButton(show: Boolean) = show("menuButton", show)
    fun showSeekBar(show: Boolean) = show("seekBar", show)
    fun showCurrentTime(show: Boolean) = show("currentTime", show)
    fun showDuration(show: Boolean) = show("duration", show)
    fun showYouTubeButton(show: Boolean) = show("youTubeButton", show)
    fun showFullscreenButton(show: Boolean) = show("fullscreenButton", show)
    fun showVideoTitle(show: Boolean) = show("videoTitle", show)
}
