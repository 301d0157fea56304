// Stand-in for Google Mobile Ads (not served), for the JVM build and Robolectric: the plain native ad that the
// AdLoader stand-in delivers (texts and an icon, nothing else).
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable

class NativeAd internal constructor(
    val headline: String?,
    val body: String?,
    val callToAction: String?,
    val icon: Image?,
) {
    fun destroy() {}

    class Image internal constructor(val drawable: Drawable?)
}
