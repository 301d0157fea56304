/*
 * View and window helpers: one replaces only the margins that are passed, and one makes status bar
 * content dark.
 */
package de.galtator.app.utils.extensions

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat

fun View.setMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    // The cast gives null when there are no layout params or they hold no margins, and then the
    // call does nothing.
    val params = this.layoutParams as? ViewGroup.MarginLayoutParams
    params?.let {
        it.setMargins(
            left ?: params.leftMargin,
            top ?: params.topMargin,
            right ?: params.rightMargin,
            bottom ?: params.bottomMargin,
        )
        // Assigning the params back makes the view request a new layout with the new margins.
        this.layoutParams = params
    }
}

/**
 * Dark status bar icons and text, for the app's light backgrounds.
 */
fun Activity.setStatusBarDarkFont() {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
}
