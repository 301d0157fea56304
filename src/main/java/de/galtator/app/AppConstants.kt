/*
 * Collects fixed app-wide values: flavor and build-type names, store links, an ad unit id, a
 * tariff path with its query string, a feature switch, display intervals and a default map zoom.
 */
package de.galtator.app

import kotlin.time.Duration.Companion.days

object AppConstants {
  const val FLAVOR_MS = "ms"
  const val FLAVOR_TS = "ts"
  const val TYPE_RELEASE = "release"
  /**
   * The market: scheme opens the store app, and STORE_URL is the web address of the same listing.
   */
  const val STORE_URI = "market://details?id=de.galtator.app"
  const val STORE_URL = "https://play.google.com/store/apps/details?id=de.galtator.app"
  const val NATIVE_AD_UNIT_ID_TEST = "ca-app-pub-3940256099942544/2247696110"
  const val TARIFF_URI_PATH_AND_PARAMETERS = "/tariffs/?utm_source=ms&utm_medium=app"

  /**
   * WhatsApp entry button
   */
  const val WHATSAPP_BUTTON_IN_SEARCH_RESULTS = false

  /**
   * Kotlin Duration values, so 40.days equals 40 × 24 hours.
   */
  val ASK_LOGIN_REGISTER_INTERVALL = 40.days
  val SEARCH_RESULT_POPUP_INTERVALL = 30.days
  val SEARCH_RESULT_CARD_INTERVALL = 12.days
  val HOME_SCREEN_CARD_INTERVALL = 30.days
  val SEARCH_RESULT_LOCATION_POPUP_INTERVALL = 30.days

  const val LOCATION_MAP_DEFAULT_ZOOM = 7.5f

}
