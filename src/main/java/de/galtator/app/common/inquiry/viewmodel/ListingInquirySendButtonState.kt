package de.galtator.app.common.inquiry.viewmodel

/**
 * Position/visibility of the "send inquiry" button.
 *
 * - [BOTTOM_STICKY]: sit at the bottom edge.
 * - [HIDDEN]: the button is not shown.
 * - [OVER_KEYBOARD]: sit just above the keyboard.
 */
internal enum class ListingInquirySendButtonState { BOTTOM_STICKY, HIDDEN, OVER_KEYBOARD }
