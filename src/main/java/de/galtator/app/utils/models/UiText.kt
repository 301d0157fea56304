/*
 * Holds UI text as a literal string or as a string resource with format arguments, and resolves it
 * to a String only when asString is given a Context.
 */
package de.galtator.app.utils.models

import android.content.Context
import androidx.annotation.StringRes

sealed class UiText {
    data class DynamicString(val value: String) : UiText()
    class StringResource(
        @StringRes val resId: Int,
        vararg val args: Any
    ): UiText()

    class StringResourceUiTextArgs(
        @StringRes val resId: Int,
        vararg val args: UiText
    ): UiText()

    fun asString(context: Context): String {
        return when(this) {
            is DynamicString -> value
            is StringResource -> {
                context.getString(
                    resId,
                    *args
                )
            }
            is StringResourceUiTextArgs -> {
                // Nested UiText arguments are resolved recursively with the same context before
                // the resource is formatted.
                context.getString(
                    resId,
                    *args.map { it.asString(context) }.toTypedArray()
                )
            }
        }
    }
}
