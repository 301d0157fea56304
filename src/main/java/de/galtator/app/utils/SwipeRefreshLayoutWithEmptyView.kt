package de.galtator.app.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * SwipeRefreshLayout that allows swipe down also when an empty view in the first position of the RecyclerView is visible.
 * When an empty view added to a RecyclerView as an adapter item in the first position, then removed again, there is
 * an additional child in SwipeRefreshLayout.
 * This corrects the problem by overriding [canChildScrollUp] to check whether the list is scrollable or not.
 */
class SwipeRefreshLayoutWithEmptyView(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    /**
     * This returns true only when the list can still scroll up, so a pull starts a refresh only at
     * the top.
     */
    override fun canChildScrollUp(): Boolean {
        val child: View? = getChildAt(0)
        if (child is ViewGroup) {
            // With two children, the second one is the list unless it is GONE, in which case the
            // first is used. With fewer children the result is null, so refresh is allowed.
            val recyclerView: View? = if (child.childCount > 1) {
                if (child.getChildAt(1)?.visibility == View.GONE) {
                    child.getChildAt(0)
                } else {
                    child.getChildAt(1)
                }
            } else null
            return recyclerView?.canScrollVertically(-1) ?: false
        }
        // A child that is not a ViewGroup never blocks the refresh gesture.
        return false
    }
}
