/*
 * Shows one image full-size, loaded by URL from the fragment arguments. `createInstance` stores
 * the URL under `ARGS_URL`, and `onViewCreated` reads it back and hands it to Coil, which loads it
 * into the layout's image view asynchronously.
 */
package de.galtator.app.common.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.target
import de.galtator.app.R
import de.galtator.app.databinding.FragmentImageFullBinding
import de.galtator.app.utils.viewBinding

class ImageFullFragment : Fragment(R.layout.fragment_image_full) {

    private val binding by viewBinding(FragmentImageFullBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without any arguments, this falls back to an empty string because `requireArguments()`
        // would throw. With arguments but no `url` key, `getString` returns null.
        val url = if (arguments != null) requireArguments().getString(ARGS_URL, null) else ""

        val imageListMachine = binding.imageListMachine

        // Inside `with`, `context` is the view's context and `this` is the view itself, so the
        // request's target is that view. Coil sets the image there when loading finishes and
        // crossfades it in.
        with(imageListMachine) {
            SingletonImageLoader.get(context).enqueue(
                ImageRequest.Builder(context)
                    .data(url)
                    .target(this)
                    .crossfade(true)
                    .build()
            )
        }
    }

    companion object {
        private const val ARGS_URL = "url"

        @JvmStatic
        fun createInstance(url: String): ImageFullFragment {
            // The URL travels in the arguments bundle rather than a constructor, so it is still
            // there when the framework recreates the fragment.
            val fragment = ImageFullFragment()
            val args = Bundle()
            args.putString(ARGS_URL, url)
            fragment.arguments = args
            return fragment
        }
    }
}
