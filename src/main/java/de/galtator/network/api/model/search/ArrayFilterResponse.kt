/*
 * Models a serializable filter option with a result count and optional nested options, plus a
 * helper that orders such trees by count.
 */
package de.galtator.network.api.model.search

import kotlinx.serialization.Serializable

@Serializable
data class ArrayFilterResponse<T>(
    val title: String,
    val results: Int,
    val value: T,
    val children: List<ArrayFilterResponse<T>>? = null
) {
    companion object {
        fun <T> List<ArrayFilterResponse<T>>.recursiveSortByResults(): List<ArrayFilterResponse<T>> =
            this.sortedByDescending { it.results }
                .map {
                    if (!it.children.isNullOrEmpty()) {
                        // Recurses into each non-empty child list, so every level ends up sorted
                        // by results, highest first.
                        it.copy(children = it.children.recursiveSortByResults())
                    } else {
                        it
                    }
                }
    }
}
