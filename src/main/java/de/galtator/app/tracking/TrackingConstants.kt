/*
 * Holds the fixed strings used for tracking: screen names and classes, event names, parameter keys
 * and account-type values, each group in its own nested object so callers write paths such as
 * TrackingConstants.Events.LOGIN. The companion adds one extension that turns a ProductType into
 * one of the Values strings, or into null when the type is UNKNOWN.
 */
package de.galtator.app.tracking

import de.galtator.common.ProductType

class TrackingConstants {
    companion object {
        /**
         * Declared inside the companion, so callers outside this class must import
         * TrackingConstants.Companion.toTrackingConstant to use it. The when has no else branch,
         * so a new ProductType case will not compile until it is mapped here.
         */
        fun ProductType.toTrackingConstant(): String? {
            return when (this) {
                ProductType.DEALER -> Values.DEALER
                ProductType.SINGLE -> Values.SINGLE
                ProductType.PROSPECT -> Values.PROSPECT
                // UNKNOWN yields null instead of a string, so the caller has no account-type value
                // to send.
                ProductType.UNKNOWN -> null
            }
        }
    }

    object ScreenName {

        const val loginMoreInfoPage = "login_more_info_page"
    }

    object ScreenClass {
        const val loginMoreInfoFragment = "login_more_info_fragment"
    }

    /**
     * The Kotlin names mix camelCase and UPPER_CASE, and some differ from the string that is sent.
     * For example, universalLinking sends "unhandled_universal_link" and deleteAccount sends
     * "account_deletion", so search by value when matching recorded events.
     */
    object Events {
        const val phoneCall = "phone_call"
        const val openListingDetails = "open_listing_details"
        const val deleteBookmark = "delete_bookmark"
        const val addBookmark = "add_bookmark"
        const val universalLinking = "unhandled_universal_link"
        const val deleteAccount = "account_deletion"
        const val resetPassword = "reset_password"
        const val LOGIN = "login"
        const val showListings = "show_listings"
        const val FILE_DOWNLOAD = "file_download"
        const val showSubCategories = "show_subcategories"
        const val showSubSubcategories = "show_sub_subcategories"
        const val shareListing = "share_listing"
        const val openInquiryForm = "open_inquiry_form"
        const val openInquiry = "open_inquiry"
        const val sendInquiry = "send_inquiry"

        const val CLICK_WHATSAPP = "click_whatsapp"

        const val swipeImages = "swipe_images"

        const val playVideoFullScreen = "play_video_fullScreen"

        const val appReviewLike = "app_review_like"
        const val appReviewDislike = "app_review_dislike"

        const val PUSH_ALLOWANCE_ACCEPT = "push_allowance_accept"
        const val PUSH_ALLOWANCE_LATER = "push_allowance_later"

        const val pushNotificationDelivered = "push_notification_delivered"
        const val pushNotificationInteraction = "push_notification_interaction"

        const val OPEN_SUGGESTION_CATEGORY = "open_suggestion_category"
        const val OPEN_SUGGESTION_SEEN = "open_suggestion_seen"
        const val OPEN_SUGGESTION_FOR_YOU = "open_suggestion_for_you"
        const val OPEN_SUGGESTION_NEW_LISTING = "open_suggestion_newlistings"
        const val OPEN_SUGGESTION_BOOKMARK = "open_suggestion_bookmark"
    }

    object Parameters {
        const val listingId = "listing_id"
        const val parentCategoryId = "parent_category_id"
        const val parentSubcategoryId = "parent_subcategory_id"
        /**
         * categoryId ("categoryId") and CATEGORY_ID ("category_id") are two different keys, and
         * choosing one over the other changes the parameter name that is sent.
         */
        const val categoryId = "categoryId"
        const val CATEGORY_ID = "category_id"
        const val error_value = "error_value"
        const val searchTerm = "search_term"

        const val totalImageCount = "total_image_count"
        const val seenImageCount = "seen_image_count"
        const val seemImagePercentage = "seen_image_percentage"
        const val ACCOUNT_TYPE = "account_type"
    }

    /**
     * These are the only strings toTrackingConstant returns; changing one changes what every
     * mapped ProductType reports.
     */
    object Values {
        const val SINGLE = "single"
        const val DEALER = "dealer"
        const val PROSPECT = "prospect"
    }
}
