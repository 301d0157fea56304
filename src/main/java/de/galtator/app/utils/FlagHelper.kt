package de.galtator.app.utils

import androidx.annotation.DrawableRes
import de.galtator.app.R

/**
 * The flag drawables, named flag_<iso code in lower case>.
 */
object FlagHelper {
    /** The flag of [countryCode] (a country or language code), or the unknown flag. */
    @DrawableRes
    fun getFlagDrawableRes(countryCode: String?): Int {
        val code = countryCode?.lowercase() ?: return R.drawable.flag_unknown
        return runCatching { R.drawable::class.java.getField("flag_$code").getInt(null) }
            .getOrDefault(R.drawable.flag_unknown)
    }
}
