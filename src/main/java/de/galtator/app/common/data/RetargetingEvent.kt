/*
 * Names retargeting events, each with the string value it carries.
 */
package de.galtator.app.common.data

enum class RetargetingEvent(val string: String) {
	LISTING_VISITED("LISTING_VISITED"),
	LISTING_BOOKMARKED("LISTING_BOOKMARKED"),
	LISTING_PHONE_BUTTON("LISTING_PHONE_BUTTON"),
	/**
	 * This string differs from the constant's name.
	 */
	APP_OPENED("WEB_PAGE_VISITED"),
	LISTING_DESC_OPENED("LISTING_DESC_OPENED"),
	LISTING_IMG_SCROLLED("LISTING_IMG_SCROLLED")
}
