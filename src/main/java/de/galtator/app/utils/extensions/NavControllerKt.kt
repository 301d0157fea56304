/*
 * Wraps NavController navigation so that an IllegalStateException or IllegalArgumentException from
 * navigate or popBackStack is reported to Crashlytics instead of crashing the app. Two variants
 * first drop the saved back stack of a destination. A few helpers build the argument bundle for
 * fixed destinations and route it through the catching navigateSave.
 */
package de.galtator.app.utils.extensions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.navOptions
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import de.galtator.app.R
import de.galtator.app.search.model.UserSearch

fun NavController.changeNavGraphAndNavigate(
    id: Int,
    destinationId: Int,
    bundle: Bundle
) = try {
    // clearBackStack discards state that an earlier popBackStack with saveState kept for
    // destinationId, so that state is not restored. It runs before navigate, and if it throws, the
    // navigation is skipped.
    clearBackStack(destinationId)
    navigate(id, bundle)
} catch (e: IllegalStateException) {
    Firebase.crashlytics.recordException(e)
} catch (e: IllegalArgumentException) {
    Firebase.crashlytics.recordException(e)
}

fun NavController.changeNavGraphAndNavigate(
    id: Int,
    destinationId: Int,
    args: Bundle?,
    navOptions: NavOptions?,
    navigatorExtras: Navigator.Extras?
) = try {
    clearBackStack(destinationId)
    navigate(id, args, navOptions, navigatorExtras)
} catch (e: IllegalStateException) {
    Firebase.crashlytics.recordException(e)
} catch (e: IllegalArgumentException) {
    Firebase.crashlytics.recordException(e)
}

fun NavController.navigateSave(
    resId: Int,
    args: Bundle?,
    navOptions: NavOptions?,
    navigatorExtras: Navigator.Extras?
) = try {
    navigate(resId, args, navOptions, navigatorExtras)
} catch (e: IllegalStateException) {
    Firebase.crashlytics.recordException(e)
} catch (e: IllegalArgumentException) {
    Firebase.crashlytics.recordException(e)
}

fun NavController.navigateSave(id: Int, bundle: Bundle? = null, animation: Boolean = false) {
    try {
        // With animation the new screen slides in from the right and the old one leaves to the
        // left, and going back plays the reverse. Without animation, navigate gets no extra
        // NavOptions.
        if (animation) {
            val nav = navOptions {
                anim {
                    enter = R.anim.transition_slide_in_right
                    exit = R.anim.transition_slide_out_left
                    popEnter = R.anim.transition_slide_in_left
                    popExit = R.anim.transition_slide_out_right
                }
            }
            navigate(id, bundle, nav)
        } else {
            navigate(id, bundle)
        }
    } catch (e: IllegalStateException) {
        Firebase.crashlytics.recordException(e)
    } catch (e: IllegalArgumentException) {
        Firebase.crashlytics.recordException(e)
    }
}

/**
 * The Boolean from popBackStack is dropped, so callers cannot tell whether anything was popped.
 */
fun NavController.savePopBackStack() {
    try {
        popBackStack()
    } catch (e: IllegalStateException) {
        Firebase.crashlytics.recordException(e)
    } catch (e: IllegalArgumentException) {
        Firebase.crashlytics.recordException(e)
    }
}

/**
 * Calls navigate directly, so its exceptions reach the caller. A null search sends no arguments.
 */
fun NavController.navigateToSearch(search: UserSearch?) = navigate(
    R.id.search_tab,
    search?.let {
        bundleOf("search" to it)
    }
)

/**
 * The bundle keys are the argument names the inquiry destination receives, and this navigation
 * always uses the slide animation.
 */
fun NavController.navigateToInquiryScreen(listingId: Long, isCallbackRequest: Boolean = false) {
    navigateSave(
        R.id.listing_inquiry,
        bundleOf("listingId" to listingId, "isCallbackRequest" to isCallbackRequest),
        true
    )
}

fun NavController.navigateToSellerProfile(id: Long, customerNumber: Long) =
    navigateSave(
        R.id.seller_profile,
        bundleOf("sellerId" to id, "customerNumber" to customerNumber),
        true
    )
