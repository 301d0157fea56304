/*
 * Carries priority and info strings plus a Long count of app openings.
 */
package de.galtator.api.model

data class DbVersionInfo(
    val priority: String,
    val info: String,
    val timesAppOpened: Long,
)
