/*
 * Plays one YouTube video full screen, using the video ID and listing ID from the fragment
 * arguments. The player view follows the view lifecycle and is initialized by hand with the
 * embedded controls turned off. Once the player is ready, it gets a default UI without a title or
 * fullscreen button, loads the video from the start, becomes visible and records a play event for
 * the listing. While resumed, the activity may rotate; on pause it is locked back to portrait.
 * Configuration changes switch the system UI helper according to landscape orientation.
 */
package de.galtator.app.common.ui

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.DefaultPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import de.galtator.app.MainActivity
import de.galtator.app.R
import de.galtator.app.common.viewmodel.VideoViewModel
import de.galtator.app.databinding.FragmentVideoFullBinding
import de.galtator.app.utils.extensions.setSystemUiAllAndroidVersions
import de.galtator.app.utils.viewBinding

class VideoFragment : Fragment(R.layout.fragment_video_full) {

    companion object {
        const val ARGS_VIDEO_ID = "videoID"
        const val ARGS_LISTING_ID = "listingID"
    }

    private val binding by viewBinding(FragmentVideoFullBinding::bind)
    private val viewModel: VideoViewModel by viewModels { VideoViewModel.Factory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing ID becomes an empty string, which later skips loading and leaves the player
        // hidden.
        val videoID = requireArguments().getString(ARGS_VIDEO_ID, "")
        // Bundle.getLong returns 0 when the argument is absent.
        val listingId = requireArguments().getLong(ARGS_LISTING_ID)
        setupCloseButton()
        viewLifecycleOwner.lifecycle.addObserver(binding.videoListMachine)
        // Turned off so the player starts only through the explicit initialize call below, which
        // passes these options.
        binding.videoListMachine.enableAutomaticInitialization = false
        val options: IFramePlayerOptions = IFramePlayerOptions.Builder()
            .controls(0).build()
        // Stays hidden until a video is actually loaded.
        binding.videoListMachine.visibility = View.INVISIBLE
        binding.videoListMachine.initialize(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                val defaultPlayerUiController =
                    DefaultPlayerUiController(binding.videoListMachine, youTubePlayer)
                binding.videoListMachine.setCustomPlayerUi(defaultPlayerUiController.rootView)
                defaultPlayerUiController.showVideoTitle(false)
                defaultPlayerUiController.showFullscreenButton(false)

                // With an empty ID nothing is loaded, the view stays invisible and no event is
                // tracked.
                if (videoID.isNotEmpty()) {
                    youTubePlayer.loadVideo(videoID, 0f)
                    binding.videoListMachine.visibility = View.VISIBLE
                    viewModel.trackPlayVideoFullScreenEvent(listingId)
                }
            }
        }, options)


    }

    override fun onResume() {
        // Unspecified lets the system pick the orientation, so the video can be rotated to
        // landscape.
        requireActivity().requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
        super.onResume()
    }

    override fun onPause() {
        // Portrait is restored on leaving, and the helper gets false whatever the current
        // orientation is.
        requireActivity().requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        setSystemUiAllAndroidVersions(false)
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The helper gets true only for landscape, so rotating back to portrait passes false.
        setSystemUiAllAndroidVersions(newConfig.orientation == ORIENTATION_LANDSCAPE)
    }

    private fun setupCloseButton() {
        binding.videoFullFragmentCloseButton.setOnClickListener {
            try {
                // findNavController throws IllegalStateException when no NavController is found
                // for this fragment, which sends control to the catch block.
                findNavController().popBackStack()
            } catch (e: IllegalStateException) {
                // No nav controller: close the hosting activity unless it is the main one
                if (requireActivity() !is MainActivity) {
                    requireActivity().finish()
                }
            }
        }
    }
}
