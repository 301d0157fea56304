/*
 * Enumerates the places a push permission request can come from, each with a snake_case string.
 */
package de.galtator.common

enum class PushPermissionRequestEventType(val type: String) {

    HOME_SCREEN_CARD("home_screen_card"),
    SEARCH_RESULT_CARD("search_result_card"),
    SEARCH_RESULT_POPUP("search_result_popup"),
    SEARCH_LOCATION_POPUP("search_location_popup");

}
