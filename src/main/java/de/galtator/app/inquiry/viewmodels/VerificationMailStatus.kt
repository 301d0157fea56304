/*
 * Enumerates verification mail statuses: success, several failure kinds, and INITIAL.
 */
package de.galtator.app.inquiry.viewmodels

enum class VerificationMailStatus {
        ALREADY_VERIFIED,
        NOT_FOUND,
        TOO_MANY_REQUESTS,
        NETWORK_ERROR,
        GENERAL_ERROR,
        SUCCESS,
        INITIAL
}
