/*
 * Number and year formatting helpers that use the default locale, plus dp-to-pixel and
 * Int-to-Boolean conversions.
 */
package de.galtator.app.utils.extensions

import android.content.Context
import java.text.NumberFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.TimeZone

/**
 * Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217.
 */
fun <T : Number> T.formatAsPrice(currencyString: String): String {
    val numberFormat = NumberFormat.getCurrencyInstance().apply {
        maximumFractionDigits = 0
        currency = Currency.getInstance(currencyString)
    }
    return numberFormat.format(this)
}

fun <T : Number> T.formatAsLocalizedNumber(): String {
    val numberFormat = NumberFormat.getInstance().apply {
        maximumFractionDigits = 0
    }
    return numberFormat.format(this)
}

fun Long.formatTimestampAsYear(): String {
    // The receiver is in seconds, and the year is read in Berlin time.
    val date = Date(this * 1000)
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"))
    calendar.time = date
    return calendar.get(Calendar.YEAR).toString()
}

fun Int.dp(applicationContext: Context): Int {
    val scale = applicationContext.resources.displayMetrics.density
    // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.625 gives 26.75, which becomes
    // 26.
    return (this * scale + 0.5F).toInt()
}

fun Int.toBool() = this != 0
