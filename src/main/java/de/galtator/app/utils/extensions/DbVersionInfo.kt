package de.galtator.app.utils.extensions

import de.galtator.api.model.DbVersionInfo
import de.galtator.app.start.domain.UpdatePriority
import de.galtator.app.start.domain.VersionUpdate

/**
 * A stored priority that matches no UpdatePriority ("none") maps to null, so no dialog is shown.
 */
fun DbVersionInfo.toVersionUpdate() = VersionUpdate(
    priority = UpdatePriority.entries.find { it.string == priority },
    info = info,
)
