// Stand-in for Google Mobile Ads (not served), for the JVM build and Robolectric.
package com.google.android.gms.ads.nativead

/**
 * Only placement and aspect ratio are kept, and AdLoader here ignores these options.
 */
class NativeAdOptions private constructor(internal val adChoicesPlacement: Int, internal val mediaAspectRatio: Int) {
    class Builder {
        private var adChoicesPlacement = ADCHOICES_TOP_RIGHT
        private var mediaAspectRatio = 0

        fun setAdChoicesPlacement(adChoicesPlacement: Int): Builder = apply { this.adChoicesPlacement = adChoicesPlacement }

        fun setMediaAspectRatio(mediaAspectRatio: Int): Builder = apply { this.mediaAspectRatio = mediaAspectRatio }

        fun build(): NativeAdOptions = NativeAdOptions(adChoicesPlacement, mediaAspectRatio)
    }

    companion object {
        const val ADCHOICES_TOP_RIGHT = 1
        const val NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2
    }
}
