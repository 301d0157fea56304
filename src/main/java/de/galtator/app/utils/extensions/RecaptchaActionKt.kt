/*
 * Defines custom reCAPTCHA actions for listing inquiries and the registration modal. Each getter
 * builds a new action on every access.
 */
package de.galtator.app.utils.extensions

import com.google.android.recaptcha.RecaptchaAction

val RecaptchaAction.Companion.LISTING_INQUIRY: RecaptchaAction
    get() = RecaptchaAction.custom("listing_inquiry")

val RecaptchaAction.Companion.REGISTRATION_MODAL: RecaptchaAction
    get() = RecaptchaAction.custom("registration_modal")
