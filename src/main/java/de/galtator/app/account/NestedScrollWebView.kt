package de.galtator.app.account

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that takes part in nested scrolling, so a surrounding scrolling parent (a collapsing
 * toolbar, a bottom sheet) scrolls together with the page.
 */
class NestedScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {
    init {
        isNestedScrollingEnabled = true
    }
}
