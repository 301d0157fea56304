package de.galtator.network

import kotlin.coroutines.cancellation.CancellationException

/** A data source [Api]. Manages and handles API requests. */
abstract class RetrofitDataSource(
    protected val onError: (Throwable) -> Unit = {},
) {
    /**
     * Executes a request and provides its result to the caller. In the event of an error,
     * the error is passed to [onError].
     */
    protected inline fun <T> requestSafe(block: () -> T): Result<T> {
        return try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // Every other Throwable is caught here. A cancelled block propagates instead of
            // coming back as a failure.
            Result.failure(t)
        }.also { result ->
            result.exceptionOrNull()?.let { onError(it) }
        }
    }
}
