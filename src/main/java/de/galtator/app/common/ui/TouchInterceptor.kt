/*
 * FrameLayout that, while interceptTouchEvent is true, takes every touch gesture from its
 * children; otherwise children receive touches normally.
 */
package de.galtator.app.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchInterceptor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var interceptTouchEvent = false

    override fun onInterceptTouchEvent(event: MotionEvent) = interceptTouchEvent
}
