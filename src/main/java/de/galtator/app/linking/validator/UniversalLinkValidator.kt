package de.galtator.app.linking.validator

import android.net.Uri
import com.google.firebase.analytics.FirebaseAnalytics
import de.galtator.app.linking.navigator.UniversalLinkErrorNavigator
import de.galtator.app.linking.navigator.UniversalLinkNavigator

/**
 * Checks Universal Links whether a handled deep link matches one of the expected
 * formats, trying each validator in turn.
 *
 * If a link is not valid until the last validator has been tried,
 * the method returns a error navigator to handle this case.
 *
 * @param firebaseAnalytics If this Validator should log events to analytics.
 *
 */
class UniversalLinkValidator(
    val firebaseAnalytics: FirebaseAnalytics? = null,
) : LinkValidator {
    /**
     * Order matters because the first non-null navigator wins. A later validator only sees links
     * that every earlier one refused.
     */
    private val validators: List<LinkValidator> =
        listOf(
            RootLinkValidator(),
            ListingLinkValidator(),
            CategoryLinkValidator(),
            SearchLinkValidator()
        )

    override fun getLinkNavigator(uri: Uri): UniversalLinkNavigator {
        for (validator in validators) {
            // A null result skips to the next validator. The first non-null result is returned
            // right away.
            return validator.getLinkNavigator(uri) ?: continue
        }
        // Reached only when every validator returned null, so this method never returns null.
        return UniversalLinkErrorNavigator(uri, firebaseAnalytics)
    }
}
