package de.galtator.network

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
        } catch (t: Throwable) {
            // Every Throwable is caught here, CancellationException included. A cancelled block
            // therefore comes back as a failure and reaches onError instead of propagating.
            Result.failure(t)
        }.also { result ->
            result.exceptionOrNull()?.let { onError(it) }
        }
    }
}
