/*
 * Update priority levels, each paired with the lowercase string used in network data.
 */
package de.galtator.app.start.domain

enum class UpdatePriority(val string: String) {
    LOW("low"),
    MID("mid"),
    HIGH("high")
}
