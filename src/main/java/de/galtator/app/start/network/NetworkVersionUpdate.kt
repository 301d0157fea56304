/*
 * Network form of a version update, with nullable priority and info strings read from the keys
 * updatePriority and updateInfo.
 */
package de.galtator.app.start.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.galtator.app.start.domain.UpdatePriority
import de.galtator.app.start.domain.VersionUpdate

@JsonClass(generateAdapter = true)
data class NetworkVersionUpdate(
    @Json(name = "updatePriority") val priority: String?,
    @Json(name = "updateInfo")     val info:     String?
) {
    /**
     * Maps priority to the first UpdatePriority whose string equals it, or to null if none does;
     * info passes through unchanged.
     */
    fun asDomainModel() =
        VersionUpdate(
            UpdatePriority.values().firstOrNull { it.string == priority },
            info
        )
}
