package de.galtator.app.utils

import androidx.annotation.DrawableRes
import de.galtator.app.R
import java.util.Locale

/**
 * Finds the flag drawable of a country or language code: the drawable named flag_<code> in lower
 * case, or flag_unknown when there is none.
 */
object FlagHelper {
    @DrawableRes
    fun getFlagDrawableRes(countryCode: String): Int = try {
        R.drawable::class.java.getField("flag_" + countryCode.lowercase(Locale.ROOT)).getInt(null)
    } catch (e: NoSuchFieldException) {
        R.drawable.flag_unknown
    }
}
