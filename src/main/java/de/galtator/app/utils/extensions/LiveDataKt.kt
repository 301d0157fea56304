/*
 * Mirrors the source LiveData, passing on its latest value only after duration milliseconds pass
 * with no new emission.
 */
package de.galtator.app.utils.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun <T> LiveData<T>.debounce(
    duration: Long = 1000L,
    coroutineScope: CoroutineScope,
): MediatorLiveData<T> {
    val source = this
    return MediatorLiveData<T>().apply {
        var job: Job? = null
        addSource(source) {
            // Emissions at 0, 400 and 900 ms with a duration of 1000 ms give a single update at
            // about 1900 ms.
            job?.cancel()
            job = coroutineScope.launch {
                delay(duration)
                value = source.value
            }
        }
    }
}
