/*
 * Shows a Google Map for picking a search location: map taps and point-of-interest taps both pass
 * their coordinates to onSetLocation. The chosen location is drawn as a marker, with a circle of
 * radius kilometres when a radius is given. A LaunchedEffect reruns whenever location, key, radius
 * or the loading flag changes and animates the camera to match. The measured box size, recorded by
 * onSizeChanged, is shared state that this effect reads.
 */
package de.galtator.app.search.filter.filterscreens.location

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PointOfInterest
import com.google.maps.android.SphericalUtil
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import kotlin.math.max
import kotlin.math.sqrt

@Composable
fun Map(
  location: LatLng?,
  onSetLocation: (LatLng) -> Unit,
  radius: Int?,
  modifier: Modifier = Modifier,
  position: CameraPosition = CameraPosition.fromLatLngZoom(LatLng(50.450832, 9.913056), 5f),
  key: Float? = null,
  locationLoading: Boolean,
) {
  // The camera survives configuration changes, so the position parameter only sets the initial
  // camera and later changes to it are ignored.
  val state = rememberSaveable(saver = CameraPositionState.Saver) {
    CameraPositionState().apply {
      this.position = position
    }
  }

  // Stays zero until the first layout, so the max(1, ...) guards in the effect keep the bounds
  // size at least 1 pixel.
  val sizeInInt = remember { mutableStateOf(IntSize.Zero) }

  // A null location means no marker and no circle are drawn.
  val markerState = location?.let { MarkerState(it) }

  LaunchedEffect(location, key, radius, locationLoading) {
    // Because locationLoading is an effect key, the camera moves once loading turns false.
    if (locationLoading) return@LaunchedEffect
    location?.let {
      if (radius != null) {
        // Corners of the square enclosing the radius circle
        val leftTop = SphericalUtil.computeOffset(
          it, radius * 1000 * sqrt(2.0), 45.0
        )
        // Moving radius*1000*√2 metres along headings 45° and 225° reaches the northeast and
        // southwest corners of the square around the circle; for radius 10 that is about 14142 m,
        // giving a 20 km square.
        val rightBottom = SphericalUtil.computeOffset(
          it, radius * 1000 * sqrt(2.0), 225.0
        )

        val points = LatLngBounds.builder()
          .include(leftTop)
          .include(rightBottom)
          .build()

        // The square is fitted into 80% of the box width and its full height, with 16 px padding,
        // so a 1000×600 box fits it within 800×600.
        val bounds = CameraUpdateFactory.newLatLngBounds(
          points,
          max(1, (sizeInInt.value.width.toFloat() * 0.8).toInt()),
          max(sizeInInt.value.height, 1),
          16
        )
        // A key change during the 500 ms animation restarts the effect and cancels this animation.
        state.animate(bounds, 500)
      } else {
        // Without a radius the camera only recentres and keeps its current zoom.
        val cameraPosition = CameraPosition.fromLatLngZoom(it, state.position.zoom)
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        state.animate(cameraUpdate, 500)
      }
    }
  }

  // Becomes true once onMapLoaded fires, after which the overlay below is no longer composed.
  val isMapLoading = remember { mutableStateOf(false) }
  val uiSettings = remember {
    mutableStateOf(MapUiSettings(compassEnabled = false, zoomControlsEnabled = false))
  }
  val mapProperties = remember { mutableStateOf(MapProperties(mapType = MapType.NORMAL)) }

  val onSizeChanged: (IntSize) -> Unit = {
    sizeInInt.value = it
  }

  Box(modifier = modifier.onSizeChanged(onSizeChanged), contentAlignment = Alignment.TopStart) {
    val onLoaded: () -> Unit = {
      isMapLoading.value = true
    }
    // Keyed on onSetLocation so the click lambda keeps its identity across recompositions until
    // the callback changes.
    val onPoi: (PointOfInterest) -> Unit = remember(onSetLocation) {
      { poi ->
        onSetLocation(poi.latLng)
      }
    }

    GoogleMap(
      modifier = Modifier.fillMaxSize(),
      cameraPositionState = state,
      properties = mapProperties.value,
      onMapClick = onSetLocation,
      onMapLoaded = onLoaded,
      onPOIClick = onPoi,
      uiSettings = uiSettings.value,
    ) {
      if (markerState != null) {
        Marker(state = markerState, draggable = false)
        if (radius != null) {
          // The radius is converted from kilometres to metres, the same unit as the offsets in the
          // camera effect.
          Circle(
            center = markerState.position,
            radius = (radius * 1000).toDouble(),
            fillColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.2f),
            strokeColor = MaterialTheme.colorScheme.primary,
            strokeWidth = 2f
          )
        }
      }
    }
    if (!isMapLoading.value) {
      AnimatedVisibility(
        modifier = Modifier.fillMaxSize(),
        visible = !isMapLoading.value,
        enter = EnterTransition.None,
        exit = fadeOut(),
      ) {
      }
    }
  }
}
