/*
 * Holds a FirebaseAnalytics instance and reports full-screen video plays through it. Its Factory
 * builds the ViewModel from the App stored in the creation extras.
 */
package de.galtator.app.common.viewmodel

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.firebase.analytics.FirebaseAnalytics
import de.galtator.app.App

class VideoViewModel(val analytics: FirebaseAnalytics) : ViewModel() {
  companion object {
    val Factory: ViewModelProvider.Factory = viewModelFactory {
      initializer {
        // The cast throws unless the extras carry an App under APPLICATION_KEY, as AppExtra
        // supplies.
        val app = (this[APPLICATION_KEY] as App)
        VideoViewModel(
          FirebaseAnalytics.getInstance(app.applicationContext)
        )
      }
    }
  }

  fun trackPlayVideoFullScreenEvent(listingId: Long) {
    // The listing id is sent as a string parameter, so 42 is logged as "42".
    analytics.logEvent(
      "play_video_fullScreen",
      bundleOf("listing_id" to listingId.toString())
    )
  }
}
