// Stand-in for Google Mobile Ads (not served), for the JVM build and Robolectric.
package com.google.android.gms.ads

import android.content.Context

class AdRequest private constructor() {
    /** Only test ads are served here, so every device counts as a test device. */
    fun isTestDevice(context: Context): Boolean = true

    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
