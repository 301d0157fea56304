package de.galtator.app.debug

/**
 * The reCAPTCHA mode chosen on the debug screen; it is stored by name, so renaming an entry drops
 * the stored choice.
 */
enum class DebugRecaptchaMode {
    DISABLED,
}
