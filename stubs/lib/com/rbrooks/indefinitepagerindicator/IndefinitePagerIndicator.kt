// Stand-in for IndefinitePagerIndicator (not served), for the JVM build and Robolectric.
package com.rbrooks.indefinitepagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2

/** Draws one dot per page of the attached pager, the current page's dot highlighted. */
class IndefinitePagerIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Radius, gap and both colors are fixed, attrs is never read, and every page gets its own dot;
     * the library takes these from XML attributes and shows only a limited window of dots.
     */
    private val radius = 3f * resources.displayMetrics.density
    private val gap = 6f * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var pager: ViewPager2? = null
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            requestLayout()
            invalidate()
        }
    }

    fun attachToViewPager2(viewPager2: ViewPager2) {
        pager?.unregisterOnPageChangeCallback(pageCallback)
        pager = viewPager2.also { it.registerOnPageChangeCallback(pageCallback) }
        requestLayout()
        invalidate()
    }

    private val pageCount get() = pager?.adapter?.itemCount ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dots = pageCount
        val width = paddingLeft + paddingRight + (if (dots > 0) dots * 2 * radius + (dots - 1) * gap else 0f).toInt()
        val height = paddingTop + paddingBottom + (2 * radius).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val dots = pageCount
        if (dots == 0) return
        val current = pager?.currentItem ?: 0
        val contentWidth = dots * 2 * radius + (dots - 1) * gap
        var x = paddingLeft + (width - paddingLeft - paddingRight - contentWidth) / 2 + radius
        val y = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (page in 0 until dots) {
            paint.color = if (page == current) Color.WHITE else Color.GRAY
            canvas.drawCircle(x, y, radius, paint)
            x += 2 * radius + gap
        }
    }
}
