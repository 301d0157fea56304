package de.galtator.app.linking.navigator

import android.net.Uri
import android.os.Bundle

import androidx.core.os.bundleOf

import com.google.firebase.analytics.FirebaseAnalytics

import de.galtator.app.R
import de.galtator.app.linking.ui.LinkingErrorDialogFragment

/**
 * Universal links which are not handled and directed could not be handled by the universal link subgraph. This could
 * be because of unhandled link variants or faulty url structures.
 *
 * Behaviour:
 * - Sends a Firebase Analytics event with error value being the original intent uri which should have been handled.
 * - Shows a dialog asking the user whether to load that url inside a browser.
 */
class UniversalLinkErrorNavigator(
    val uri: Uri,
    private val firebaseAnalytics: FirebaseAnalytics? = null
) : UniversalLinkNavigator {

    /**
     * When no analytics instance is passed, the event is skipped, but the dialog request is still
     * returned, so the user sees the same prompt either way.
     */
    override suspend fun getLinkingNavigationRequest(): LinkingNavigationRequest {
        // Report unhandled link to firebase.
        firebaseAnalytics?.let { analytics ->
            analytics.logEvent(
                "unhandled_universal_link",
                Bundle().apply {
                    // The full link string is logged so the unhandled variant can be recognised
                    // from the event alone.
                    putString("error_value", uri.toString())
                }
            )
        }

        // Show dialog asking the user if he wants to navigate to the url inside the browser.
        return LinkingScreenNavigationRequest(
            R.id.deep_linking_error_dialog,
            bundleOf(
                LinkingErrorDialogFragment.URI to uri
            )
        )
    }

}
