/*
 * Represents a value that is either still loading or done with a result.
 */
package de.galtator.app.common

sealed class LoadingContent<out T> {
    data class Done<out T>(val value: T) : LoadingContent<T>()
    data object Loading : LoadingContent<Nothing>()
}
