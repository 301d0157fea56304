package de.galtator.app.mylistings.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Both flags start false, so observers first see an idle state.
 */
class ListingAddImagesActivityViewModel : ViewModel() {

    /**
     * Holds whether the image upload is in progress.
     */
    val imageUploadInProgress = MutableLiveData(false)

    /**
     * Holds whether the image editing is in progress.
     */
    val imageEditInProgress = MutableLiveData(false)

    object Constants {
        /**
         * Holds the maximum number of images that can be selected.
         */
        const val maximumSelectableImages = 50
    }
}
