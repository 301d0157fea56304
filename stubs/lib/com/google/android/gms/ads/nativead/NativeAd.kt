// Stand-in for Google Mobile Ads (not served), for the JVM build and Robolectric.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable

/** No ad is ever loaded here; tests may subclass it to render an ad. */
abstract class NativeAd {
    abstract val icon: Image?
    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?

    abstract fun destroy()

    abstract class Image {
        abstract val drawable: Drawable?
    }
}
