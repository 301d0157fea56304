/*
 * Shows a listing's media in one horizontal list, with all videos first and then all images.
 * Positions below videos.size are videos, and image holders subtract that count to index into
 * images. Each video holder owns a YouTubePlayerView that observes the lifecycle from creation
 * until it is released, on recycle or on a failed recycle. Players start asynchronously, so bind
 * stores the video id and onReady applies it if the player was not ready yet. Taps go out through
 * the optional ActionDelegate.
 */
package de.galtator.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.target

import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.DefaultPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import de.galtator.app.R
import de.galtator.app.common.ui.TouchInterceptor
import de.galtator.app.listings.model.Listing

class HorizontalMediaAdapter(
    private var listing: Listing,
    private val enablePlayPauseButton: Boolean = true,
    private val lifecycle: Lifecycle,
    private val viewPool: RecyclerView.RecycledViewPool? = null,
    private val instantAutoplay: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var delegate: ActionDelegate? = null

    override fun getItemCount(): Int {
        // Videos are counted first: 2 videos and 3 images give 5 items, with positions 0–1 as
        // videos and 2–4 as images.
        return listing.images.size + listing.videos.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < listing.videos.size) {
            VIEW_TYPE_VIDEO
        } else {
            VIEW_TYPE_IMAGE
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Up to CACHE_SIZE off-screen holders are kept in the view cache and can return without a
        // rebind.
        recyclerView.setItemViewCacheSize(CACHE_SIZE)
        // A pool passed in lets several lists share image holders; without one, the RecyclerView's
        // own pool is used.
        if (viewPool != null) {
            recyclerView.setRecycledViewPool(viewPool)
        }
        val recycledViewPool = recyclerView.recycledViewPool
        // A limit of 0 on whichever pool is active means a video holder released in onViewRecycled
        // is dropped and never handed out again.
        recycledViewPool.setMaxRecycledViews(VIEW_TYPE_VIDEO, 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than VIEW_TYPE_IMAGE gets a video holder.
        return when (viewType) {
            VIEW_TYPE_IMAGE -> {
                HorizontalImageViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_listing_images, parent, false)
                )
            }
            else -> {
                HorizontalVideoViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_listing_video, parent, false),
                    lifecycle,
                    enablePlayPauseButton
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The safe cast skips binding if a holder of the other type turns up at a video position.
        if (position < listing.videos.size) {
            val horizontalVideoViewHolder = holder as? HorizontalVideoViewHolder
            horizontalVideoViewHolder?.bind(listing.videos[position])
        }
        // Video holders fail this cast and return here. Image holders receive the full adapter
        // position and subtract the video count themselves.
        val horizontalImageViewHolder = holder as? HorizontalImageViewHolder ?: return
        horizontalImageViewHolder.bind(position, listing)
    }

    /**
     * release detaches the player from the lifecycle and frees it, which is why the pool must not
     * reuse video holders.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? HorizontalVideoViewHolder)?.release()
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        (holder as? HorizontalVideoViewHolder)?.release()
        // The player is freed even when the view cannot be recycled, and the default result from
        // the base adapter is kept.
        return super.onFailedToRecycleView(holder)
    }

    inner class HorizontalImageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.image_listing_item)!!

        fun bind(position: Int, listing: Listing) {
            // With 2 videos, position 3 maps to images[1], and that entry's vga URL is loaded.
            val vgaUrl = listing.images.get(position - listing.videos.size).vga
            val imageLoader: ImageLoader = SingletonImageLoader.get(image.context)
            val request = ImageRequest.Builder(image.context)
                .data(vgaUrl)
                .target(image)
                .crossfade(true)
                .build()
            imageLoader.enqueue(request)
            // The listener captures the bind-time position and reports the index within images, so
            // position 3 with 2 videos reports 1.
            itemView.setOnClickListener {
                delegate?.onImageClick(currentPosition = position - listing.videos.size)
            }
        }
    }

    inner class HorizontalVideoViewHolder(itemView: View, lifecycle: Lifecycle, val enablePlayPauseButton: Boolean) :
        RecyclerView.ViewHolder(itemView) {
        val videoView: YouTubePlayerView = itemView.findViewById(R.id.video_listing_item)!!
        /**
         * Remembers the last bound id so that onReady can cue it if bind ran before the player
         * existed.
         */
        var currentVideoId: String? = null

        /**
         * Stays null until onReady; until then bind only records the id and tryPlayVideo returns
         * null.
         */
        private var youTubePlayer: YouTubePlayer? = null
        private var uiController: DefaultPlayerUiController? = null

        fun bind(videoId: String) {
            currentVideoId = videoId

            // loadOrCueVideo lets the lifecycle state decide whether the video is loaded or only
            // cued.
            if (instantAutoplay) {
                youTubePlayer?.let { player ->
                    player.loadOrCueVideo(lifecycle, videoId, 0f)
                }
            } else {
                // Cueing prepares the video at 0 seconds without starting it.
                youTubePlayer?.cueVideo(videoId, 0f)
            }
        }

        fun release() {
            // The observer is removed first so that lifecycle events no longer reach the released
            // view.
            lifecycle.removeObserver(videoView)
            videoView.release()
        }

        /**
         * Returns null when the player is not ready yet, so a caller can tell whether play was
         * actually sent.
         */
        fun tryPlayVideo(): Unit? {
            return youTubePlayer?.play()
        }

        init {
            // Observing the lifecycle makes the player follow the host's lifecycle events; release
            // undoes this.
            lifecycle.addObserver(videoView)

            // controls(0) turns off the IFrame's own controls, because DefaultPlayerUiController
            // draws the overlay once the player is ready.
            val options = IFramePlayerOptions.Builder()
                .controls(0)
                .build()

            videoView.setBackgroundColor(
                videoView.context.getColor(R.color.design_default_color_on_secondary)
            )
            // The view stays invisible until onReady makes it visible.
            videoView.visibility = View.INVISIBLE
            videoView.initialize(object : AbstractYouTubePlayerListener() {
                override fun onReady(player: YouTubePlayer) {
                    val uiController = DefaultPlayerUiController(videoView, player)
                    youTubePlayer = player
                    this@HorizontalVideoViewHolder.uiController = uiController

                    // With the button enabled, each listed control is switched off individually.
                    // Otherwise the whole overlay is hidden and taps are left to the touch
                    // interceptor.
                    if (enablePlayPauseButton) {
                        uiController.showMenuButton(false)
                        uiController.showSeekBar(false)
                        uiController.showCurrentTime(false)
                        uiController.showDuration(false)
                        uiController.showYouTubeButton(false)
                        uiController.showFullscreenButton(false)
                        uiController.showVideoTitle(false)
                    } else {
                        uiController.showUi(false)
                    }

                    videoView.visibility = View.VISIBLE
                    videoView.setCustomPlayerUi(uiController.rootView)

                    // Applies an id that was bound before the player was ready, using the same
                    // load or cue choice as bind.
                    currentVideoId?.let {
                        if (instantAutoplay) {
                            player.loadOrCueVideo(lifecycle, it, 0f)
                        } else {
                            player.cueVideo(it, 0f)
                        }
                    }
                }
            }, options)

            val touchInterceptor = itemView.findViewById<TouchInterceptor>(R.id.video_listing_touch_interceptor)!!
            touchInterceptor.interceptTouchEvent = !enablePlayPauseButton
            // When in-player controls are off, the interceptor takes the touches, and a tap
            // reports bindingAdapterPosition. Because videos come first, that position is also the
            // video's index.
            if (!enablePlayPauseButton) {
                touchInterceptor.interceptTouchEvent = true
                touchInterceptor.setOnClickListener {
                    delegate?.onVideoFullScreenClick(bindingAdapterPosition)
                }
            }
        }
    }

    /**
     * onImageClick receives an index into images; onVideoFullScreenClick receives the adapter
     * position.
     */
    interface ActionDelegate {
        fun onImageClick(currentPosition: Int)
        fun onVideoFullScreenClick(currentPosition: Int)
    }

    companion object {
        const val CACHE_SIZE = 4
        const val VIEW_TYPE_IMAGE = 1
        const val VIEW_TYPE_VIDEO = 2
    }
}
