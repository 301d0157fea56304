/*
 * Lists the push categories, each pairing a tag, a notification channel id and a drawable icon.
 */
package de.galtator.app.fcm

import androidx.annotation.DrawableRes
import de.galtator.app.R

enum class PushType(val tag: String, val channelId: String, @DrawableRes val icon: Int) {
    /**
     * TEST and RETARGETING share an icon, while their tags and channel ids differ.
     */
    TEST("default", "test", R.drawable.ic_new),
    RETARGETING("retargeting", "suggestions", R.drawable.ic_new),
    SEARCH_AGENT("search_agent", "search_agent", R.drawable.ic_paper_plane_solid),
    INQUIRY("listing_inquiry", "inquiries", R.drawable.ic_envelope_solid),
    PRICE_ALERT("price_alert", "price_alert", R.drawable.fa_percent_solid_full),
    FIRST_LOOK("first_look", "first_look", R.drawable.fa_eye_solid_full),
}
