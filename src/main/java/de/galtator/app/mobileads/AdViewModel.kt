/*
 * Keeps one preloaded native ad ready for the UI. Creating the view model starts the first load.
 * Each loaded ad or load failure is put as a Result into a one-slot channel. nextAd suspends until
 * that slot holds a result, takes it, and starts loading the replacement. Clearing the view model
 * closes the channel and destroys any ad still waiting in it.
 */
package de.galtator.app.mobileads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import de.galtator.app.utils.isRelease
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import timber.log.Timber

    class AdViewModel(application: Application, private val adUnitId: String) : AndroidViewModel(application) {

        /**
         * With capacity 1, at most one ad or failure waits at a time, so a trySend made while the
         * slot is full fails instead of suspending.
         */
        private val adBuffer = Channel<Result<NativeAd>>(1)

        init {
            viewModelScope.launch{
                loadNativeAd()
            }
        }

        /**
         * Failures are returned like ads, and a new load is still started after either one, so a
         * caller can simply call again to retry.
         */
        suspend fun nextAd(): Result<NativeAd> {
            val re =  adBuffer.receive()
            // precache next ad
            viewModelScope.launch {
                loadNativeAd()
            }
            return re
        }

        override fun onCleared() {
            adBuffer.close()
            // A closed channel still gives up elements already buffered, so an ad that no caller
            // will ever take is destroyed here rather than left holding its resources.
            adBuffer.tryReceive().getOrNull()?.getOrNull()?.destroy()
            super.onCleared()
        }

        private fun loadNativeAd() {
            val builder = AdLoader.Builder(getApplication<Application>() as Context, adUnitId)
            val adOptions = NativeAdOptions.Builder()
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE).build()
            builder.withNativeAdOptions(adOptions)

            // The ad is destroyed when it cannot be buffered, which happens when the slot is
            // already full or the channel has been closed.
            val adLoader = builder.forNativeAd { ad : NativeAd ->
                if (adBuffer.trySend(Result.success(ad)).isFailure) ad.destroy()
            }.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Timber.e("Native ad failed to load: ${loadAdError.message}")
                    // The failure is dropped without notice when the slot is full or the channel
                    // is closed.
                    adBuffer.trySend(Result.failure(Exception(loadAdError.message)))
                }
                override fun onAdLoaded() {
                    Timber.d("Native ad was loaded.")
                }
                override fun onAdImpression() {
                    Timber.d("Native ad recorded an impression.")
                }
                override fun onAdClicked() {
                    Timber.d("Native ad was clicked.")
                }
            }).build()
            val adRequest = AdRequest.Builder().build()
            adLoader.loadAd(adRequest)

            // Outside release builds, ads may only be requested from registered test devices
            if (!adRequest.isTestDevice(getApplication<Application>()) && !isRelease()) {
                Toast.makeText(getApplication<Application>(), "AdMob: Not a test device", Toast.LENGTH_LONG).show()
                (getApplication<Application>().applicationContext as? Activity)?.finish()
            }
        }

        companion object {
            /**
             * Creation extras key carrying the ad unit id the [AdViewModel] loads ads for.
             */
            val ARG_AD_UNIT_ID = object : CreationExtras.Key<String> {}

            val Factory: ViewModelProvider.Factory = viewModelFactory {
                initializer {
                    // Both extras are required, and a missing APPLICATION_KEY or ARG_AD_UNIT_ID
                    // throws a NullPointerException through the !! operator.
                    AdViewModel(this[APPLICATION_KEY]!!, this[ARG_AD_UNIT_ID]!!)

                }
            }
        }

    }
