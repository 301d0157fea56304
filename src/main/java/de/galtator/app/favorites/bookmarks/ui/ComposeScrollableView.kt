/*
 * A view that hosts Compose content and creates its composition only after content has been
 * supplied, with vertical scrollability decided by a caller-supplied predicate. setContent sets
 * the flag and stores the lambda in observable state, so Content recomposes with it; if the view
 * is already attached, the composition is created at once, otherwise attaching does it.
 */
package de.galtator.app.favorites.bookmarks.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

@Suppress("LeakingThis")
class ComposeScrollableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    // Decides whether the view reports that it can scroll in the given direction.
    var canScrollCheck: (Int) -> Boolean = { false }

    /**
     * Stays false until setContent runs, so attaching earlier builds no composition.
     */
    private var shouldCreateComposition: Boolean = false
    private val content: MutableState<(@Composable () -> Unit)?> = mutableStateOf(null)

    override val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = shouldCreateComposition

    @Composable
    override fun Content() {
        content.value?.invoke()
    }

    override fun getAccessibilityClassName(): CharSequence {
        return javaClass.name
    }

    fun setContent(content: @Composable () -> Unit) {
        shouldCreateComposition = true
        this.content.value = content
        // An attached view gets no further attach callback, so the composition must be created
        // here.
        if (isAttachedToWindow) {
            createComposition()
        }
    }

    /**
     * With the default check, every direction reports false.
     */
    override fun canScrollVertically(direction: Int): Boolean {
        return canScrollCheck(direction)
    }
}
