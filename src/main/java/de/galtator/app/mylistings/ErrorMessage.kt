/*
 * Error kinds the pager fragment turns into dialogs.
 */
package de.galtator.app.mylistings

enum class ErrorMessage {
    LISTING_ACTIVATE
}
