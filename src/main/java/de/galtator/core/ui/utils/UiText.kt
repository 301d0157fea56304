/*
 * Holds user-facing text as a literal string or as a string or plural resource with format
 * arguments, and resolves it to a String only when asked. Both asString variants handle the same
 * four cases: one reads resources through a Context, the other reads them inside a composition.
 */
package de.galtator.core.ui.utils

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

/**
 * Text that can be resolved to a string either from a [Context] or within a composable.
 */
sealed class UiText {
    data class DynamicString(val value: String) : UiText()
    class StringResource(@StringRes val resId: Int, vararg val args: Any) : UiText()
    /**
     * The arguments are themselves UiText, so each one is resolved first with the same asString
     * variant, recursing through nested values, and the results are passed as the format
     * arguments.
     */
    class StringResourceUiTextArgs(@StringRes val resId: Int, vararg val args: UiText): UiText()
    class PluralResource(@PluralsRes val resId: Int, val qty: Int, vararg val args: Any) : UiText()

    fun asString(context: Context): String {
        return when (this) {
            is DynamicString -> value
            is StringResource -> context.getString(resId, *args)
            is StringResourceUiTextArgs -> context.getString(resId, *args.map { it.asString(context) }.toTypedArray())
            is PluralResource -> context.resources.getQuantityString(resId, qty, *args)
        }
    }

    @Composable
    fun asString(): String {
        return when (this) {
            is DynamicString -> value
            is StringResource -> stringResource(id = resId, *args)
            is StringResourceUiTextArgs -> stringResource(id = resId, *args.map { it.asString() }.toTypedArray())
            is PluralResource -> pluralStringResource(id = resId, count = qty, formatArgs = *args)
        }
    }
}
