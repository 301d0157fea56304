// Stand-in for Google Mobile Ads (not served), for the JVM build and Robolectric: every load delivers one plain
// native test ad (test texts and a solid-colour icon) to the forNativeAd callback, then calls onAdLoaded.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

/** Fills every request with one plain test ad, on the main looper after the call returns, as an async load would. */
class AdLoader private constructor(
    private val onNativeAdLoaded: ((NativeAd) -> Unit)?,
    private val adListener: AdListener?,
) {
    fun loadAd(adRequest: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            onNativeAdLoaded?.invoke(testAd())
            adListener?.onAdLoaded()
        }
    }

    private fun testAd() = NativeAd(
        headline = "Testanzeige",
        body = "Dies ist eine Testanzeige: hier wird keine echte Anzeige ausgeliefert.",
        callToAction = "Zur Testanzeige",
        // a plain solid square as the icon placeholder
        icon = NativeAd.Image(GradientDrawable().apply { setColor(0xFF7A8A99.toInt()); setSize(96, 96) }),
    )

    class Builder(context: Context, adUnitId: String) {
        private var onNativeAdLoaded: ((NativeAd) -> Unit)? = null
        private var adListener: AdListener? = null

        fun withNativeAdOptions(options: NativeAdOptions): Builder = this

        fun forNativeAd(onNativeAdLoaded: (NativeAd) -> Unit): Builder = apply { this.onNativeAdLoaded = onNativeAdLoaded }

        fun withAdListener(listener: AdListener): Builder = apply { adListener = listener }

        fun build(): AdLoader = AdLoader(onNativeAdLoaded, adListener)
    }
}
