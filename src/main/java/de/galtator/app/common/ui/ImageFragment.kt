/*
 * Shows one image loaded by Picasso from a URL kept in the fragment arguments, and passes taps on
 * it to an optional delegate. createInstance stores the URL in the bundle and onViewCreated reads
 * it back. onDestroyView clears the delegate, so after the view is recreated taps reach a delegate
 * only if the host sets it again.
 */
package de.galtator.app.common.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.squareup.picasso.Picasso
import de.galtator.app.R
import de.galtator.app.databinding.FragmentImageBinding
import de.galtator.app.utils.viewBinding

class ImageFragment : Fragment(R.layout.fragment_image) {

    private val binding: FragmentImageBinding by viewBinding(FragmentImageBinding::bind)

    var delegate: ImageActionDelegate? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without any arguments the URL falls back to an empty string; a stored null URL stays
        // null.
        val imageUrl = if (arguments != null) requireArguments().getString(ARGS_URL) else ""
        Picasso.get().load(imageUrl).into(binding.imageListMachine)
        binding.imageListMachine.setOnClickListener {
            delegate?.onImageClick()
        }
    }

    override fun onDestroyView() {
        delegate = null
        super.onDestroyView()
    }

    interface ImageActionDelegate {
        fun onImageClick()
    }

    companion object {
        private const val ARGS_URL = "url"

        fun createInstance(url: String?): ImageFragment {
            val fragment = ImageFragment()

            val args = Bundle()
            args.putString(ARGS_URL, url)

            fragment.arguments = args
            return fragment
        }
    }
}
