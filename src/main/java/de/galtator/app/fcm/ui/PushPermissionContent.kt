/*
 * Holds resource IDs for one push-permission card's texts and icon.
 */
package de.galtator.app.fcm.ui

data class PushPermissionContent(
    val title: Int,
    val subtitle: Int,
    val icon: Int,
    val bulletPoint1: Int,
    val bulletPoint2: Int,
    val bulletPoint3: Int,
)
