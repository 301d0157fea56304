/*
 * Watches touches during interception to spot a mostly horizontal drag, then asks the parent chain
 * to stop intercepting so this list keeps the gesture. A down event records the start point and
 * resets the flag, move events compare travel along each axis, and up or cancel hands control back
 * to the parent. The interception decision itself is always left to RecyclerView's default.
 */
package de.galtator.app.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 *
 * A special RecyclerView class that automatically requests parent to not intercept touch events if a horizontal swipe event is detected.
 */
class HorizontalInterceptRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    private var startY = 0f
    private var startX = 0f
    private var isHorizontalScrolling = false

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = e.getY()
                startX = e.getX()
                isHorizontalScrolling = false
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = e.getX() - startX
                val deltaY = e.getY() - startY
                // Counts as horizontal once X travel exceeds Y travel and Y stays under 30 pixels,
                // e.g. dx 40, dy 10 qualifies but dx 40, dy 35 does not; it fires at most once per
                // gesture.
                if (!isHorizontalScrolling && Math.abs(deltaX) > abs(deltaY) && abs(
                        deltaY
                    ) < 30
                ) {
                    isHorizontalScrolling = true
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(
                false
            )
        }
        return super.onInterceptTouchEvent(e)
    }
}
