/*
 * Sort directions, each paired with its short string key, asc or desc.
 */
package de.galtator.common

enum class SortingDirection(val key: String) {
    ASCENDING("asc"),
    DESCENDING("desc");
}
