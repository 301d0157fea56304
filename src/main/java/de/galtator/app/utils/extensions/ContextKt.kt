package de.galtator.app.utils.extensions

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/**
 * Starts the activity and returns a failure instead of throwing, e.g. when no app can handle the
 * intent.
 */
fun Context.safeStartActivity(intent: Intent): Result<Unit> = runCatching {
    startActivity(intent)
}

/**
 * The app's resources with [locale] as their configuration's locale, so strings are read in that
 * language whatever the device's language is.
 */
fun localizedResources(context: Context, locale: Locale): Resources {
    val configuration = Configuration(context.resources.configuration)
    configuration.setLocale(locale)
    return context.createConfigurationContext(configuration).resources
}
