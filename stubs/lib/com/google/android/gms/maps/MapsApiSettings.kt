// Stand-in for the maps library's usage attribution (reported through Play services, which aren't here), for the
// JVM build and Robolectric.
package com.google.android.gms.maps

import android.content.Context

/** The maps library reports which client library draws a map; without Play services nothing is reported. */
object MapsApiSettings {
    @JvmStatic
    fun addInternalUsageAttributionId(context: Context, internalUsageAttributionId: String) = Unit
}
