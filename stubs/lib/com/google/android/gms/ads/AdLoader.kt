// Stand-in for Google Mobile Ads (not served), for the JVM build and Robolectric.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

/** Never delivers an ad: every load fails at once, as on a device that gets no fill. */
class AdLoader private constructor(private val adListener: AdListener?) {
    fun loadAd(adRequest: AdRequest) {
        adListener?.onAdFailedToLoad(LoadAdError("No ad to show: Google Mobile Ads is not served in this build, so no ads are served here."))
    }

    class Builder(context: Context, adUnitId: String) {
        private var adListener: AdListener? = null

        fun withNativeAdOptions(options: NativeAdOptions): Builder = this

        fun forNativeAd(onNativeAdLoaded: (NativeAd) -> Unit): Builder = this

        fun withAdListener(listener: AdListener): Builder = apply { adListener = listener }

        fun build(): AdLoader = AdLoader(adListener)
    }
}
