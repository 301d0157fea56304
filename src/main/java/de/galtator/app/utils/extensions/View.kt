package de.galtator.app.utils.extensions

import android.view.View
import android.view.ViewGroup

/**
 * A null argument keeps that side's current margin. Does nothing if layoutParams is not
 * MarginLayoutParams.
 */
fun View.setMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    val params = this.layoutParams as? ViewGroup.MarginLayoutParams
    params?.let {
        it.setMargins(
            left ?: params.leftMargin,
            top ?: params.topMargin,
            right ?: params.rightMargin,
            bottom ?: params.bottomMargin,
        )
        // Reassigning layoutParams makes the view apply the changed margins.
        this.layoutParams = params
    }
}
