package de.galtator.app.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * An in-memory cache for the running process: entries live until the process ends.
 */
class LocalCacheDataSource<K : Any, V : Any> {
    private val entries = ConcurrentHashMap<K, V>()

    operator fun get(key: K): V? = entries[key]

    operator fun set(key: K, value: V) {
        entries[key] = value
    }

    fun addOrUpdateAll(values: Map<K, V>) {
        entries.putAll(values)
    }
}
