/*
 * Maps each of four card variants to a fixed set of string and drawable resource IDs.
 * PushPermissionContentView picks one entry at random from this enum, so adding or removing an
 * entry changes the pool it draws from.
 */
package de.galtator.app.fcm.ui

import de.galtator.app.R

/**
 * Arguments are positional in PushPermissionContent order: title, subtitle, icon, then bullets one
 * to three. Swapping two string IDs silently swaps the texts shown.
 */
enum class PushPermissionContentType(val content: PushPermissionContent) {

    ONE(
        PushPermissionContent(
            R.string.title_push_permission_content_1,
            R.string.subtitle_push_permission_content_1,
            R.drawable.push_permission_icon_1,
            R.string.bullet_point_1_push_permission_content_1,
            R.string.bullet_point_2_push_permission_content_1,
            R.string.bullet_point_3_push_permission_content_1
        )
    ),
    TWO(
        PushPermissionContent(
            R.string.title_push_permission_content_2,
            R.string.subtitle_push_permission_content_2,
            R.drawable.push_permission_icon_2,
            R.string.bullet_point_1_push_permission_content_2,
            R.string.bullet_point_2_push_permission_content_2,
            R.string.bullet_point_3_push_permission_content_2
        )
    ),
    /**
     * PushPermissionContentView does not show this icon ID, because for this variant it shows the
     * layout's alternative icon instead.
     */
    THREE(
        PushPermissionContent(
            R.string.title_push_permission_content_3,
            R.string.subtitle_push_permission_content_3,
            R.drawable.push_permission_icon_3,
            R.string.bullet_point_1_push_permission_content_3,
            R.string.bullet_point_2_push_permission_content_3,
            R.string.bullet_point_3_push_permission_content_3
        )
    ),
    FOUR(
        PushPermissionContent(
            R.string.title_push_permission_content_4,
            R.string.subtitle_push_permission_content_4,
            R.drawable.push_permission_icon_4,
            R.string.bullet_point_1_push_permission_content_4,
            R.string.bullet_point_2_push_permission_content_4,
            R.string.bullet_point_3_push_permission_content_4
        )
    )
}
