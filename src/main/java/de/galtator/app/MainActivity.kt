package de.galtator.app

import android.content.Context
import android.content.res.Configuration

/**
 * Changes the passed configuration in place. A scale of 1.3 or less returns this unchanged.
 */
fun Context.adjustFontScale(configuration: Configuration): Context {
    if (configuration.fontScale > 1.3f) {
        configuration.fontScale = 1.3f // Cap font scale at 130%
        return this.createConfigurationContext(configuration)
    }
    return this
}
