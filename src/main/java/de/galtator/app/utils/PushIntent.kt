package de.galtator.app.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * The tap action of a push notification: a PendingIntent that starts MainActivity with this
 * intent's extras. Each notification gets its own request code, so the extras of one push do not
 * replace those of another.
 */
fun Intent.convertToPushIntent(context: Context): PendingIntent =
    PendingIntent.getActivity(
        context,
        System.currentTimeMillis().toInt(),
        this,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    )
