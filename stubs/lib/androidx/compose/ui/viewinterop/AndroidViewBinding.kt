// Stand-in for Compose ui-viewbinding AndroidViewBinding (not served), for the JVM build and Robolectric.
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.viewbinding.ViewBinding

/** Inflates the binding into a FrameLayout hosted by [AndroidView]; [update] runs on every recomposition. */
@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {},
) {
    AndroidView(
        factory = { context ->
            FrameLayout(context).apply { tag = factory(LayoutInflater.from(context), this, true) }
        },
        modifier = modifier,
        update = { parent ->
            @Suppress("UNCHECKED_CAST")
            (parent.tag as T).update()
        },
    )
}
