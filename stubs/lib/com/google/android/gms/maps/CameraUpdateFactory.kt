// Stand-in for the maps library's camera updates, for the JVM build and Robolectric: the real factory asks Play
// services' map renderer for each update, and this device has neither.
package com.google.android.gms.maps

import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/** Each update holds the camera it asks for; without a renderer no map moves to it. */
object CameraUpdateFactory {
    @JvmStatic
    fun newCameraPosition(cameraPosition: CameraPosition) = CameraUpdate(ObjectWrapper.wrap(cameraPosition))

    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate(ObjectWrapper.wrap(latLng))

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = newCameraPosition(CameraPosition.fromLatLngZoom(latLng, zoom))

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, width: Int, height: Int, padding: Int) =
        CameraUpdate(ObjectWrapper.wrap(bounds))
}
