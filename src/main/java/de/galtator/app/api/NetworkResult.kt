/*
 * Holds either a non-null payload on success or an error message.
 */
package de.galtator.app.api

sealed class NetworkResult<out T> {
    class Success<out T : Any>(val data: T) : NetworkResult<T>()
    class Error<out T>(val message: String) : NetworkResult<T>()
}
