/*
 * Removes a global layout listener from its view tree observer when the Compose disposable effect
 * that returned this object is disposed.
 */
package de.galtator.app.common.inquiry.ui

import android.view.ViewTreeObserver

import androidx.compose.runtime.DisposableEffectResult

class GlobalLayoutListenerDisposable(
    private val viewTreeObserver: ViewTreeObserver,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

}
