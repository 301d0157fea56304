package de.galtator.app.utils

import android.content.Context
import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.core.net.toUri
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import de.galtator.app.BuildConfig
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.account.login.workers.SynchronizeWatchlistWorker
import de.galtator.app.listings.model.BookmarkedListingRepository
import java.net.URL
import java.net.URLDecoder
import java.util.Locale
import java.util.UUID

object Utils {
    /**
     * An id for devices without ANDROID_ID: derived from the build's properties, so it stays the same
     * across installs on one device model and build.
     */
    fun getUniquePsuedoID(): String {
        val device = "35" + Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT
        return UUID(device.hashCode().toLong(), Build.FINGERPRINT.hashCode().toLong()).toString()
    }

    /**
     * True when the active network offers internet access; it may still be unreachable.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Uploads the local bookmarks to the watchlist of the user who just logged in and downloads
     * the merged watchlist, once a network connection is available.
     */
    suspend fun scheduleWatchlistSynchronization(context: Context) {
        val listingIds = BookmarkedListingRepository(AppUserDataStore(context)).getAllBookmarkIds()
        val request = OneTimeWorkRequestBuilder<SynchronizeWatchlistWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(workDataOf("LISTING_IDS" to listingIds.toLongArray()))
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }

    /** Opens the dialer with the number filled in; the user starts the call. */
    fun startCall(activity: Activity, phoneNumber: String) {
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)))
    }

    /** Hides the soft keyboard from the activity's focused view, if any. */
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Logs an analytics event; without an activity nothing is logged. */
    fun trackEvent(activity: Activity?, name: String, params: Bundle?) {
        activity ?: return
        FirebaseAnalytics.getInstance(activity).logEvent(name, params)
    }
}

fun isRelease(): Boolean = BuildConfig.BUILD_TYPE == "release"

/**
 * The BCP 47 tag of language, script and region only, e.g. "de-DE" for "de_DE_POSIX".
 */
fun Locale.toLanguageTagWithoutVariant(): String =
    Locale.Builder().setLanguage(language).setScript(script).setRegion(country).build().toLanguageTag()

/**
 * A mailto intent; starting it throws ActivityNotFoundException when no mail app is installed.
 */
fun emailIntent(recipient: String, subject: String, body: String? = null): Intent =
    Intent(Intent.ACTION_SENDTO, "mailto:".toUri()).apply {
        putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
        putExtra(Intent.EXTRA_SUBJECT, subject)
        body?.let { putExtra(Intent.EXTRA_TEXT, it) }
    }

/**
 * Attaches each link to the first occurrence of its string in text; strings not found stay plain.
 */
fun buildClickableString(text: String, links: List<Pair<String, LinkAnnotation>>): AnnotatedString =
    buildAnnotatedString {
        append(text)
        links.forEach { (linkText, link) ->
            val start = text.indexOf(linkText)
            if (start >= 0) {
                when (link) {
                    is LinkAnnotation.Url -> addLink(link, start, start + linkText.length)
                    is LinkAnnotation.Clickable -> addLink(link, start, start + linkText.length)
                }
            }
        }
    }

/**
 * The decoded query parameters of this URL; for a repeated name the last value wins.
 */
fun URL.parseQueryParams(): Map<String, String> =
    query.orEmpty().split('&')
        .filter { it.isNotEmpty() }
        .associate { parameter ->
            val name = parameter.substringBefore('=')
            val value = parameter.substringAfter('=', "")
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
