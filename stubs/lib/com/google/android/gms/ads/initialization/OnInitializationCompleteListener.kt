// Stand-in for Google Mobile Ads (not served), for the JVM build and Robolectric.
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete()
}
