/*
 * Picks the seal drawable for the default locale's language.
 */
package de.galtator.app.utils

import de.galtator.app.R
import java.util.Locale

class TrustSealHelper {

    fun getTrustSealForLocale(): Int {
        // Region is ignored, so any German locale gets seal_de, and unmatched languages get
        // seal_en.
        return when (Locale.getDefault().language) {
            "de" -> R.drawable.seal_de
            "fr" -> R.drawable.seal_fr
            "es" -> R.drawable.seal_es
            "it" -> R.drawable.seal_it
            "nl" -> R.drawable.seal_nl
            "pl" -> R.drawable.seal_pl
            else -> R.drawable.seal_en
        }
    }
}
