/*
 * Push permission request sources, each paired with its lowercase string value.
 */
package de.galtator.app.fcm.data

enum class PushPermissionRequestEventType(val type: String) {
    HOME_SCREEN_CARD("home_screen_card"),
    SEARCH_RESULT_CARD("search_result_card"),
    SEARCH_RESULT_POPUP("search_result_popup")
}
