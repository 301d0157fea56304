package de.galtator.app.utils.extensions

import android.content.Context
import android.content.Intent

/**
 * Starts the activity and returns a failure instead of throwing, e.g. when no app can handle the
 * intent.
 */
fun Context.safeStartActivity(intent: Intent): Result<Unit> = runCatching {
    startActivity(intent)
}
