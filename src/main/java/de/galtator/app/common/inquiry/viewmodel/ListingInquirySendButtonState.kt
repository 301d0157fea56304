package de.galtator.app.common.inquiry.viewmodel

/**
 * Position/visibility of the "send inquiry" button.
 *
 * - [BOTTOM_STICKY]: sit at the bottom edge.
 * - [HIDDEN]: the button is not shown.
 * - [OVER_KEYBOARD]: sit just above the keyboard.
 */
internal enum class ListingInquirySendButtonState { BOTTOM_STICKY, HIDDEN, OVER_KEYBOARD }

/**
 * While the keyboard is closed the button sits at the bottom; while it is open the button shows
 * above the keyboard only when the inquiry can be sent.
 */
internal fun sendButtonStateOf(isActive: Boolean, isKeyboardOpen: Boolean): ListingInquirySendButtonState =
    if (isKeyboardOpen) {
        if (isActive) ListingInquirySendButtonState.OVER_KEYBOARD else ListingInquirySendButtonState.HIDDEN
    } else {
        ListingInquirySendButtonState.BOTTOM_STICKY
    }
