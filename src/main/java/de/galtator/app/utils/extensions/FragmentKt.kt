package de.galtator.app.utils.extensions

import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

/**
 * Safely collect from a locally defined Flow instance.
 * Collects only if at least [Lifecycle.State.STARTED].
 */
fun <T> Fragment.safeCollectFlowOnStarted(flow: Flow<T>, result: (T) -> Unit) {
    // Bound to the view lifecycle, so collection ends in onDestroyView; viewLifecycleOwner throws
    // if no view exists.
    viewLifecycleOwner.lifecycleScope.launch {
        // Cancelled below STARTED and restarted on return, so a cold flow is collected again from
        // its start.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { result(it) }
        }
    }
}

/**
 * Safely collect from a locally defined Flow instance.
 * Collects only if at least [Lifecycle.State.CREATED].
 */
fun <T> Fragment.safeCollectFlowOnCreated(flow: Flow<T>, result: (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Keeps collecting while the fragment is stopped, until the view is destroyed.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect { result(it) }
        }
    }
}

/**
 * Hides or shows the status bar (full screen mode) on all Android versions,
 * using the insets controller from Android R on and the legacy flags below.
 */
fun Fragment.setSystemUiAllAndroidVersions(hide: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        setSystemUi(hide)
    else
        setSystemUiLegacy(hide)
}

@RequiresApi(Build.VERSION_CODES.R)
private fun Fragment.setSystemUi(hide: Boolean) {
    // Without an activity or window, nothing below runs.
    val controller = activity?.window?.insetsController
    if (hide) {
        controller?.hide(WindowInsets.Type.statusBars())
        // A swipe shows the status bar only briefly.
        controller?.systemBarsBehavior =
            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    } else {
        controller?.show(WindowInsets.Type.statusBars())
        controller?.setSystemBarsAppearance(
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        )
    }
}

private fun Fragment.setSystemUiLegacy(hide: Boolean) {
    if (hide)
        @Suppress("DEPRECATION")
        activity?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                // Unlike the R path, this also hides the navigation bar.
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    else
        @Suppress("DEPRECATION")
        activity?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}
