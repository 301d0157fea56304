package de.galtator.app.utils

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * A full-screen image the user can zoom with two fingers (1x to 4x, around the fingers' focus);
 * back at 1x it shows as its scale type lays it out.
 */
class ZoomableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private var zoom = 1f
    private var layoutScaleType: ScaleType? = null
    private val zoomMatrix = Matrix()

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val factor = (zoom * detector.scaleFactor).coerceIn(MIN_ZOOM, MAX_ZOOM) / zoom
            if (zoom == MIN_ZOOM && factor > 1f) {
                // zooming starts from what the layout's scale type shows
                layoutScaleType = scaleType
                zoomMatrix.set(imageMatrix)
                scaleType = ScaleType.MATRIX
            }
            zoom *= factor
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            if (zoom <= MIN_ZOOM) {
                zoom = MIN_ZOOM
                layoutScaleType?.let { scaleType = it }
            } else {
                imageMatrix = zoomMatrix
            }
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        return true
    }

    private companion object {
        const val MIN_ZOOM = 1f
        const val MAX_ZOOM = 4f
    }
}
