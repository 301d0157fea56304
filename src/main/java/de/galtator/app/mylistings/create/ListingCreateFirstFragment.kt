/*
 * Adds pictures from the gallery (several at once) or from a camera preview to the listing being
 * created. Each picture is Base64-encoded, uploaded, and on success its returned name and URL are
 * appended to the presenter's newListing before the grid is redrawn. The presenter is taken from
 * ListingCreateActivity in onViewCreated, so uploads do nothing before that point. Uploads run in
 * the view's lifecycle scope, and reading the bytes happens on the IO dispatcher.
 */
package de.galtator.app.mylistings.create

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.adapter.ImageGridAdapter
import de.galtator.app.databinding.FragmentCreateListingFirstBinding
import de.galtator.app.mylistings.edit.ListingAddImagesActivityViewModel
import de.galtator.app.utils.Utils
import de.galtator.app.utils.viewBinding
import de.galtator.network.api.model.listing.assets.ImageObj
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

/**
 * First listing-creation step: pictures from the gallery or the camera. Each picture is uploaded
 * at once; the listing keeps the uploaded image's name (sent with the listing) and its URL (shown
 * in the grid).
 */
class ListingCreateFirstFragment : Fragment(R.layout.fragment_create_listing_first) {

    private val binding by viewBinding(FragmentCreateListingFirstBinding::bind)

    var presenter: ListingCreatePresenter? = null

    /**
     * Each picked URI becomes its own upload, named after its last path segment, or "image.jpg"
     * when there is none.
     */
    private val pickImages = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        uris.forEach { uri -> upload(uri.lastPathSegment ?: "image.jpg") { readBytes(uri) } }
    }

    /**
     * The bitmap is null when the camera is cancelled, and then nothing is uploaded.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap?.let { upload("camera.jpg") { jpeg(it) } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = (activity as ListingCreateActivity).presenter
        binding.recyclerViewImages.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.addImagesButton.setOnClickListener { pickImages.launch("image/*") }
        binding.newImageButton.setOnClickListener { takePicture.launch(null) }
        showImages()
    }

    private fun readBytes(uri: Uri): ByteArray? =
        requireContext().contentResolver.openInputStream(uri)?.use { it.readBytes() }

    /**
     * Compresses at JPEG quality 90 into memory; the result is what gets Base64-encoded.
     */
    private fun jpeg(bitmap: Bitmap): ByteArray =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()

    private fun upload(name: String, bytes: () -> ByteArray?) {
        val newAd = presenter?.newListing ?: return
        // The limit is checked again on success because several uploads can be in flight at once.
        // With one slot left and three pictures picked, all three pass here, but only the first to
        // succeed is added.
        if (newAd.images.size >= ListingAddImagesActivityViewModel.Constants.maximumSelectableImages) return
        viewLifecycleOwner.lifecycleScope.launch {
            // If the stream cannot be opened, the bytes are null and the upload is dropped without
            // a message.
            val data = withContext(Dispatchers.IO) { bytes() } ?: return@launch
            MachineseekerApplication.retrofit.listingDataSource()
                .uploadImage(ImageObj(name, Base64.encodeToString(data, Base64.NO_WRAP)))
                .onSuccess {
                    if (newAd.images.size >= ListingAddImagesActivityViewModel.Constants.maximumSelectableImages) return@onSuccess
                    newAd.addImage(it.image)
                    newAd.addImageURL(it.url)
                    // showImages rebuilds the grid's adapter from the current URL list each time.
                    showImages()
                }
                .onFailure {
                    // On failure the listing is left unchanged and a general error dialog is
                    // shown.
                    Utils.showErrorDialog(context, getString(R.string.error_general_title), getString(R.string.error_general_message))
                }
        }
    }

    private fun showImages() {
        val urls = presenter?.newListing?.imageURLs ?: arrayListOf()
        binding.placeholder.visibility = if (urls.isEmpty()) View.VISIBLE else View.GONE
        binding.imageCounter.text = getString(
            R.string.listing_images_count, urls.size, ListingAddImagesActivityViewModel.Constants.maximumSelectableImages
        )
        binding.recyclerViewImages.adapter = ImageGridAdapter(requireContext(), urls, null, 0)
    }
}
